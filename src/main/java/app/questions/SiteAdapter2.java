/*
 * Shows each SitesModule as one single_site row: the site name joined with its id, the client
 * name, and one line joining the street, city, state and country names. Rows animate as they are
 * bound, choosing the direction by comparing the position with the last bound one, and the
 * animation is cleared when a view is recycled.
 */
package app.questions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.SitesModule;

import app.checklist.ItemClickListener;

import java.util.List;

/**
 * Lists SitesModule entries. A row click reports holder.getAdapterPosition() to siteClickListener.
 */
public class SiteAdapter2 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts at -1 so the first bound position, 0, always slides up from the bottom.
     */
    private int lastPosition = -1;
    private List sites;
    private ItemClickListener siteClickListener;

    public class SiteViewHolder extends RecyclerView.ViewHolder {

        TextView addressView;
        TextView cityView;
        TextView countryView;
        TextView siteIdView;
        TextView siteNameView;
        TextView stateView;

        public SiteViewHolder(View view) {
            super(view);
            this.siteIdView = (TextView) view.findViewById(R.id.tv_siteid);
            this.siteNameView = (TextView) view.findViewById(R.id.tv_sitename);
            this.addressView = (TextView) view.findViewById(R.id.tv_addline);
            this.stateView = (TextView) view.findViewById(R.id.tv_state);
            this.cityView = (TextView) view.findViewById(R.id.tv_city);
            this.countryView = (TextView) view.findViewById(R.id.tv_country);
            // cityView carries the whole joined address line in bindSite, so it is made visible
            // whatever the layout declares.
            this.cityView.setVisibility(View.VISIBLE);
        }
    }

    public SiteAdapter2(Context context, List list, ItemClickListener listener) {
        this.context = context;
        this.sites = list;
        this.siteClickListener = listener;
    }

    /**
     * Scrolling down binds 5 after 4 and plays up_from_bottom; scrolling back binds 3 after 8 and
     * plays down_from_top; the bound position then becomes lastPosition.
     */
    private void animateItem(View view, int i) {
        view.startAnimation(AnimationUtils.loadAnimation(context, i > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top));
        lastPosition = i;
    }

    /**
     * Clears any running item animation after handing the holder to the superclass's onViewRecycled.
     */
    public void clearItemAnimation(SiteViewHolder holder) {
        super.onViewRecycled(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often.
        Log.d("SIZESITES", this.sites.size() + "");
        return this.sites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSite((SiteViewHolder) viewHolder, i);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // The cast holds because onCreateViewHolder only creates SiteViewHolder.
        clearItemAnimation((SiteViewHolder) viewHolder);
    }

    public void bindSite(SiteViewHolder holder, int i) {
        animateItem(holder.itemView, i);
        SitesModule siteBasicModule = (SitesModule) this.sites.get(i);
        // String concatenation turns any null name or id into the text "null" rather than failing.
        holder.siteIdView.setText(siteBasicModule.getSitename()+" - "+siteBasicModule.getSiteid());
        holder.addressView.setText(siteBasicModule.getClientname());

        holder.cityView.setText(siteBasicModule.getAddline1()+" - "+siteBasicModule.getCityname()+" - "+siteBasicModule.getStatename()+" - "+siteBasicModule.getCountryname());

    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_site, viewGroup, false);
        final SiteViewHolder holder = new SiteViewHolder(view);
        // holder.getAdapterPosition() is read at click time, not when the holder is created.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                siteClickListener.onItemClick(view1, holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
