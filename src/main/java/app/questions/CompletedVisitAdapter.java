/*
 * Lists completed visits, one card per entry, showing the site as "siteId-siteName", the visit id,
 * its status and the checklist name. Every bind plays a slide animation whose direction depends on
 * whether the row lies below or above the last bound position. Recycling a holder clears that
 * animation so a reused view does not carry it over. The adapter keeps a reference to the caller's
 * list, so refreshAdapter redraws after the owner changes that list.
 */
package app.questions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.CompletedVisits;

import java.util.List;

import app.checklist.ItemClickListener;

public class CompletedVisitAdapter extends RecyclerView.Adapter {

    List items;
    Context context;
    ItemClickListener itemClickListener;
    int lastPosition = -1;

    public CompletedVisitAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CompletedVisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.single_completed_visit, parent, false);
        CompletedVisitHolder holder = new CompletedVisitHolder(view);
        return holder;
    }

    /**
     * Animates on every bind. A higher position uses up_from_bottom and a lower or equal one uses
     * down_from_top: with lastPosition 5, binding row 3 plays down_from_top and sets lastPosition
     * to 3.
     */
    private void animateItem(View view, int position) {
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        view.startAnimation(animation);
        lastPosition = position;
    }

    /**
     * Delegates to clearHolderAnimation, which also runs the base class recycle hook.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        CompletedVisitHolder sh = (CompletedVisitHolder) holder;
        clearHolderAnimation(sh);
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Logs the size each time RecyclerView asks for the count.
        Log.d("SIZESITES", "" + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVisit((CompletedVisitHolder) holder, position);
    }


    public void bindVisit(CompletedVisitHolder holder, int position) {
        animateItem(holder.itemView, position);
        CompletedVisits visits = (CompletedVisits) items.get(position);
        // For example, site id S12 and name Depot render as "S12-Depot".
        holder.siteText.setText(visits.getSiteId() + "-" + visits.getSiteName());
        holder.vidText.setText(visits.getVid());
        holder.statusText.setText(visits.getStatus());
        holder.checklistText.setText(visits.getChecklistName());
    }

    public class CompletedVisitHolder extends RecyclerView.ViewHolder {
        TextView siteText;
        TextView addressText;
        TextView vidText;
        TextView checklistText;
        TextView statusText;


        public CompletedVisitHolder(View view) {
            super(view);
            siteText = view.findViewById(R.id.tv_sitename);
            addressText = view.findViewById(R.id.tv_addline);
            vidText = view.findViewById(R.id.tv_vid);
            checklistText = view.findViewById(R.id.tv_checklistName);
            statusText = view.findViewById(R.id.tv_status);

        }
    }

    /**
     * Runs the base recycle hook and then stops any running animation on the row's view, so the
     * next bind starts from a still view.
     */
    public void clearHolderAnimation(CompletedVisitHolder holderVisit) {
        super.onViewRecycled(holderVisit);
        holderVisit.itemView.clearAnimation();
    }
}
