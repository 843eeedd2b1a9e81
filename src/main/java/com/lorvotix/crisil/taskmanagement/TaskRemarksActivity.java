/*
 * Shows the remarks recorded for one task, grouped under date headers, and lets the user add a new
 * one. onCreate reads the task id and name from the intent and loads that task's remarks from the
 * database. It groups them by day with groupByDate and flattens them into one list of header and
 * remark items, which is handed to the adapter. onClick saves a typed remark and splices it into
 * that same list near the top, each edit followed by a matching adapter notify call.
 * hasTodayHeader decides whether a new remark can join an existing "Today" header or needs one
 * created.
 */
package com.lorvotix.crisil.taskmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.TaskRemarks;

import app.database.DatabaseHelper;
import app.questions.TaskRemarkAdapter;
import directions.TaskItem;
import directions.TextItem;
import utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class TaskRemarksActivity extends AppCompatActivity implements View.OnClickListener {
    private DatabaseHelper repository;
    private TaskRemarkAdapter adapter;
    /**
     * Rows as loaded from the database; used for the empty check and given to the adapter, but
     * remarks saved later in onClick are never added to it.
     */
    private List remarks = new ArrayList();
    private int taskId = 0;
    private String taskName = "NA";
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private EditText remarkInput;
    private TextView taskNameView;
    private Button saveButton;
    private RelativeLayout emptyView;

    private String tag = "TaskRemarksActivityTAG";
    /**
     * Display order: each date header (TextItem) is followed by that day's remarks (TaskItem).
     */
    private List items = new ArrayList();
    /**
     * True only when position 0 of items holds a "Today" header; set in onCreate from the first
     * group and in onClick after inserting such a header.
     */
    private boolean hasTodayHeader = false;

    private void initViews() {
        emptyView = (RelativeLayout) findViewById(R.id.rr_emptyRemark);
        taskNameView = (TextView) findViewById(R.id.tv_taskName);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_remarks);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        remarkInput = (EditText) findViewById(R.id.et_taskRemark);

        saveButton = (Button) findViewById(R.id.btn_saveTaskRemark);
        saveButton.setOnClickListener(this);
    }

    /**
     * Parses each remark's addedon as "yyyy-MM-dd HH:mm:ss" and files it under its day key. A
     * remark whose timestamp does not parse is logged and left out of every group. Within a day,
     * remarks keep the order of the input list.
     */
    private Map groupByDate(List list) {
        // The yyyy-MM-dd keys sort as text, which is also date order; reversed, the groups run
        // newest day first, like the remarks within a day.
        Map map = new TreeMap(Collections.reverseOrder());

        for (TaskRemarks note : (List<TaskRemarks>) list) {
            try {
                // Dropping the time part means every remark from the same calendar day gets the
                // same key.
                String key = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(note.getAddedon()));
                List list1 = (List) map.get(key);
                if (list1 == null) {
                    list1 = new ArrayList();
                    map.put(key, list1);
                }
                list1.add(note);

            } catch (ParseException e) {
                Log.d(tag, "toMap: ParseException  " + e.toString());
                e.printStackTrace();
            }
        }

        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_saveTaskRemark:

                // Text that is empty or only spaces shows a toast and nothing is saved.
                if (hasRemarkText()) {
                    // onCreate hides the list when there were no remarks, so the first save must
                    // show it again.
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    List list = new ArrayList();
                    TaskRemarks m = new TaskRemarks();
                    m.setTaskaid(taskId);
                    m.setAddedon(AppUtils.getCurrentDateTime());
                    m.setRemark(remarkInput.getText().toString());
                    list.add(m);
                    // Only a positive return counts as success; otherwise the typed text stays in
                    // the box and the list is unchanged.
                    long mm = repository.insertTaskRemarks(list , "COMPLETE");
                    if (mm > 0) {
                        remarkInput.setText(null);

                        TaskItem note = new TaskItem(m);
                        // A new remark goes just below today's date header, which is added at
                        // the top when it is not shown yet.
                        if(hasTodayHeader){
                            // Index 0 is today's header, so index 1 puts the new remark first
                            // under it.
                            items.add(1, note);
                            adapter.notifyItemInserted(1);
                            recyclerView.scrollToPosition(1);

                        }else{
                            items.add(0, new TextItem(formatDateLabel(System.currentTimeMillis()), "0"));
                            items.add(1, note);
                            // Both the header and the remark were inserted, so the range notify
                            // covers two items starting at 0.
                            adapter.notifyItemRangeInserted(0, 2);
                            recyclerView.scrollToPosition(0);
                            hasTodayHeader = true;

                        }
                    } else {
                        Toast.makeText(this, "Failed to enter remark, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please enter remark", Toast.LENGTH_SHORT).show();

                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_remarks);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle("Task Remarks");

        taskId = getIntent().getIntExtra("SELECTEDTASKAID", 0);
        taskName = getIntent().getStringExtra("SELECTEDTASKNAME");
        repository = new DatabaseHelper(this);


        initViews();

        // The task id is passed as a String.
        remarks = repository.getTaskRemarks(taskId + "", false);

        Map map = groupByDate(remarks);
        // Keys arrive newest day first, and each one adds a header followed by that day's remarks.
        for (Object key : map.keySet()) {
            try {
                // Parsing the key back gives midnight of that day, which is enough for the
                // day-based checks in formatDateLabel.
                Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse((String) key);

                String titleDate = formatDateLabel(d.getTime());

                TextItem dateItem = new TextItem(titleDate, "0");
                // Only the first header is checked, because onClick only looks at position 0.
                if (items.isEmpty() && titleDate.equals("Today")) {
                    hasTodayHeader = true;
                }
                items.add(dateItem);

                for (TaskRemarks note : (List<TaskRemarks>) map.get((String) key)) {
                    TaskItem reminderItem = new TaskItem(note);
                    items.add(reminderItem);

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The empty check uses the loaded rows, so remarks that failed to parse still count here
        // even though they are not displayed.
        if (remarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        taskNameView.setText("Task :- " + taskName);

        // The adapter receives both the raw rows and the flattened item list.
        adapter = new TaskRemarkAdapter(this, remarks, taskId, items);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Back navigation via the toolbar's up arrow finishes the activity, and the event is still
        // passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and the first match wins. For example, a time in the current year whose
     * day-of-year is one less than today's gives "Yesterday" even though it may also be in the
     * same week. Anything else in the same week gives "This Week", and all other times get the
     * month name, two-digit day and year.
     */
    public String formatDateLabel(long time) {

        String title = null;
        long when = time;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        Calendar now = Calendar.getInstance();
        // Relative labels only apply within the current year
        boolean sameYear = c.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        if (sameYear && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            title = "Today";
        } else if (sameYear && c.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == 1) {
            title = "Tomorrow";
        } else if (sameYear && c.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == -1) {
            title = "Yesterday";
        } else if (sameYear && c.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
            title = "This Week";
        } else {
            title = DateFormat.format("MMMM dd yyyy", c).toString();
        }

        return title;
    }

    public boolean hasRemarkText() {
        // Trimming first means input made only of whitespace counts as no remark.
        return !TextUtils.isEmpty(remarkInput.getText().toString().trim());
    }
}
