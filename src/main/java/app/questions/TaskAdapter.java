/*
 * Shows a mixed list of RouteItem rows: header rows (type 0) with a title and a count, and task
 * rows (type 1) with site, address, time window, priority, stage, checklist name and scheduled
 * date. getItemViewType reads each item's type(). onCreateViewHolder inflates the matching layout
 * and connects clicks to the listener, and onBindViewHolder casts the item and holder by that same
 * type. The status string given to the constructor decides which buttons are shown. showChecklist
 * and each task's checklistAvailable flag decide whether the download icon appears. Task rows
 * slide in according to the scroll direction, and onViewRecycled clears that animation when a row
 * is reused.
 */
package app.questions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ItemClickListener;

import com.lorvotix.crisil.R;

import directions.RouteItem;
import directions.TaskItem;
import directions.TextItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends RecyclerView.Adapter {
    private Context context;
    private List tasks;
    private ItemClickListener listener;
    /**
     * status is compared with "COMPLETE" on every task bind, so a null status throws
     * NullPointerException at that point.
     */
    private String status,tag = "TASKADAPTERTAG";
    private boolean showChecklist;

    public TaskAdapter(Context context, String status, List tasks, boolean showChecklist, ItemClickListener listener){
        this.context = context;
        this.tasks = tasks;
        this.status = status;
        this.listener = listener;
        this.showChecklist = showChecklist;
    }

    /**
     * Position of the last task row that was animated. Starting at -1 means the first task row
     * always uses up_from_bottom. Header rows never change it.
     */
    private int lastPosition = -1;

    /**
     * Picks up_from_bottom when the row lies below the last animated one (scrolling down) and
     * down_from_top otherwise; for example, with lastPosition 5, binding position 3 slides down
     * from the top. Then records the position for the next call.
     */
    private void playEntranceAnimation(View v, int position){
        Animation animation = AnimationUtils.loadAnimation(
                context,
                position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
        v.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position){
        Log.d(tag, "getItemViewType: "+((RouteItem) tasks.get(position)).type());
        // Any value other than 0 or 1 makes both onCreateViewHolder and onBindViewHolder throw
        // IllegalStateException.
        return ((RouteItem) tasks.get(position)).type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RouteItem item = (RouteItem) tasks.get(position);

        // The casts below depend on this type matching the holder that onCreateViewHolder built
        // for the same type.
        switch (getItemViewType(position)){
            case 0:

                TextItem headerItem = (TextItem) item;
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.titleView.setText(headerItem.getText());
                headerHolder.countView.setText(headerItem.getDetail());

                break;

            case 1: {

                TaskItem taskItem = (TaskItem) item;

                // Only task rows animate; header rows appear without motion and leave lastPosition
                // unchanged.
                playEntranceAnimation(holder.itemView,position);

                TaskHolder taskHolder = (TaskHolder) holder;

                taskHolder.taskName.setText(taskItem.getTask().getSitename());
                // getCardEdgeColor must return a colour resource id, because it is resolved
                // through getResources().getColor.
                taskHolder.edgeFrame.setBackgroundColor(context.getResources().getColor(taskItem.getTask().getCardEdgeColor()));
                taskHolder.addLine.setText(taskItem.getTask().getAddress());

                // Reformats "HH:mm:ss" into "HH:mm-HH:mm", so "09:30:00" and "17:45:00" become
                // "09:30-17:45". On ParseException the view is cleared.
                try{
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    Date strFromTime = sdf.parse(taskItem.getTask().getFromtime());
                    Date strToTime = sdf.parse(taskItem.getTask().getTotime());
                    SimpleDateFormat sdfTo = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    String dateTime =  sdfTo.format(strFromTime)+"-"+sdfTo.format(strToTime);
                    taskHolder.fromTime.setText(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    taskHolder.fromTime.setText("");
                }

                taskHolder.priority.setText("Priority: "+taskItem.getTask().getTaskpriority());

                taskHolder.status.setText(taskItem.getTask().getStage());

                taskHolder.checklistName.setText(taskItem.getTask().getChkname());

                // For "COMPLETE" the remark button and download icon are hidden and
                // completedDateTime keeps its layout visibility. For any other status,
                // completedDateTime is hidden and both controls are shown. The download icon's
                // visibility is overwritten again after this block.
                try {
                    if(status.equals("COMPLETE")){
                        taskHolder.showRemarkButton.setVisibility(View.GONE);
                        taskHolder.downloadIcon.setVisibility(View.GONE);
                    } else {
                        taskHolder.completedDateTime.setVisibility(View.GONE);
                        taskHolder.showRemarkButton.setVisibility(View.VISIBLE);
                        taskHolder.downloadIcon.setVisibility(View.VISIBLE);
                    }

                    // Runs after the visibility changes, so a bad scheduled date leaves the
                    // visibility updated and only taskDate cleared. The output spells the month
                    // out as its full English name.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Date d = sdf.parse(taskItem.getTask().getScheduledDate());
                    sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
                    taskHolder.taskDate.setText(sdf.format(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                    taskHolder.taskDate.setText("");
                }

                // Compares the text to "false", so the icon shows only for a task whose checklist
                // is not yet available, and only when showChecklist is set. This check runs last,
                // so it decides the icon for every status.
                if(taskItem.getTask().getChecklistAvailable().equals("false") && showChecklist){
                    taskHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.downloadIcon.setVisibility(View.GONE);
                }

                break;
            }

            default:
                // Reached only when type() gives something other than 0 or 1.
                throw new IllegalStateException("unsupported item type");

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context, not the stored one; the stored context is used only
        // for animations and resources.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.view_list_item_header,parent, false);
                return new HeaderHolder(view);

            case 1:
                view = inflater.inflate(R.layout.single_task,parent,false);
                final TaskHolder holder = new TaskHolder(view);

                //onclick card view
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the row
                        // is clicked while the adapter is updating, so the listener should check
                        // for it.
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                });

                //onclick show remarks button
                holder.showRemarkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the button itself rather than the card, so the listener can tell
                        // a remark click from a card click by comparing views.
                        listener.onItemClick(holder.showRemarkButton, holder.getAdapterPosition());
                    }
                });

                return holder;

            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder{
        android.widget.TextView titleView,countView;

        HeaderHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.txt_header);
            countView = (TextView) view.findViewById(R.id.tv_taskCount);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops any running entrance animation, so a reused view does not carry a half-finished
        // slide into its next row.
        holder.itemView.clearAnimation();
    }

    private static class TaskHolder extends RecyclerView.ViewHolder{

        private String tag = "TASKADAPTERTAG";
        TextView taskName, addLine, fromTime, toTime, taskDate, completedDateTime, checklistName, priority, status;
        ImageView downloadIcon;
        Button saveRemarkButton, showRemarkButton;
        EditText remarkInput;
        android.widget.FrameLayout edgeFrame;

        TaskHolder(View view){
            super(view);

            taskName = (TextView) view.findViewById(R.id.tv_taskName);
            addLine = (TextView) view.findViewById(R.id.tv_addline);
            fromTime = (TextView) view.findViewById(R.id.tv_fromTime);
            toTime = (TextView) view.findViewById(R.id.tv_toTime);
            taskDate = (TextView) view.findViewById(R.id.tv_taskDate);
            completedDateTime = (TextView) view.findViewById(R.id.tv_taskcomplteddatetime);
            remarkInput = (EditText) view.findViewById(R.id.et_taskRemark);
            checklistName = (TextView) view.findViewById(R.id.tv_chkName);
            priority = (TextView) view.findViewById(R.id.tv_taskPriority);
            downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
            edgeFrame = (FrameLayout) view.findViewById(R.id.frame_edge);
            status = (TextView) view.findViewById(R.id.tv_taskStatus);
            saveRemarkButton = (Button) view.findViewById(R.id.btn_saveTaskRemark);
            showRemarkButton = (Button) view.findViewById(R.id.btn_showTaskRemark);

            // Never runs once the holder has been returned, because onCreateViewHolder sets its
            // own click listener on the same view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(tag, "onClick: layout position"+getLayoutPosition());
                }
            });
        }

    }

}
