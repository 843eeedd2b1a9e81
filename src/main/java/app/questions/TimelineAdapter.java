/*
 * Lays out a route timeline in which even positions show a task's site name and address and odd
 * positions show route details: distance, duration and map address. Both kinds of row read the
 * element at their own position as a Task. onCreateViewHolder picks the layout by view type and
 * forwards every row click to the listener with the adapter position. onBindViewHolder chooses
 * what to fill by checking the holder's class.
 */
package app.questions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ItemClickListener;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.Task;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private ItemClickListener listener;

    public TimelineAdapter(Context context, List items, ItemClickListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One fewer than the list size, so the last element is never shown; for example, five
        // tasks give positions 0 to 3. An empty list gives -1.
        return items.size()-1;
    }

    //even positions show the task, odd positions the map data
    @Override
    public int getItemViewType(int position){
        // Position 4 gives 0 (task card) and position 5 gives 3 (map data). Each row reads the
        // element at its own position, so element 1 shows only route fields and element 2 only
        // name and address.
        if(position %2 == 0){
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's class instead of the view type; each holder matches exactly one of
        // the two branches.
        if(holder instanceof TimelineHolder) {
            TimelineHolder taskHolder = (TimelineHolder) holder;
            // Every task row gets the same middle-line background, whatever its position in the
            // timeline.
            taskHolder.lineFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.line_bg_middle));
            taskHolder.nameView.setText(((Task) items.get(position)).getSitename());
            taskHolder.addressView.setText(((Task) items.get(position)).getAddress());
        }
        if (holder instanceof MapHolder){
            MapHolder mapHolder = (MapHolder)holder;
            // The labels are added in front of the getter results; a null value would appear as
            // the text "null".
            mapHolder.distanceView.setText("Distance: "+((Task) items.get(position)).getDistance());
            mapHolder.durationView.setText("Duration: "+((Task) items.get(position)).getDuration());
            mapHolder.mapAddressView.setText("Map Address: "+((Task) items.get(position)).getMapAddress());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                View viewTask = LayoutInflater.from(context).inflate(R.layout.single_task_timeline,parent,false);
                final TimelineHolder timelineHolder = new TimelineHolder(viewTask);
                viewTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, timelineHolder.getAdapterPosition());
                    }
                });
                return timelineHolder;
            case 3:
                View viewMap = LayoutInflater.from(context).inflate(R.layout.single_task_map_data,parent,false);
                final MapHolder mapHolder = new MapHolder(viewMap);
                viewMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, mapHolder.getAdapterPosition());
                    }
                });
                return mapHolder;
            // getItemViewType only returns 0 or 3, so this branch is reached only if those two
            // methods stop agreeing.
            default: return null;
        }}

    /**
     * Besides name, address and line, this holder also finds distance, duration, map-details, icon
     * and divider views, but onBindViewHolder sets only the first three.
     */
    class TimelineHolder extends RecyclerView.ViewHolder{
        TextView nameView,addressView,distanceView,durationView;
        FrameLayout lineFrame,mapDetailsFrame;
        View divider;
        ImageView mapIcon;

        public TimelineHolder(View view){
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_taskName);
            addressView = (TextView) view.findViewById(R.id.tv_taskAddress);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            lineFrame = (android.widget.FrameLayout) view.findViewById(R.id.item_line);
            mapDetailsFrame = (android.widget.FrameLayout) view.findViewById(R.id.item_line_map_details);
            mapIcon = (ImageView) view.findViewById(R.id.iv_showMap);
            divider = (View) view.findViewById(R.id.view);
        }
    }
    /**
     * Holder for odd rows; onBindViewHolder fills only its three text views.
     */
    class MapHolder extends RecyclerView.ViewHolder{
        TextView distanceView,durationView,mapAddressView;
        FrameLayout mapDetailsFrame;
        View divider;
        MapHolder(View view){
            super(view);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            mapAddressView = (TextView) view.findViewById(R.id.tv_mapAddress);
            mapDetailsFrame = (android.widget.FrameLayout) view.findViewById(R.id.item_line_map_details);
            divider = (View) view.findViewById(R.id.view);
        }
    }
}
