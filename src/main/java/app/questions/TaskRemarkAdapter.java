/*
 * Lists a task's remarks as header rows and remark rows. The row count and row types come from the
 * remarks list, not from items. Type 0 shows a TextItem's text in the shared header layout, and
 * type 1 shows the remark text held in a TaskItem. The constructor also creates a DatabaseHelper
 * from the given context.
 */
package app.questions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;

import com.lorvotix.crisil.R;

import directions.RouteItem;
import directions.TaskItem;
import directions.TextItem;

import java.util.Collections;
import java.util.List;

public class TaskRemarkAdapter extends RecyclerView.Adapter {

    private Context context;
    private List items;
    private int mode = 0;
    private DatabaseHelper store;
    /**
     * Starts empty and is replaced by the constructor argument; passing null makes getItemCount
     * throw NullPointerException.
     */
    private List remarks = Collections.emptyList();
    private String tag = "TASKREMARKADAPTERTAG";

    public TaskRemarkAdapter(Context context, List items, int mode, List remarks){
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.remarks = remarks;

        store = new DatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return remarks.size();
    }

    @Override
    public int getItemViewType(int position){
        Log.d(tag, "getItemViewType: "+((RouteItem)remarks.get(position)).type());
        // The value must be 0 or 1, or creating or binding the row throws IllegalStateException.
        return ((RouteItem)remarks.get(position)).type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item and type both come from the same remarks element, so the TextItem or TaskItem cast
        // below matches the type it reports.
        RouteItem item = (RouteItem) remarks.get(position);

        switch (getItemViewType(position)){

            case 0:
                TextItem headerItem = (TextItem) item;
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.headerTitle.setText(headerItem.getText());
                break;

            case 1:
                TaskItem taskItem = (TaskItem) item;
                RemarkHolder remarkHolder = (RemarkHolder) holder;
                // Only the remark text is set when binding; the date field and save button keep
                // whatever the layout gives them.
                remarkHolder.remarkText.setText(taskItem.getRemarks().getRemark());
                break;

            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.view_list_item_header,parent, false);
                return new HeaderHolder(view);

            case 1:
                view = inflater.inflate(R.layout.single_task_remark,parent,false);
                return new RemarkHolder(view);

            default:
                // The same two types are accepted here and in onBindViewHolder, so the two
                // switches must be changed together.
                throw new IllegalStateException("unsupported item type");
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerTitle;

        HeaderHolder(View view){
            super(view);
            headerTitle = (TextView) view.findViewById(R.id.txt_header);
        }
    }

    /**
     * Holds the remark text, the date-time text and the save button from the single_task_remark
     * layout.
     */
    private static class RemarkHolder extends RecyclerView.ViewHolder {
        private Button saveButton;
        private TextView remarkText, dateTimeText;

        RemarkHolder(View view){
            super(view);
            remarkText = (TextView) view.findViewById(R.id.tv_taskRemark);
            remarkText = (TextView) view.findViewById(R.id.tv_taskRemark);
            dateTimeText = (TextView) view.findViewById(R.id.tv_remarkDateTime);
            saveButton = (Button) view.findViewById(R.id.btn_saveTaskRemark);
        }
    }

}
