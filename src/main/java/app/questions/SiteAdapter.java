/*
 * Shows one card per site from a list of SitesModule objects. Each card has a title of site name
 * and id, the client name, a single address line of street, city, state and country, and the guard
 * count. Tapping a card passes the clicked view and its current adapter position to the
 * ItemClickListener given to the constructor. Rows slide in only the first time a position beyond
 * the furthest one seen is bound.
 */
package app.questions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.SitesModule;

import java.util.List;

import app.checklist.ItemClickListener;

public class SiteAdapter extends RecyclerView.Adapter {

    private ItemClickListener itemClickListener;
    private List items;
    private Context context;
    private int lastPosition = -1;

    public SiteAdapter(Context context, List items, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.single_site, parent, false);
        SiteHolder holder = new SiteHolder(view);
        // Set once per created view. Reading getAdapterPosition at tap time gives the row the
        // holder shows then, which can be RecyclerView.NO_POSITION (-1) if that item was just
        // removed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
        return holder;
    }
    /**
     * Animates in one direction only: with lastPosition 4, binding row 5 animates and moves it to
     * 5, while binding row 2 does nothing.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSite((SiteHolder) holder,position);
    }


    public void bindSite(SiteHolder holder,int position){
        holder.setIsRecyclable(false);
        animateItem(holder.itemView,position);
        SitesModule sitesModule = (SitesModule) items.get(position);
        // For example, name "North Gate" and id 12 give "North Gate - 12".
        holder.siteIdText.setText(sitesModule.getSitename()+" - "+sitesModule.getSiteid());
        // addressText is filled with the client name rather than an address line.
        holder.addressText.setText(sitesModule.getClientname());
        // Joins four parts with " - " in the order line1, city, state, country, so the state and
        // country appear here instead of in their own views.
        holder.cityText.setText(sitesModule.getAddline1()+" - "+sitesModule.getCityname()+" - "+sitesModule.getStatename()+" - "+sitesModule.getCountryname());
        holder.guardCountText.setText(sitesModule.getGuardcount());
    }

    public class SiteHolder extends RecyclerView.ViewHolder {
        TextView siteIdText;
        TextView siteNameText;
        TextView addressText;
        TextView cityText;
        TextView stateText;
        TextView countryText;
        TextView guardCountText;


        public SiteHolder(View view) {
            super(view);
            siteIdText = view.findViewById(R.id.tv_siteid);
            siteNameText = view.findViewById(R.id.tv_sitename);
            addressText = view.findViewById(R.id.tv_addline);
            stateText = view.findViewById(R.id.tv_state);
            cityText = view.findViewById(R.id.tv_city);
            countryText = view.findViewById(R.id.tv_country);
            guardCountText = view.findViewById(R.id.tv_guardcount);
            // Only the city and guard count views are forced visible; the other views keep their
            // layout visibility.
            cityText.setVisibility(View.VISIBLE);
            guardCountText.setVisibility(View.VISIBLE);

        }
    }

}
