/*
 * Shows the user's missed tasks as a list grouped under date headings, lets the user filter it by
 * site name or address, and routes a tap on a task to a remarks web view, the device date
 * settings, a checklist download or a stage-selection dialog. onCreateView reads the tasks from
 * the local database and groups them by scheduled date in a sorted map. It then flattens them into
 * displayItems, with each header followed by its tasks, and keeps allItems as the unfiltered copy
 * that filterItems rebuilds from. Picking a closing stage opens the checklist screen with a
 * "CLOSED" remark. Picking any other stage opens a remark dialog that saves the remark, updates
 * the task's stage, starts a sync and reloads the fragment. Each tap makes a visit id that is
 * stored in preferences and in currentVid, and that id names the photo file taken from the remark
 * dialog.
 */
package app.checklist;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.ChecklistQuestions;
import com.lorvotix.crisil.RingerServiceForLocation;
import com.lorvotix.crisil.TaskRemarksWebview;
import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.modules.Taskstage;

import app.database.DatabaseHelper;
import app.questions.TaskAdapter;
import utils.AppUtils;
import directions.RouteItem;
import directions.TaskItem;
import directions.TextItem;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The collections are raw-typed, so every read casts to Task, TaskItem, RouteItem or Taskstage.
 * Fields are shared between the row callback and the dialogs, so selectedTaskAid and currentVid
 * set on a tap are read later when a dialog button is pressed.
 */
public class MissedTaskFragment extends Fragment {
    /**
     * Replaced by a fresh database result each time onCreateView runs.
     */
    private List missedTasks;
    private DatabaseHelper taskRepository;
    private Button submitButton, cancelButton;
    private ImageButton photoButton;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private Button saveRemarkButton;

    /**
     * Unfiltered snapshot of displayItems, taken once the list is built; filterItems copies from
     * it, so it holds both date headers and task rows.
     */
    private ArrayList allItems;
    /**
     * Stays 0 until the first row tap, which sets it; the closing and remark paths read it to tag
     * the remark with its task.
     */
    private int selectedTaskAid = 0;

    private TaskAdapter missedTaskAdapter;
    /**
     * TreeMap keyed by the scheduled-date string; because the keys are parsed as yyyy-MM-dd, their
     * natural string order is also date order, so the oldest date's header comes first.
     */
    private Map tasksByDate;
    /**
     * The list object handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same instance and only needs notifyDataSetChanged.
     */
    private List displayItems;

    /**
     * Location defaults used until loadLocationPrefs overwrites them; latitude and longitude go to
     * the camera and checklist screens.
     */
    private String locationTime = "NA";
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String locationAccuracy = "0.0";
    private String address = "Not Found";

    /**
     * Paired with stageNames by index: entry i of stageNames is the name of stage i, so the index
     * picked in the status dialog is used directly on this list.
     */
    private List stages;
    private SharedPreferences prefs;
    private String userId, firstName;
    private String[] stageNames;

    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    private int cameraRequestCode = 1;

    private File imageFile;
    /**
     * Built in onCreate and ending in a slash, so updateImageFile only appends the file name.
     */
    private String imageDirPath;
    private File[] mediaDirs;

    /**
     * Filled in openCamera with one of the two sets below, chosen by SDK level.
     */
    String[] permissions;
    private String missedTaskTag = "MISSEDTASKFRAGMENTTAG";

    /**
     * Used up to API 32; newer levels use the media-images set below.
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    /**
     * Creates the collections up front so the clear() calls in onCreateView work on the first run.
     */
    public MissedTaskFragment() {
        missedTasks = new ArrayList();
        allItems = new ArrayList();
        tasksByDate = new TreeMap();
        displayItems = new ArrayList();
        stages = new ArrayList();
        permissions = new String[2];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first external media directory is used as the root for photo files.
        mediaDirs = getActivity().getExternalMediaDirs();
        imageDirPath = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";
        // Pan mode keeps the layout size and shifts the window so the focused search field or
        // dialog input stays visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Shared utilities are set up before the database helper and preferences below are used.
        AppUtils.init();
        taskRepository = new DatabaseHelper(getActivity());
        prefs = AppUtils.getPrefs(getActivity());
        // Name and user id go into the visit id; both default to an empty string.
        firstName = prefs.getString("FNAME", "");
        userId = prefs.getString("USERID", "");
    }

    /**
     * Checks day, month and year against the current date. When today is day 10, a time on day 11
     * of the same month and year gives "Tomorrow" and day 9 gives "Yesterday". The day difference
     * is only compared within the same month and year, so the last day of the previous month falls
     * through to the full date pattern.
     */
    public String formatDateLabel(long todaayInLongreceived) {
        Calendar todaayInLong = Calendar.getInstance();
        todaayInLong.setTimeInMillis(todaayInLongreceived);
        Calendar calendar_01 = Calendar.getInstance();
        if (todaayInLong.get(Calendar.MONTH) == calendar_01.get(Calendar.MONTH)
                && todaayInLong.get(Calendar.YEAR) == calendar_01.get(Calendar.YEAR)
                && todaayInLong.get(Calendar.DATE) == calendar_01.get(Calendar.DATE)) {
            return "Today";
        } else if (todaayInLong.get(Calendar.MONTH) == calendar_01.get(Calendar.MONTH)
                && todaayInLong.get(Calendar.YEAR) == calendar_01.get(Calendar.YEAR)
                && todaayInLong.get(Calendar.DATE) - calendar_01.get(Calendar.DATE) == 1) {
            return "Tomorrow";
        } else if (todaayInLong.get(Calendar.MONTH) == calendar_01.get(Calendar.MONTH)
                && todaayInLong.get(Calendar.YEAR) == calendar_01.get(Calendar.YEAR)
                && todaayInLong.get(Calendar.DATE) - calendar_01.get(Calendar.DATE) == -1) {
            return "Yesterday";
        } else {
            // Full month name, two-digit day and four-digit year, separated by spaces.
            return DateFormat.format("MMMM dd yyyy", todaayInLong).toString();
        }
    }

    /**
     * Groups tasks by scheduled date and keeps their input order within each date; an empty list
     * gives an empty map, and an element that is not a Task throws ClassCastException.
     */
    private Map buildDateMap(List list) {
        Map dateWiseTaskMap = new TreeMap();
        for (Iterator element = list.iterator(); element.hasNext(); ) {
            Object task2 = element.next();
            Task task = (Task) task2;
            List innerList = (List) dateWiseTaskMap.get(task.getScheduledDate());
            // The first task seen for a date creates that date's list.
            if (innerList == null) {
                innerList = new ArrayList();
                dateWiseTaskMap.put(task.getScheduledDate(), innerList);
            }
            innerList.add(task);
        }
        return dateWiseTaskMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(com.lorvotix.crisil.R.layout.fragment_missed_task, container, false);

        // Needed because a detach/attach reload runs this method again on the same instance;
        // without clearing, displayItems and allItems would carry duplicate rows.
        missedTasks.clear();
        allItems.clear();
        tasksByDate.clear();
        displayItems.clear();

        missedTasks = taskRepository.getTasks("MISSED", true, null);

        // Stage names are copied into an array because the single-choice dialog takes a String
        // array.
        stages = taskRepository.getTaskStages();
        stageNames = new String[stages.size()];
        for (int i = 0; i < stages.size(); i++) {
            stageNames[i] = ((Taskstage) stages.get(i)).getStage();
        }

        TaskItem element;
        tasksByDate = buildDateMap(missedTasks);
        for (Iterator lastTracker = tasksByDate.keySet().iterator(); lastTracker.hasNext(); ) {
            Object key = lastTracker.next();
            String formattedDate = (String) key;
            Date trackerDate = new Date();
            try {
                // A key that does not parse as yyyy-MM-dd throws ParseException, which is caught
                // below, so that date's header and all of its tasks are left out of the list.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                trackerDate = formatter.parse(formattedDate);
                long elapsonTrackerTime = trackerDate.getTime();
                String finalPlannedDate = formatDateLabel(elapsonTrackerTime);
                // The header shows the label and the group size, e.g. "(3)" for three tasks on
                // that date.
                TextItem titleItem = new TextItem(finalPlannedDate, "(" + ((List) tasksByDate.get(formattedDate)).size() + ")");
                displayItems.add(titleItem);
                for (Iterator obj01 = ((List) tasksByDate.get(formattedDate)).iterator(); obj01.hasNext(); ) {
                    Object val = obj01.next();
                    ((Task) val).setCardEdgeColor(com.lorvotix.crisil.R.color.red);
                    // Each task row follows its date header in the flat list.
                    element = new TaskItem((Task) val);
                    displayItems.add(element);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Taken after the build and before any search text is typed, so it holds the complete
        // list.
        allItems.addAll(displayItems);
        saveRemarkButton = rootView.findViewById(com.lorvotix.crisil.R.id.btn_saveTaskRemark);
        searchEditText = rootView.findViewById(com.lorvotix.crisil.R.id.etsearch_missed);
        recyclerView = rootView.findViewById(com.lorvotix.crisil.R.id.recyclerMissedTask);
        // The adapter is given displayItems itself, so filtering changes what it shows.
        missedTaskAdapter = new TaskAdapter(getActivity(), "MISSED", displayItems, true
                , new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Runs on every tap before any branch, so a new visit id is created even when only
                // the remarks view is opened.
                saveVisitId();
                // position indexes the list as shown, which may be filtered, so the lookup uses
                // displayItems and not allItems.
                TaskItem item = (TaskItem) displayItems.get(position);
                selectedTaskAid = ((TaskItem) item).getTask().getTaskaid();
                Intent intent = null;
                // The clicked child's id picks the branch: the remarks button opens the web view,
                // and any other view goes through the time, checklist and GPS checks.
                if (view.getId() == com.lorvotix.crisil.R.id.btn_showTaskRemark) {
                    intent = new Intent(getActivity(), TaskRemarksWebview.class);
                    intent.putExtra("SELECTEDTASKAID", selectedTaskAid);
                    intent.putExtra("SELECTEDTASKNAME", ((TaskItem) item).getTask().getSitename());
                    intent.putExtra("SELECTEDSTAGEAID", ((TaskItem) item).getTask().getStageaid());
                } else {
                    // Automatic (network-provided) date and time must be enabled
                    if (!AppUtils.isAutoTimeEnabled(getActivity())
                            || !AppUtils.isAutoTimeZoneEnabled(getActivity())
                            ) {
                        // The settings intent is started at the end of the method, after the
                        // toast.
                        Toast.makeText(getActivity(), "Please Checked Use Network-Provided Time", Toast.LENGTH_SHORT).show();
                        intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    } else {
                        // Case-sensitive match on the string "true"; any other value takes the
                        // download branch.
                        if (((TaskItem) item).getTask().getChecklistAvailable().equals("true")) {
                            if (!AppUtils.isGpsEnabled(getActivity())) {
                                // Returns without starting anything; the user must tap again once
                                // GPS is on.
                                AppUtils.showLocationSettingsAlert(getActivity());
                                return;
                            } else {
                                // The location service is started, then the location already
                                // stored in preferences is read at once.
                                getActivity().startService(new Intent(getActivity(), RingerServiceForLocation.class));
                                loadLocationPrefs();
                                final String selectedStageID = String.valueOf(((TaskItem) item).getTask().getStageaid());
                                // Finds the stage matching the task's current stage by comparing
                                // string forms; it stays -1 if none matches, so the dialog opens
                                // with nothing selected.
                                int tmpIndex = -1;
                                for (int i = 0; i < stages.size(); i++) {
                                    if (selectedStageID.equals(((Taskstage) stages.get(i)).getStageaid().toString())) {
                                        tmpIndex = i;
                                        break;
                                    }
                                }
                                showStatusDialog(stageNames, tmpIndex, (TaskItem) item);
                                return;
                            }
                        } else {
                            ChecklistDownloader taskDownloadTask = new
                                    ChecklistDownloader(getActivity());
                            // The download uses stored email and mobile number with "NA" defaults,
                            // then returns without starting an activity.
                            taskDownloadTask.downloadChecklist(prefs.getString("EMAILID", "NA"),
                                    prefs.getString("MOBILENO", "NA"),
                                    "0",
                                    "",
                                    true,
                                    getActivity(),
                                    "");
                            return;
                        }
                    }
                }
                // Reached only from the remarks branch and the date-settings branch, both of which
                // set intent.
                startActivity(intent);

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A vertical linear layout shows headers and task rows in list order.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(missedTaskAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full text is read again and the list refiltered on every edit.
                final String text = searchEditText.getText().toString();
                filterItems(text);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * If any permission in the chosen set is missing it only asks for them and returns, so the
     * camera opens on a later tap once permission is granted.
     */
    public void openCamera() {
        if (Build.VERSION.SDK_INT <= 32) {
            permissions = storagePermissions;
        } else {
            permissions = mediaPermissions;
        }
        if (!AppUtils.hasPermissions(getActivity(), permissions)) {
            requestPermissions(permissions);
        } else {
            // Refreshes the path so the photo is named after the current visit id.
            updateImageFile();
            Intent intent_01 = new Intent(getActivity(), Cust_Camera.class); // Customcamera
            // Concatenating with "" turns the File into its path string.
            intent_01.putExtra("path", "" + imageFile);
            intent_01.putExtra("lat", latitude);
            intent_01.putExtra("lon", longitude);
            intent_01.putExtra("cameratype", "Back"); // Back/Front
            intent_01.putExtra("stampprint", "true");
            // The result comes back in onActivityResult under cameraRequestCode.
            startActivityForResult(intent_01, cameraRequestCode);
        }
    }

    public void updateImageFile() {
        // With first name "A" and user id "7", the file is imageDirPath + "A7-<timestamp>.jpg", or
        // "NA.jpg" before any tap.
        imageFile = new File(imageDirPath + currentVid + ".jpg");
    }

    private void saveVisitId() {
        // "dd/MMM/yyyy HH:mm:ss" becomes dd_MMM_yyyy_HH_mm_ss: slashes turn into spaces, spaces
        // into underscores, and colons into underscores. The comma and double-underscore
        // replacements leave this pattern's output unchanged.
        String dateTime = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH)
                .format(new Date())
                .replace('/', ' ')
                .replaceAll(" ", "_")
                .replaceAll(",", "_")
                .replaceAll("__", "_")
                .replaceAll(":", "_");

        // The visit id is first name, user id, a hyphen and the timestamp.
        String vid = firstName + "" + userId + "-" + dateTime;

        String dateTime_SiteTracker = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        // The same id is stored as VID and IMGVID, and DATETIME holds the tap time in yyyy-MM-dd
        // HH:mm:ss.
        prefs.edit().putString("VID", vid).apply();
        prefs.edit().putString("IMGVID", vid).apply();
        prefs.edit().putString("DATETIME", dateTime_SiteTracker + "").apply();
        // Kept in memory for the photo file name and the closing remark.
        currentVid = vid;
    }

    /**
     * "NA" until the first row tap calls saveVisitId.
     */
    private String currentVid = "NA";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode
                && resultCode == Activity.RESULT_OK) {
            updateImageFile();
            // Integer division: a file under 1024 bytes, e.g. 800 bytes, counts as 0 and leads to
            // the error toast.
            long imageSize = imageFile.length() / 1024;
            if (imageFile.exists() && imageSize > 0) {
                // photoButton is the one from the remark dialog that opened the camera; the green
                // icon marks that a photo was taken.
                photoButton.setImageResource(com.lorvotix.crisil.R.drawable.ic_camera2_green);
            } else {
                Toast.makeText(getActivity(), "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Asks for the given permissions and shows the denied message if they are refused; the outcome
     * goes to permissionCallback.
     */
    private void requestPermissions(String[] strports) {
        TedPermission.Builder requester = TedPermission.create().setPermissionListener(permissionCallback);
        requester
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(strports)
                .check();
    }

    /**
     * Both outcomes only show a toast; granting does not reopen the camera.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(getActivity(), "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List deniedPermissions) {
            Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * An empty query restores every item, headers included. Otherwise only task rows whose site
     * name or address contains the lowercased text are kept and headers are dropped, e.g. "park"
     * matches a site named "Central Park".
     */
    private void filterItems(String text) {
        text = text.toLowerCase(Locale.ENGLISH);
        displayItems.clear();
        if (text.length() == 0) {
            displayItems.addAll(allItems);
        } else {
            for (Object o : allItems) {
                RouteItem item = (RouteItem) o;
                // only task rows are matched, date headers are skipped
                if (item.getType() == 1) {
                    TaskItem element = (TaskItem) item;
                    if (element.getTask().getSitename().toLowerCase(Locale.ENGLISH).contains(text) ||
                            element.getTask().getAddress().toLowerCase(Locale.ENGLISH).contains(text)) {
                        displayItems.add(item);
                    }
                }
            }
            // Shows a snackbar only when a non-empty query matched nothing.
            if (displayItems.size() <= 0) {
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                                "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Emptying the text fires afterTextChanged, which calls
                                // filterItems with "" and restores the full list.
                                MissedTaskFragment.this.searchEditText.setText("");
                                MissedTaskFragment.this.searchEditText.setEnabled(true);
                                MissedTaskFragment.this.searchEditText.requestFocus();
                            }
                        })
                        .setActionTextColor(getResources().getColor(com.lorvotix.crisil.R.color.yellow))
                        .show();
            }
        }
        // Runs after every filter so the adapter redraws from the changed displayItems.
        missedTaskAdapter.notifyDataSetChanged();
    }

    private void showStatusDialog(String[] stageNames, int tmpIndex, TaskItem item) {
        // A one-element array lets the inner click listener change the selected index.
        final int[] selectedStage = new int[1];
        selectedStage[0] = tmpIndex;
        View dialogTitleView = LayoutInflater.from(getActivity()).inflate(com.lorvotix.crisil.R.layout.dialog_title, null);
        TextView titleText = dialogTitleView.findViewById(com.lorvotix.crisil.R.id.custom_dialog_title);
        titleText.setText("Select Task Status");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setSingleChoiceItems(stageNames,
                        tmpIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                selectedStage[0] = i;
                            }
                        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.setCustomTitle(dialogTitleView);
        dialog.setCancelable(false);
        // Dialog buttons exist only once the dialog is shown, so getButton must come after this
        // call.
        dialog.show();

        // Replacing the OK button's click listener stops the dialog from closing on its own, so it
        // stays open while no stage is selected.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedStage[0] >= 0) {
                    String isCloseTypeStage = ((Taskstage) stages.get(selectedStage[0])).getIsclose();
                    String selectedStageAid = ((Taskstage) stages.get(selectedStage[0])).getStageaid().toString();
                    final String selectedStage0 = ((Taskstage) stages.get(selectedStage[0])).getStage();
                    // Only a stage whose close flag is "TRUE", in any case, takes the closing
                    // path; other stages ask for a remark first.
                    if (!isCloseTypeStage.equalsIgnoreCase("TRUE")) {
                        showRemarkDialog(selectedStageAid, selectedStage0);
                    } else {
                        // The closing path builds one "CLOSED" remark tagged with currentVid and
                        // passes it to the checklist screen instead of saving it here.
                        List remarks_1 = new ArrayList();
                        TaskRemarks rem_02 = new TaskRemarks();
                        String dateTime_TR = AppUtils.getCurrentDateTime();
                        rem_02.setAddedon(dateTime_TR);
                        rem_02.setRemark("CLOSED");
                        rem_02.setTaskaid(selectedTaskAid);
                        rem_02.setStageaid(selectedStageAid);
                        rem_02.setStage(selectedStage0);
                        rem_02.setVid(currentVid);
                        remarks_1.add(rem_02);
                        launchChecklist(item, selectedStageAid, remarks_1);
                    }
                    // Dismissed only after a stage was chosen and handled.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Select Task Status.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets the selected task again from the item, passes the site, the last read location, the
     * current time, the stage and the remarks as extras, and stores the checklist id and version
     * in preferences before starting the checklist screen.
     */
    private void launchChecklist(TaskItem item, String selectedStageAid, List remarks) {
        selectedTaskAid = ((((TaskItem) item).getTask().getTaskaid()));
        Intent next = new Intent(getActivity(), ChecklistQuestions.class);
        next.putExtra("CHECKLISTTYPE", "TASKS");
        next.putExtra("SITEIDNAME_", (((TaskItem) item).getTask().getSitename()));
        next.putExtra("SITELAT", latitude);
        next.putExtra("SITELON", longitude);
        next.putExtra("SITEADDRESS", address);
        next.putExtra("SITEDATETIME", AppUtils.getCurrentDateTime());
        next.putExtra("CHKNAME", ((TaskItem) item).getTask().getChkname());
        next.putExtra("STAGEAID", selectedStageAid);
        next.putExtra("TASKS", ((((TaskItem) item).getTask())));
        // The list built by the callers is an ArrayList, which is Serializable, so the cast holds.
        next.putExtra("TASKREMARK", (Serializable) remarks);
        prefs.edit().putString("CHKMASTERID", ((TaskItem) item).getTask().getChkaid().toString()).apply();
        prefs.edit().putString("CHKVERSION", String.valueOf(((TaskItem) item).getTask().getVersion())).apply();
        startActivity(next);
    }

    private void showRemarkDialog(final String selectedStageAid, final String selectedStage0) {
        // Read when the dialog opens and captured for submit; it falls back to the user id when
        // IMGVID is not set.
        String vid = prefs.getString("IMGVID", userId);


        final AlertDialog.Builder builder_several = new AlertDialog.Builder(getActivity());

        final View dialogView = LayoutInflater.from(getActivity()).inflate(com.lorvotix.crisil.R.layout.task_remark_dialog, null);
        builder_several.setView(dialogView);
        final EditText remarkInput = (EditText) dialogView.findViewById(com.lorvotix.crisil.R.id.custom_dialog_et);
        TextView titleText = (TextView) dialogView.findViewById(com.lorvotix.crisil.R.id.custom_dialog_title);

        // The dialog's buttons are kept in fields; onActivityResult uses photoButton to show that
        // a photo was taken.
        submitButton = (Button) dialogView.findViewById(com.lorvotix.crisil.R.id.btnsubmitholder);
        cancelButton = (Button) dialogView.findViewById(com.lorvotix.crisil.R.id.btncancelholder);
        photoButton = (ImageButton) dialogView.findViewById(com.lorvotix.crisil.R.id.ibphotoholder);
        remarkInput.setHint("Remark");
        titleText.setText("Status Remark");
        final AlertDialog dialog = builder_several.create();
        dialog.setCancelable(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A remark that is empty after trimming is rejected with a toast.
                if (!TextUtils.isEmpty(remarkInput.getText().toString().trim())) {

                    // Strips the listed characters, e.g. "Done - ok (site)" becomes "Done  ok
                    // site".
                    String remark = remarkInput.getText().toString().trim()
                            .replace("'", "")
                            .replace(";", "")
                            .replace("%", "")
                            .replace("=", "")
                            .replace("(", "")
                            .replace(")", "")
                            .replace("-", "")
                            .replace(":", "")
                            .replace("|", "");

                    List remarks_1 = new ArrayList();
                    TaskRemarks rem_02 = new TaskRemarks();
                    String dateTimeTR = AppUtils.getCurrentDateTime();
                    rem_02.setAddedon(dateTimeTR);
                    rem_02.setRemark(remark);
                    rem_02.setTaskaid(selectedTaskAid);
                    rem_02.setStageaid(selectedStageAid);
                    rem_02.setVid(vid);

                    remarks_1.add(rem_02);

                    // The remark is saved first, then the task's stage is updated locally before
                    // sync starts.
                    taskRepository.insertTaskRemarks(remarks_1, "COMPLETE");
                    taskRepository.updateTaskStage(String.valueOf(selectedTaskAid), selectedStageAid, selectedStage0);
                    // Putting null for a SharedPreferences key removes it, so the next IMGVID read
                    // falls back to its default.
                    prefs.edit().putString("VID", null).apply();
                    prefs.edit().putString("IMGVID", null).apply();
                    AppUtils.startSync(getActivity());
                    dialog.dismiss();
                    // reload this fragment so the list is rebuilt
                    FragmentTransaction trxn = getFragmentManager().beginTransaction();
                    // Reordering is turned off so the detach and attach run in order and
                    // onCreateView rebuilds the list from the database.
                    trxn.setReorderingAllowed(false);
                    trxn.detach(MissedTaskFragment.this).attach(MissedTaskFragment.this).commit();
                } else {
                    Toast.makeText(getActivity(), "Please enter remark", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving; the stored visit ids stay in preferences.
                dialog.dismiss();
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo is named after currentVid, the visit id from the tap that opened this
                // flow.
                openCamera();
            }
        });
        // Shown after all listeners are set, since the buttons come from the custom layout and not
        // from AlertDialog.
        dialog.show();
    }

    //reads the last stored location from the preferences
    public void loadLocationPrefs() {
        SharedPreferences locationPref = prefs;
        // Latitude and longitude default to "0.0" when nothing is stored.
        latitude = locationPref.getString("LATITUDE", "0.0");
        longitude = locationPref.getString("LONGITUDE", "0.0");
        address = locationPref.getString("ADDRESS", "Not found");
        // The default is the field's current value, so a missing key keeps "NA" or the last time
        // that was read.
        locationTime = locationPref.getString("LOCATIONTIME", locationTime);
    }
}
