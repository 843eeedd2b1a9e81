/*
 * Shows the user's completed tasks grouped by the day they were completed, with a search box that
 * narrows the list. onCreate builds the DatabaseHelper first, because onCreateView reads tasks
 * from it. groupByDate turns the tasks into sorted day buckets, and onCreateView flattens them
 * into a date header followed by its task rows. filterTasks rebuilds visibleItems from allItems
 * whenever the search text changes. Tapping a row opens the remarks screen for that task.
 */
package app.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.taskmanagement.TaskRemarksActivity;

import app.database.DatabaseHelper;
import app.questions.TaskAdapter;
import directions.RouteItem;
import directions.TaskItem;
import directions.TextItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CompletedTaskFragment extends Fragment {

    private String tag = "COMPLETEDTASKFRAGMENTTAG";

    private DatabaseHelper dataStore;

    private RecyclerView recyclerView;
    private TaskAdapter adapter;
    /**
     * Raw list that is replaced by the database result each time the view is created.
     */
    private List tasks = new ArrayList();

    /**
     * Full flattened list of headers and task rows, kept so a search can always start again from
     * every item.
     */
    private ArrayList<RouteItem> allItems = new ArrayList<>();
    /**
     * TreeMap keyed by yyyy-MM-dd strings; with four-digit years these sort by text in date order,
     * so day groups come out oldest first.
     */
    private Map<String,List> tasksByDate = new TreeMap();
    /**
     * The list object handed to the adapter; filtering clears and refills this same object, then
     * notifies the adapter.
     */
    private List<RouteItem> visibleItems = new ArrayList<>();

    private EditText searchField;

    /**
     * The query is lowercased with the English locale. An empty query restores every item, headers
     * included. A non-empty query keeps only task rows whose site name or address contains it, so
     * results appear without date headers.
     */
    private void filterTasks(String params) {
        String textLowerCase = params.toLowerCase(Locale.ENGLISH);
        visibleItems.clear();

        if (textLowerCase.length() == 0) {
            visibleItems.addAll(allItems);
        } else {
            for (RouteItem ri : allItems) {
                // only task rows are matched, date headers are skipped
                if (ri.type() == 1) {
                    TaskItem item = (TaskItem) ri;
                    if (item.getTask().getSitename().toLowerCase(Locale.ENGLISH).contains(textLowerCase)
                     || item.getTask().getAddress().toLowerCase(Locale.ENGLISH).contains(textLowerCase)) {
                        visibleItems.add(ri);
                    }
                }
            }
            // When nothing matches, a snackbar offers CLEAR. Setting the text to "" fires the text
            // watcher, which calls filterTasks with an empty query and brings back the full list.
            if (visibleItems.size() <= 0) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchField.setText("");
                                searchField.setEnabled(true);
                                searchField.requestFocus();
                            }
                        }).setActionTextColor(getResources().getColor(R.color.yellow)).show();
            }
        }
        // Runs on both paths, so clearing the query also refreshes the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each completion timestamp in yyyy-MM-dd HH:mm:ss form is cut down to its yyyy-MM-dd part to
     * form a day key. Tasks keep their input order within a day.
     */
    private Map groupByDate(List<Task> taskslist) {
        Map t = new TreeMap();
        for (Task task : taskslist) {
            String taskdate = "";
            try {

                taskdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(task.getTaskcompleteddate()));

            } catch (ParseException e) {
                e.printStackTrace();
                // If the completion date does not parse, the scheduled date string is used as the
                // key unchanged. If that key is not in yyyy-MM-dd form, onCreateView fails to
                // parse it and leaves the group out.
                taskdate = task.getScheduledDate();
            }
            // A day's list is created the first time that key is seen.
            List taskby = (List) t.get(taskdate);
            if (taskby == null) {
                taskby = new ArrayList<List<Task>>();
                t.put(taskdate, taskby);
            }
            taskby.add(task);

        }
        return t;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed_task, container, false);

        // onCreateView can run again on the same fragment instance. allItems and visibleItems are
        // appended to below, so without this clearing the rows would be duplicated.
        tasks.clear();
        allItems.clear();
        tasksByDate.clear();
        visibleItems.clear();

        tasks = dataStore.getTasks("COMPLETE",true,null);
        tasksByDate = groupByDate(tasks);

        // For each day key in sorted order, a header is added, then one green-edged row for each
        // task of that day.
        Set sites = tasksByDate.keySet();
        for (Object site : sites) {
            Date date = new Date();
            try {
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse((String)site);
                String text = formatDate(date.getTime());
                // The header shows the label from formatDate and the task count in parentheses,
                // e.g. "(3)" for three tasks.
                TextItem title = new TextItem(text,"(" + ((List) tasksByDate.get(site)).size() + ")" );
                visibleItems.add(title);
                for (Task task : (List< Task >) tasksByDate.get(site)) {
                    task.setCardEdgeColor(R.color.green);
                    TaskItem t = new TaskItem(task);
                    visibleItems.add(t);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Snapshot of the unfiltered list, taken before any search runs.
        allItems.addAll(visibleItems);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerCompletedTask);
        searchField = view.findViewById(R.id.etsearch_completed);

        adapter = new TaskAdapter(getActivity(), "COMPLETE", visibleItems, true, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A completed task's remarks, as a dated timeline where one more can be added.
                Intent remarks = new Intent(getActivity(), TaskRemarksActivity.class);
                // position indexes visibleItems, so after a search it still refers to the row the
                // user sees.
                remarks.putExtra("SELECTEDTASKAID", ((TaskItem) visibleItems.get(position)).getTask().getTaskaid());
                remarks.putExtra("SELECTEDTASKNAME", ((TaskItem) visibleItems.get(position)).getTask().getSitename());
                startActivity(remarks);
            }
        });
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutmanager).setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setAdapter(adapter);

        // Every edit filters again using the whole current text of the field.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence params = searchField.getText().toString();
                filterTasks(params.toString());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Compares the given time with the current day in the default calendar. "Tomorrow" and
     * "Yesterday" apply only when both days fall in the same month and year. Any other day,
     * including one across a month boundary, gets the full "MMMM dd yyyy" form.
     */
    public String formatDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        Calendar todayDate = Calendar.getInstance();
        if (cal.get(Calendar.MONTH) == todayDate.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_MONTH) == todayDate.get(Calendar.DAY_OF_MONTH)) {
            return "Today";
        } else if (cal.get(Calendar.MONTH) == todayDate.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)
                && (cal.get(Calendar.DAY_OF_MONTH) - todayDate.get(Calendar.DAY_OF_MONTH)) == 1) {
            return "Tomorrow";
        } else if (cal.get(Calendar.MONTH) == todayDate.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)
                && (cal.get(Calendar.DAY_OF_MONTH) - todayDate.get(Calendar.DAY_OF_MONTH)) == -1) {
            return "Yesterday";
        } else {
            return DateFormat.format("MMMM dd yyyy", cal).toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the helper exists before onCreateView queries it.
        dataStore = new DatabaseHelper(getActivity());
    }
}
