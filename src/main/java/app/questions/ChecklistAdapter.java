/*
 * Shows a list of checklist entries as cards inflated from the single_site layout and passes row
 * clicks to an ItemClickListener along with the row's adapter position. Each element is cast to
 * Grandmaster, and its checklist name is drawn in white on a primary-coloured card.
 * onCreateViewHolder builds the holder, attaches the click handler and reloads the first name and
 * user id from the "LOGINSTATUS" preferences. onBindViewHolder passes all the work to bindItem.
 */
package app.questions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ItemClickListener;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.Grandmaster;

import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ChecklistHolder>{

    Context context;
    /**
     * A raw List; bindItem casts each element to Grandmaster, so an element of any other type
     * throws ClassCastException when its row is bound.
     */
    List items;
    ItemClickListener listener;
    String tag,userId,firstName;
    SharedPreferences prefs;

    public ChecklistAdapter(Context context, List items, ItemClickListener listener, String tag){
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public ChecklistHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.single_site,parent,false);
        final ChecklistHolder holder = new ChecklistHolder(view);

        // Runs once for every holder that is created, so prefs, firstName and userId are
        // overwritten each time; a missing key gives an empty string.
        prefs = context.getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);
        firstName = prefs.getString("FNAME","");
        userId = prefs.getString("USERID","");

        //forward item clicks to the listener
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The holder is captured as final, so the listener gets this holder's getAdapterPosition() even
                // after the view has been rebound to another row.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        Log.d("SSSSSSS", items.size()+"");
        // The list is read live rather than copied, so the caller's changes show only after a
        // notify call on this adapter.
        return items.size();
    }

    @Override
    public void onBindViewHolder(ChecklistHolder holder, int position) {
        bindItem(holder,position);
    }

    public void bindItem(ChecklistHolder holder, int position){
        Grandmaster item = (Grandmaster)items.get(position);

        holder.card.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        holder.nameView.setText(item.getChkname());

        holder.nameView.setTextColor(context.getResources().getColor(R.color.white));

        ViewGroup.MarginLayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second setMargins call replaces this one, so the container ends up with 100 left, 0
        // top, 100 right and 25 bottom, in pixels.
        marginParams.setMargins(100, 25, 100, 0);
        marginParams.setMargins(100, 0, 100, 25);
        // New params are set on every bind, so margins from a recycled row never carry over.
        holder.checklistContainer.setLayoutParams(marginParams);

        Log.d("QPQPQPQPQPQPQ", item.getChkname()+"");
    }

    public class ChecklistHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        android.widget.RelativeLayout siteListLayout;
        android.widget.RelativeLayout checklistLayout;
        android.widget.LinearLayout checklistContainer;
        androidx.cardview.widget.CardView card;

        public ChecklistHolder(View view){
            super(view);
            nameView = (TextView) view.findViewById(R.id.siteName);
            card = (CardView) view.findViewById(R.id.cardview_chklist);
            // Visibility is set once here and bindItem never changes it: every row, recycled or
            // not, keeps the name and checklist section shown and the site list hidden.
            nameView.setVisibility(View.VISIBLE);
            siteListLayout = (android.widget.RelativeLayout) view.findViewById(R.id.rl_siteList); siteListLayout.setVisibility(View.GONE);
            checklistLayout = (android.widget.RelativeLayout) view.findViewById(R.id.rl_checklist); checklistLayout.setVisibility(View.VISIBLE);
            checklistContainer = (android.widget.LinearLayout) view.findViewById(R.id.ll_checklist);
        }
    }
}
