/*
 * Shows the user's pending tasks as a list grouped under date headers, filters it by site name or
 * address, and runs the status change for a tapped task. onCreate sets up the database helper,
 * preferences and photo folder that onCreateView then uses to load tasks and stages and build the
 * item list. A tap writes a new visit id, checks automatic time and GPS, and opens a stage dialog.
 * A closing stage opens the checklist screen with a CLOSED remark; any other stage asks for a
 * remark, saves it, updates the stage, starts sync and reloads the fragment.
 */
package app.checklist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.ChecklistQuestions;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.RingerServiceForLocation;
import com.lorvotix.crisil.TaskRemarksWebview;
import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.modules.Taskstage;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.questions.TaskAdapter;
import app.database.DatabaseHelper;
import directions.RouteItem;
import directions.TaskItem;
import directions.TextItem;
import utils.AppUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

public class PendingTaskFragment extends androidx.fragment.app.Fragment implements View.OnClickListener
{
    //recyclerview object
    private RecyclerView recyclerView;
    private String pendingTag="PENDINGTASKFRAGMENTTAG";

    //adapter object
    private TaskAdapter taskAdapter;

    /**
     * Tasks with status PENDING, loaded again from the database each time onCreateView runs.
     */
    private List pendingTasks = new ArrayList();
    /**
     * Full, unfiltered copy of the header and task items built in onCreateView; filterSites
     * rebuilds visibleItems from it.
     */
    private ArrayList allItems=new ArrayList();
    /**
     * Id of the task last tapped, set by the click listener and by openChecklist; the dialogs read
     * it to tag remarks and to update the task's stage.
     */
    private int taskAid=0;
    /**
     * Maps scheduled-date strings to task lists. Being a TreeMap, it returns headers in ascending
     * key order, which for yyyy-MM-dd strings is chronological.
     */
    private Map tasksByDate = new TreeMap();
    /**
     * Items the adapter shows. They are cleared and refilled in place rather than replaced, and
     * the adapter is then notified.
     */
    private List visibleItems=new ArrayList();
    private EditText searchField;
    private Button submitButton, cancelButton;
    private ImageButton photoButton;
    private File photoFile;
    /**
     * Defaults that stay in use until loadLocation copies the last stored location from
     * preferences.
     */
    private String locationTime="NA",currentLatitude="0.0",photoDirectory;
    private String currentLongitude="0.0",accuracy="0.0",currentAddress="Not Found";
    /**
     * stages and stageNames line up by index, so a position chosen in the stage dialog indexes
     * straight back into stages.
     */
    private List stages=new ArrayList();
    private String stageNames[];
    private DatabaseHelper taskRepository;
    private File mediaDirs[];
    private int cameraRequestCode=1;
    /**
     * Filled by openCamera: the storage and camera set on SDK 32 and below, the media images and
     * camera set above that.
     */
    String activePermissions[]=new String[2];
    String storagePermissions[] = {(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            (android.Manifest.permission.CAMERA)};
    String mediaPermissions[] = {(android.Manifest.permission.READ_MEDIA_IMAGES),
            (android.Manifest.permission.CAMERA)};
    /**
     * Set by createVisitId on every task tap; it names the photo file and tags the CLOSED remark.
     */
    private String visitIdValue="NA";
    //shared preference
    private SharedPreferences prefs;
    private String firstName,userId;

    private ItemClickListener itemClickListener=new ItemClickListener()
    {
        @Override
        public void onItemClick(View itemView, int position)
        {
            // Runs on every tap, the remark button included, so each tap writes a fresh VID,
            // IMGVID and DATETIME to preferences.
            createVisitId();
            TaskItem taskItem=(TaskItem) visibleItems.get(position);
            taskAid=taskItem.getTask().getTaskaid();
            Intent checklist=null;
            // The remark button opens the remarks web view with the task id, site name and stage
            // id; no time or GPS check applies on this path.
            if (itemView.getId() == R.id.btn_showTaskRemark)
            {
                checklist = new Intent(getActivity(), TaskRemarksWebview.class);
                checklist.putExtra("SELECTEDTASKAID", taskAid);
                checklist.putExtra("SELECTEDTASKNAME", taskItem.getTask().getSitename());
                checklist.putExtra("SELECTEDSTAGEAID", taskItem.getTask().getStageaid());
            }
            else
            {
                // If either automatic time or automatic time zone is off, checklist is set to the
                // system date settings screen, which the startActivity at the end then opens.
                if (!AppUtils.isAutoTimeEnabled(getActivity())||!AppUtils.isAutoTimeZoneEnabled(getActivity()))
                {
                    checklist = new Intent(Settings.ACTION_DATE_SETTINGS);
                    Toast.makeText(getActivity(),"Please Checked Use Network-Provided Time",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The flag is compared as the exact string "true"; any other value sends the
                    // user to the checklist download instead of the stage dialog.
                    if (taskItem.getTask().getChecklistAvailable().equals("true"))
                    {
                        if (AppUtils.isGpsEnabled(getActivity()))
                        {
                            // Starts the location service, then reads whatever location was last
                            // stored in preferences into the current fields.
                            getActivity().startService(new Intent(getActivity(), RingerServiceForLocation.class));
                            loadLocation();
                            String _stageaid = String.valueOf(taskItem.getTask().getStageaid());
                            // Finds the task's stage among stages by comparing ids as strings;
                            // with stage ids 3, 5 and 8 and a task at stage 5, index becomes 1. If
                            // no id matches, index stays -1 and the dialog opens with nothing
                            // selected.
                            int index = -1;
                            for (int i = 0; i < stages.size(); i++)
                            {
                                if (_stageaid.equals(((Taskstage) stages.get(i)).getStageaid().toString()))
                                {
                                    index = i;
                                    break;
                                }
                            }
                            // This branch and the others that end in return leave before
                            // startActivity, where checklist would still be null.
                            showStatusDialog(stageNames, index, taskItem);
                            return;
                        }
                        else
                        {
                            AppUtils.showLocationSettingsAlert(getActivity());
                            return;
                        }
                    }
                    else
                    {
                        // Email and mobile number come from preferences, with "NA" when a key is
                        // absent.
                        new ChecklistDownloader(getActivity()).downloadChecklist(prefs.getString("EMAILID","NA"),prefs.getString("MOBILENO","NA"),"0","",true,getActivity(),"");
                        return;
                    }
                }
            }
            // Reached only by the remark-button path and the date-settings path.
            startActivity(checklist);
        }
    };

    /**
     * Reports the result of the permission request as a toast only; the camera is not opened from
     * here.
     */
    private PermissionListener permissionCallback = new PermissionListener()
    {
        @Override
        public void onPermissionGranted()
        {
            Toast.makeText(getActivity(), "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List permissions)
        {
            Toast.makeText(getActivity(), "Permission Denied\n" + permissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pending_task,container,false);
        // The detach and attach in showRemarkDialog run onCreateView again on the same instance,
        // so the fields are cleared first to avoid duplicate items.
        pendingTasks.clear();allItems.clear();tasksByDate.clear();visibleItems.clear();
        pendingTasks =taskRepository.getTasks("PENDING",true,null);
        stages=taskRepository.getTaskStages();
        // Names are copied in the same order as stages so dialog positions map back to stage
        // objects.
        stageNames=new String[stages.size()];
        for(int i=0;i<stages.size();i++)
        {
            stageNames[i]=((Taskstage)stages.get(i)).getStage();
        }
        // one header item per scheduled date, followed by that date's tasks
        tasksByDate = groupTasksByDate(pendingTasks);
        for (Object key : tasksByDate.keySet())
        {
            try
            {
                // Each key must parse as yyyy-MM-dd. A ParseException, caught below, drops the
                // rest of that date's group: the whole group if the key fails, or the remaining
                // tasks if one task's time fails.
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date parsedDate = format.parse((String) key);
                String date=formatDate(parsedDate.getTime());
                // Header text is the label from formatDate plus the group size, for example
                // "Today" with "(3)".
                TextItem dateItem = new TextItem(date,"("+((List)tasksByDate.get((String)key)).size()+")");
                visibleItems.add(dateItem);
                for (Task task : (List<Task>)tasksByDate.get((String)key))
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
                    // Both values are parsed with HH:mm:ss only, and now is formatted before
                    // parsing, so only times of day are compared and the date part is the same for
                    // both.
                    Date reminder = sdf.parse(task.getTotime());
                    Date now = sdf.parse(sdf.format(new Date()));

                    // Only the "Today" group gets red or green: a to-time of 14:00:00 with now at
                    // 15:30:00 is red, at 09:00:00 green. An exactly equal time and every other
                    // date get primaryDark.
                    if(date.equals("Today") && now.after(reminder))
                        task.setCardEdgeColor(R.color.red);
                    else if(date.equals("Today") && now.before(reminder))
                        task.setCardEdgeColor(R.color.green);
                    else
                        task.setCardEdgeColor(R.color.primaryDark);

                    TaskItem taskItem=new TaskItem(task);
                    visibleItems.add(taskItem);
                }
            }
            catch (ParseException pe)
            {
                pe.printStackTrace();
            }
        }
        // Copied after the loop, so allItems matches the full list before any search.
        allItems.addAll(visibleItems);
        searchField=(EditText) view.findViewById(R.id.etsearch_pending);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerPendingTask);
        taskAdapter = new TaskAdapter(getActivity(),"PENDING",visibleItems,true,itemClickListener);
        //now adding the adapter to recyclerview
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(taskAdapter);
        //adding a TextWatcher to the search field
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // Filters on every change to the text, including the clear done by the snackbar
            // action.
            @Override
            public void afterTextChanged(Editable s) {
                // filter your list from your input
                String mSearchText =searchField.getText().toString();
                filterSites(mSearchText);
            }
        });
        return view;
    }

    /**
     * Lowercases the query and refills visibleItems. Empty text restores every item, headers
     * included. Otherwise only task items (type 1) whose site name or address contains the text
     * are kept, so headers drop out: "park" matches a site named "Central Park".
     */
    private void filterSites(String text)
    {
        text = text.toLowerCase(Locale.ENGLISH);
        visibleItems.clear();
        if(text.length() == 0)
        {
            visibleItems.addAll(allItems);
        }
        else
        {
            for(int i=0;i<allItems.size();i++)
            {
                RouteItem item=(RouteItem)allItems.get(i);
                // only task items are searched, date headers are skipped
                if(item.getType()==1)
                {
                    TaskItem taskItem=(TaskItem)item;
                    if(taskItem.getTask().getSitename().toLowerCase(Locale.ENGLISH).contains(text)
                            ||taskItem.getTask().getAddress().toLowerCase(Locale.ENGLISH).contains(text))
                    {
                        visibleItems.add(item);
                    }
                }
            }
            // On no match, a snackbar offers CLEAR. Emptying the field fires afterTextChanged,
            // which restores the full list.
            if(visibleItems.size()<=0)
            {
                Snackbar snackbar = Snackbar
                        .make(getActivity().findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchField.setText("");searchField.setEnabled(true);searchField.requestFocus();
                            }
                        });
                snackbar.setActionTextColor(getResources().getColor(R.color.yellow)).show();
            }
        }
        // Runs after both branches so the list redraws whether it was restored or filtered.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        // These cases do nothing; the remark dialog's buttons get their own listeners in
        // showRemarkDialog.
        switch (v.getId())
        {
            case R.id.ibphotoholder:
                break;
            case R.id.btnsubmitholder:
                break;
            case R.id.btncancelholder:
                break;
        }
    }

    /**
     * The parameter stages holds the names and shadows the field; the OK handler reads the
     * Taskstage objects through PendingTaskFragment.this.stages. selected is a one-element array
     * so the choice listener can update it.
     */
    private void showStatusDialog(final String[] stages, int position, TaskItem taskItem)
    {
        final int[] selected = {position};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        final AlertDialog dialog;
        final TextView titleText=view.findViewById(R.id.custom_dialog_title);
        titleText.setText("Select Task Status");
        builder.setCancelable(false);
        // A position of -1 opens the list with no item checked, and selected keeps -1 until the
        // user picks one.
        builder.setSingleChoiceItems(stages, position, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                selected[0]=which;
            }
        });
        // This empty listener is replaced after show(); Cancel keeps the dialog's default
        // dismissal.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        dialog = builder.create();
        dialog.setCustomTitle(view);
        dialog.setCancelable(false);
        // The dialog must be shown before getButton returns the OK button. Setting the listener
        // directly on the button keeps the dialog open when no stage is chosen.
        dialog.show();
        final AlertDialog finalDialog = dialog;
        finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (selected[0] >=0)
                {
                    String isClose = ((Taskstage) PendingTaskFragment.this.stages.get(selected[0])).getIsclose();
                    String stageAid = ((Taskstage) PendingTaskFragment.this.stages.get(selected[0])).getStageaid().toString();
                    String stageName = ((Taskstage) PendingTaskFragment.this.stages.get(selected[0])).getStage();
                    // A stage whose isclose is "TRUE", in any case, skips the remark dialog and
                    // goes straight to the checklist with a single CLOSED remark tagged with the
                    // current visit id. Any other stage asks for a remark. The dialog is dismissed
                    // in both cases.
                    if (isClose.equalsIgnoreCase("TRUE"))
                    {
                        List remarks = new ArrayList();
                        TaskRemarks tr = new TaskRemarks();
                        tr.setAddedon(AppUtils.getCurrentDateTime());
                        tr.setRemark("CLOSED");
                        tr.setTaskaid(taskAid);
                        tr.setStageaid(stageAid);
                        tr.setStage(stageName);
                        tr.setVid(visitIdValue);
                        remarks.add(tr);
                        openChecklist(taskItem, stageAid, remarks);
                    }
                    else
                    {
                        showRemarkDialog(stageAid,stageName);
                    }
                    finalDialog.dismiss();
                }
                else
                {
                    Toast.makeText(getActivity(), "Select Task Status.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void createVisitId()
    {
        // The time is formatted as dd/MMM/yyyy HH:mm:ss, and slashes, spaces and colons become
        // underscores, giving dd_MMM_yyyy_HH_mm_ss. The visit id is firstName + userId + "-" +
        // that text.
        String filenameDateTime = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date())
                .replace('/', ' ').replaceAll(" ", "_")
                .replaceAll(",", "_")
                .replaceAll("__", "_")
                .replaceAll(":", "_");
        String visitId = firstName+userId+"-"+filenameDateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        String datetime = sdf.format(Calendar.getInstance().getTime());
        // VID and IMGVID get the same id, and DATETIME gets the time as yyyy-MM-dd HH:mm:ss. Each
        // key is written with its own apply().
        prefs.edit().putString("VID",visitId).apply();
        prefs.edit().putString("IMGVID",visitId).apply();
        prefs.edit().putString("DATETIME",""+datetime).apply();
        visitIdValue=visitId;
    }

    /**
     * Opens the checklist screen with the task, the chosen stage id, the remark list and the
     * location last read by loadLocation. It also stores the checklist master id and version in
     * preferences for that screen.
     */
    private void openChecklist(TaskItem taskItem, String stageAid, List remarks)
    {
        Task task=taskItem.getTask();
        taskAid=task.getTaskaid();
        Intent checklist=new Intent(getActivity(), ChecklistQuestions.class);
        checklist.putExtra("CHECKLISTTYPE", "TASKS");
        checklist.putExtra("SITEIDNAME_", taskItem.getTask().getSitename());
        checklist.putExtra("SITELAT", currentLatitude);
        checklist.putExtra("SITELON", currentLongitude);
        checklist.putExtra("SITEADDRESS", currentAddress);
        checklist.putExtra("SITEDATETIME", AppUtils.getCurrentDateTime());
        checklist.putExtra("CHKNAME",taskItem.getTask().getChkname());
        checklist.putExtra("STAGEAID",stageAid);
        checklist.putExtra("TASKS", task);
        // The list is passed as Serializable; an ArrayList, as built by the callers, is
        // Serializable.
        checklist.putExtra("TASKREMARK", (Serializable) remarks);
        prefs.edit().putString("CHKMASTERID", taskItem.getTask().getChkaid().toString()).apply();
        prefs.edit().putString("CHKVERSION", String.valueOf(taskItem.getTask().getVersion())).apply();
        startActivity(checklist);
    }

    private void openCamera()
    {
        // SDK 32 and below use the storage and camera permission set; newer versions use the media
        // images and camera set.
        if(android.os.Build.VERSION.SDK_INT<=32)
            activePermissions=storagePermissions;
        else
            activePermissions=mediaPermissions;
        if(!AppUtils.hasPermissions(getActivity(),activePermissions))
        {
            // When a permission is missing, it only asks for it and returns; the camera opens only
            // on a later tap once every permission is granted.
            requestPermissions(activePermissions);
        }
        else
        {
            // The photo path is built from the current visitIdValue, and onActivityResult rebuilds
            // the same path to check the saved file.
            createPhotoFile();
            Intent cameInt = new Intent(getActivity(), Cust_Camera.class);
            cameInt.putExtra("path", String.valueOf(photoFile));
            cameInt.putExtra("lat", currentLatitude);
            cameInt.putExtra("lon", currentLongitude);
            cameInt.putExtra("cameratype", "Back");
            cameInt.putExtra("stampprint", "true");
            startActivityForResult(cameInt,cameraRequestCode);
        }
    }

    /**
     * Single-argument overload that asks through TedPermission; the outcome goes only to
     * permissionCallback.
     */
    private void requestPermissions( String permissions[])
    {
        TedPermission.create().setPermissionListener(permissionCallback).setDeniedMessage("If you reject permission, you can not use this Feature \n\n" + "Please turn on permissions at [Setting] > [Permission]").setPermissions(
                permissions).check();
    }

    private void showRemarkDialog(String stageAid, String stageName)
    {
        // Uses the IMGVID written by createVisitId, falling back to userId when the key is absent.
        final String vid= prefs.getString("IMGVID",userId);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.task_remark_dialog, null);
        builder.setView(view);
        final EditText remarkField=(EditText) view.findViewById(R.id.custom_dialog_et);
        final TextView titleText=view.findViewById(R.id.custom_dialog_title);
        // Kept in fields because onActivityResult later changes photoButton's icon after a photo
        // is taken.
        submitButton=(Button) view.findViewById(R.id.btnsubmitholder);
        cancelButton=(Button)view.findViewById(R.id.btncancelholder);
        photoButton=(ImageButton) view.findViewById(R.id.ibphotoholder);
        remarkField.setHint("Remark");
        titleText.setText("Status Remark");
        final AlertDialog dialog=builder.create();
        dialog.setCancelable(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The emptiness check runs on the trimmed text before the characters are stripped.
                // The strip removes ' ; % = ( ) - : and |, so "Done (late): 10-5" becomes "Done
                // late 105", and a remark made only of these characters passes the check and is
                // saved empty.
                if (!TextUtils.isEmpty(remarkField.getText().toString().trim()))
                {
                    String remarkText = remarkField.getText().toString().trim();
                    remarkText=remarkText.replace("'","");
                    remarkText=remarkText.replace(";","");
                    remarkText=remarkText.replace("%","");
                    remarkText=remarkText.replace("=","");
                    remarkText=remarkText.replace("(","");
                    remarkText=remarkText.replace(")","");
                    remarkText=remarkText.replace("-","");
                    remarkText=remarkText.replace(":","");
                    remarkText=remarkText.replace("|","");
                    List remarks=new ArrayList();
                    TaskRemarks tremark=new TaskRemarks();
                    tremark.setAddedon(AppUtils.getCurrentDateTime());
                    tremark.setRemark(remarkText);
                    tremark.setTaskaid(taskAid);
                    tremark.setStageaid(stageAid);
                    tremark.setVid(vid);
                    remarks.add(tremark);
                    // Saves the remark as COMPLETE, then moves the task to the chosen stage. The
                    // visit ids are then cleared in preferences and a sync is started.
                    taskRepository.insertTaskRemarks(remarks,"COMPLETE");
                    taskRepository.updateTaskStage(String.valueOf(taskAid),stageAid,stageName);
                    prefs.edit().putString("VID",null).apply();
                    prefs.edit().putString("IMGVID",null).apply();
                    AppUtils.startSync(getActivity());
                    dialog.dismiss();
                    // detach and re-attach to reload the list
                    FragmentTransaction transaction=getFragmentManager().beginTransaction();
                    transaction.setReorderingAllowed(false);
                    transaction.detach(PendingTaskFragment.this).attach(PendingTaskFragment.this).commit();
                }
                else
                    Toast.makeText(getActivity(),"Please enter remark", Toast.LENGTH_SHORT).show();
            }
        });
        // Cancel closes the dialog without saving anything.
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openCamera();
            }
        });
        dialog.show();
    }

    /**
     * Groups tasks by their scheduled-date string into a TreeMap. Tasks keep their input order
     * within each date, and a date's list is created on its first task.
     */
    private Map groupTasksByDate(List tasks)
    {
        Map tasksByDate=new TreeMap<String,List>();
        for (Task task : (List<Task>)tasks)
        {
            String resDate = task.getScheduledDate();
            if (tasksByDate.get(resDate) == null)
                tasksByDate.put(resDate, new ArrayList());
            List tasksForDate = (List)tasksByDate.get(resDate);
            tasksForDate.add(task);
        }
        return tasksByDate;
    }

    /**
     * Returns "Today" for the current calendar day. "Tomorrow" and "Yesterday" need the same month
     * and year with a day difference of +1 or -1, so with today the 10th, the 11th gives Tomorrow.
     * Any other date is formatted as "MMMM dd yyyy". onCreateView compares against the exact
     * string "Today" to colour cards.
     */
    public String formatDate(long timeInMillis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        Calendar now = Calendar.getInstance();

        if (cal.get(Calendar.MONTH) == now.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))
            return "Today";
        else if (cal.get(Calendar.MONTH) == now.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH) == 1)
            return "Tomorrow";
        else if (cal.get(Calendar.MONTH) == now.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH) == -1)
            return "Yesterday";
        else
            return DateFormat.format("MMMM dd yyyy", cal).toString();
    }

    /**
     * Copies the last stored location from preferences into the fields. Missing keys give "0.0"
     * coordinates and "Not found"; locationTime keeps its current value when its key is absent.
     */
    public void loadLocation()
    {
        currentLatitude=prefs.getString("LATITUDE","0.0");
        currentLongitude=prefs.getString("LONGITUDE","0.0");
        currentAddress=prefs.getString("ADDRESS","Not found");
        locationTime=prefs.getString("LOCATIONTIME",locationTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the camera request is handled; other result codes change nothing.
        if(requestCode==cameraRequestCode)
        {
            switch (resultCode)
            {
                case Activity.RESULT_OK:
                    createPhotoFile();
                    // Integer division by 1024 means a file under 1024 bytes gives 0 KB and is
                    // treated as a failure, the same as a missing file.
                    long imgKB=photoFile.length()/1024;
                    if(photoFile.exists() && imgKB>0)
                    {
                        photoButton.setImageResource(R.drawable.ic_camera2_green);
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    public void createPhotoFile()
    {
        // photoDirectory ends with a slash, so the visit id and .jpg are appended directly. Only
        // the path is built; no file or folder is created here.
        photoFile=new File(photoDirectory+visitIdValue+".jpg");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Uses the first external media directory. This setup runs in onCreate, before
        // onCreateView needs the database helper and preferences.
        mediaDirs = getActivity().getExternalMediaDirs();
        photoDirectory=mediaDirs[0].getAbsolutePath()+"/.fieldor/pix/";
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppUtils.init();
        taskRepository=new DatabaseHelper(getActivity());
        prefs = AppUtils.getPrefs(getActivity());
        // Name and user id are read once here and used to build every visit id.
        firstName= prefs.getString("FNAME","");
        userId= prefs.getString("USERID","");
    }
}
