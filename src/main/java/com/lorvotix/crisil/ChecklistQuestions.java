/*
 * Runs one checklist for either a site visit or a task: it loads the questions on a background
 * task, shows them in a RecyclerView through QuestionAdapter, takes photos for answers through a
 * camera screen, and on submit stores the answers, raises incidents for YES answers and moves on
 * to images, signatures or the closing screen. masterList, one Master per question, is the state
 * shared by all of it: the load tasks fill it, the camera result changes it, and every save reads
 * it. photoCounts holds the photo count of each question and is turned into a pipe-separated chain
 * each time answers are stored. An unfinished copy of the answers is rewritten on back, pause,
 * state save and destroy, and is offered for recovery at the next start, until the preference
 * IMGVID holds VIDISNULL, which this class sets when a report is completed.
 */
package com.lorvotix.crisil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import device.DeviceInfo;
import app.questions.QuestionAdapter;
import utils.AppUtils;

import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.Master;
import com.lorvotix.crisil.modules.Package;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the submit button's click listener and as the adapter's ResponseCallback, so the adapter
 * hands photo requests back here through onResponse.
 */
public class ChecklistQuestions extends AppCompatActivity implements View.OnClickListener, QuestionAdapter.ResponseCallback {
    /**
     * Question whose photo is in progress; set in onResponse and read in onActivityResult to pick
     * the Master to update, so only one pending photo request is tracked at a time.
     */
    int questionIndex;

    /**
     * Stored unfinished response for this site or task and checklist, looked up in onCreate and
     * again in LoadChecklistTask; a non-empty photo-count string on it is taken to mean there is
     * something to recover.
     */
    SetResponse response;

    List responseList;
    Button submitButton;
    QuestionAdapter adapter;
    DatabaseHelper database;
    List<Master> pendingList = new ArrayList<>();
    /**
     * Extra text from the adapter's newResponseObj, appended after pendingKey when a photo answer
     * is written.
     */
    private String responseTail;
    /**
     * From the adapter's pendingReset: when true, onActivityResult leaves the question's answer
     * untouched on both success and failure, and only the photo count changes on success.
     */
    private boolean keepResponse = false;
    String responseChain = "";
    String siteId, checklistMasterId, checklistVersion, visitId, userId, visitDate;
    private String checklistType;
    Toolbar toolbar;
    ArrayList masterList;
    RecyclerView recyclerView;
    private File[] mediaDirs;
    private String photoDir;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    private String latitude, longitude;
    private String address = "Not Found", locationTime = "NA";
    String firstName, lastName, fullName;
    String siteName, checkVisitId, siteLat, siteLon, siteAddress;

    File photoFile;
    String checklistName;
    private String stageId = "0";
    /**
     * Result of the submit check: true when a question with an empty answer was found, which stops
     * the submit.
     */
    private Boolean pendingFlag = null;
    private Task task;
    private List taskRemarks;

    int photoCount;
    private ProgressDialog progressDialog;
    int pendingIndex, pendingSubIndex;
    /**
     * pendingResponse becomes the first colon-separated field of the answer written after a
     * successful photo, pendingIndex the second and pendingKey the third, each copied in from
     * onResponse.
     */
    String pendingResponse, pendingKey;
    QuestionAdapter.QuestionViewHolder pendingHolder;
    private boolean sessionFlagInit =false;
    private LoadChecklistTask dataTask;

    private List lookupList;
    /**
     * Module packages from the database; replaced by each load task and scanned by isModuleActive.
     */
    List packages = new ArrayList<>();
    /**
     * Decides on submit whether YES answers raise incidents; set from isModuleActive after each
     * load.
     */
    boolean hasActiveModule = false;
    Dialog recoverDialog;
    private boolean distanceEnabled;
    /**
     * Set in onRestoreInstanceState; when it is non-null at the end of LoadChecklistTask,
     * RecoverChecklistTask rebuilds the list from its MASTERSLIST entry.
     */
    private Bundle recoverBundle = null;

    /**
     * Looks for the first package whose module id is "6" and sets hasActiveModule when that
     * package's status is ACTIVE, ignoring case. The flag is only ever set to true here, never
     * cleared, so once a scan has found the module active every later call returns true; with no
     * matching package the flag is returned unchanged.
     */
    public boolean isModuleActive(){
        for(int i = 0; i < packages.size(); i++){
            if(((Package)packages.get(i)).getModuleaid().equalsIgnoreCase("6")){
                if(((Package)packages.get(i)).getModuleStatus().equalsIgnoreCase("ACTIVE")){
                    hasActiveModule = true;
                }
                // The scan stops at the first package with that id, active or not, so later
                // packages with the same id are never checked.
                break;
            }
        }
        return hasActiveModule;
    }

    /**
     * Site of the task, taken from the TASKS extra in onCreate; it is used in place of siteId in
     * task responses, incidents and distance rows, and stays 0 for site visits.
     */
    private int taskSiteId = 0;

    /**
     * Last millisecond value handed out as an incident id suffix; kept so ids made during one
     * submit never repeat.
     */
    private long lastIncidentMillis = 0;

    /**
     * Returns the current time in milliseconds, bumped to one past the last value when the clock
     * has not moved on, so each call gives a strictly larger number. Example: two calls in the
     * same millisecond 1000 return 1000 and 1001, and a third call still at 1000 returns 1002. A
     * clock that steps back is handled the same way.
     */
    private long nextIncidentMillis() {
        long now = System.currentTimeMillis();
        if (now <= lastIncidentMillis) {
            now = lastIncidentMillis + 1;
        }
        lastIncidentMillis = now;
        return now;
    }

    /**
     * Full-screen choice that cannot be dismissed by tapping outside, shown when a stored
     * unfinished response exists: recover it, start a new audit, or close the screen. The bundle
     * is the saved state from onCreate and is passed on to whichever load runs.
     */
    public void showRecoverDialog(final Bundle bundle){

        recoverDialog = new Dialog(ChecklistQuestions.this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        recoverDialog.setCancelable(false);
        recoverDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        recoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recoverDialog.setContentView(R.layout.dialog_recover);
        recoverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnRecover =  recoverDialog.findViewById(R.id.btnrecover);
        Button btnStartNew =  recoverDialog.findViewById(R.id.btnstartnew);
        Button btnClose =  recoverDialog.findViewById(R.id.btnclose);

        btnRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored response is still in the database, so this load copies its answers
                // and photo counts into the questions.
                dataTask = new LoadChecklistTask(bundle);
                dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                recoverDialog.cancel();
            }
        });

        btnStartNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored copy is deleted only after the user confirms in showConfirmDialog,
                // which also closes this dialog.
                showConfirmDialog("Are you sure ? you want to start a new audit","Yes","No",bundle);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Leaves without loading anything, so masterList stays null and the pause and
                // destroy saves skip writing a copy.
                recoverDialog.cancel();
                finish();
            }
        });

        recoverDialog.show();

    }

    /**
     * Loads the questions off the main thread behind a progress dialog, merges any stored
     * unfinished answers into them, then builds the adapter on the main thread. masterList is null
     * until doInBackground sets it, so callbacks that index the list assume this task has
     * finished.
     */
    public class LoadChecklistTask extends AsyncTask<Void, Integer, Void> {

        Bundle bundle;

        private LoadChecklistTask(Bundle bundle) {
            this.bundle = bundle;
            Log.d("zxcvbnm", "GetData: ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled by the user; onPostExecute, onCancelled and onStop
            // close it.
            progressDialog = ProgressDialog.show(ChecklistQuestions.this, " Please Wait", "Loading Checklist Questions", false, false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Saved state wins over the database: a bundle with MASTERSLIST, put there by
            // onSaveInstanceState, restores the list as it was, otherwise the questions for
            // checklistMasterId are read fresh.
            if (bundle != null && bundle.containsKey("MASTERSLIST")) {
                masterList = (ArrayList) bundle.getSerializable("MASTERSLIST");
            } else {
                masterList = (ArrayList) database.getQuestionsByMasterId(checklistMasterId);
            }

            lookupList = database.getAllChecklists();
            packages = database.getPackages();
            // The stored response is read again here rather than reused from onCreate, because
            // Start new deletes it between the two reads.
            if(checklistType.equals("SITEVISIT")){
                response = database.getIncompleteResponseBySite(siteId, checklistMasterId);
            }
            else if(checklistType.equals("TASKS")){
                response = database.getIncompleteResponseByTask(String.valueOf(task.getTaskaid()), checklistMasterId);
            }
            // Answer i comes from column Q(i+1), and its photo count from piece i+1 of the photo
            // chain, because the chain starts with "|" and its first split piece is empty.
            if (response.getPhotocount() != null && !response.getPhotocount().equals("")) {

                String[] stringArray = {response.getQ1(), response.getQ2(), response.getQ3(),
                        response.getQ4(), response.getQ5(), response.getQ6(), response.getQ7(), response.getQ8(),
                        response.getQ9(), response.getQ10(), response.getQ11(), response.getQ12(), response.getQ13(),
                        response.getQ14(), response.getQ15(), response.getQ16(), response.getQ17(), response.getQ18(),
                        response.getQ19(), response.getQ20(), response.getQ21(), response.getQ22(), response.getQ23(),
                        response.getQ24(), response.getQ25(), response.getQ26(), response.getQ27(), response.getQ28(),
                        response.getQ29(), response.getQ30(), response.getQ31(), response.getQ32(), response.getQ33(),
                        response.getQ34(), response.getQ35(), response.getQ36(), response.getQ37(), response.getQ38(),
                        response.getQ39(), response.getQ40(), response.getQ41(), response.getQ42(), response.getQ43(),
                        response.getQ44(), response.getQ45(), response.getQ46(), response.getQ47(), response.getQ48(),
                        response.getQ49(), response.getQ50()};

                // Example: "|1|0|2|" splits into "", "1", "0", "2" (the trailing empty piece is
                // dropped), so question 0 gets 1 photo, question 1 none and question 2 two.
                String[] photoList = response.getPhotocount().split("\\|");

                // One step per loaded question; stringArray has 50 entries, one per Q column.
                for (int i = 0; i <= masterList.size() - 1; i++) {
                    ((Master) masterList.get(i)).setResponse(stringArray[i]);
                    // photoCounts is filled along with the list because every later save rebuilds
                    // the photo chain from this array, not from the Master objects.
                    photoCounts[i] = Integer.parseInt(photoList[i + 1]);
                    ((Master) masterList.get(i)).setPhotoCounter(Integer.parseInt(photoList[i + 1]));
                }

                // The stored visit id and date replace the ones read from preferences in onCreate,
                // so photos, incidents and the final response use the recovered visit; writing a
                // visit id into IMGVID also means it no longer holds VIDISNULL, so the recovery
                // saves run again.
                visitId = response.getVid();
                visitDate = response.getVdate();

                prefs.edit().putString("VID", visitId).apply();
                prefs.edit().putString("IMGVID", visitId).apply();
                prefs.edit().putString("DATETIME", "" + visitDate).apply();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Log.d("qwertyuiop12345","in post execute"+((Master)masterList.get(0)).getResponse());
            Log.d("zxcvbnm", "onPostExecute: ");
            // Built here on the main thread once masterList is set; submit calls
            // adapter.getItemCount(), so it needs this adapter.
            adapter = new QuestionAdapter(masterList,ChecklistQuestions.this);
            recyclerView.setAdapter(adapter);
            // The module check runs only after packages has been reloaded in the background.
            hasActiveModule = isModuleActive();
            adapter.notifyDataSetChanged();

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // If onRestoreInstanceState has already run, the saved list is loaded again by
                    // RecoverChecklistTask, replacing what was just shown. The follow-up runs only
                    // when the progress dialog reference is non-null.
                    if(recoverBundle != null){
                        new RecoverChecklistTask(recoverBundle).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    else{
                        Log.d("Exception Recover", "recoverBundle is null");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Exception Recover", ""+e.toString());
            }


        }

        @Override
        protected void onCancelled() {
            // Closes the dialog if the task is cancelled; no adapter is built in that case.
            super.onCancelled();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second load used after a state restore: it takes masterList straight from the saved bundle,
     * reloads lookups and packages, then rebuilds the adapter. Unlike LoadChecklistTask it does
     * not read the stored response or change photoCounts, visitId or visitDate.
     */
    public class RecoverChecklistTask extends AsyncTask<Void, Integer, Void> {

        Bundle bundle;

        private RecoverChecklistTask(Bundle bundle) {
            this.bundle = bundle;
            Log.d("qwertyuiop12345", "recover data called");
            Log.d("zxcvbnm", "RecoverData: ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ChecklistQuestions.this, " Please Wait", "Recovering Checklist Questions", false, false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The bundle came from onRestoreInstanceState and holds the list put there by
            // onSaveInstanceState.
            masterList = (ArrayList) bundle.getSerializable("MASTERSLIST");
            lookupList = database.getAllChecklists();
            packages = database.getPackages();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Log.d("qwertyuiop12345","in post execute"+((Master)masterList.get(0)).getResponse());
            // A new adapter is made over the restored list so the screen shows the restored
            // answers.
            adapter = new QuestionAdapter(masterList,ChecklistQuestions.this);
            recyclerView.setAdapter(adapter);
            // packages was just reloaded, so the module check is repeated.
            hasActiveModule = isModuleActive();
            adapter.notifyDataSetChanged();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Photo count per question index, fixed at 50 entries; set on load from the stored chain and
     * in onActivityResult after each photo, and serialized by every save.
     */
    int[] photoCounts;

    /**
     * Copies the last device position, its address and its time from preferences into fields, with
     * defaults when a key is missing; onCreate calls it when the site has no coordinates.
     */
    public void loadLocation() {
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
    }

    /**
     * Asked on back press and on the toolbar home button. Yes stores the current answers and photo
     * chain as the recoverable copy for this site or task and closes the screen; No keeps the user
     * on the checklist.
     */
    public void showBackWarning() {
        final AlertDialog.Builder a_builder = new AlertDialog.Builder(ChecklistQuestions.this);

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_title, null);
        TextView txtTitle =  (TextView) promptsView
                .findViewById(R.id.custom_dialog_title);
        txtTitle.setText("Warning");
        a_builder.setIcon(android.R.drawable.stat_sys_warning);
        a_builder.setCustomTitle(promptsView);

        a_builder.setMessage("Do you want to go back  ?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Builds the photo chain by prepending each count and reversing at the
                        // end. Example with counts 1, 0, 2: the loop gives "2|0|1|", reversing
                        // gives "|1|0|2", and the final "|" makes "|1|0|2|", the form the load
                        // task splits with piece i+1 for question i. With the 50-entry array the
                        // chain holds 50 counts.
                        responseChain = "";
                        for (int i = 0; i < photoCounts.length; i++) {
                            responseChain = photoCounts[i] + "|" + responseChain;
                        }

                        // Reversal restores question order and puts a separator first; the
                        // trailing "|" closes the last count.
                        responseChain = new StringBuilder(responseChain).reverse().toString() + "|";

                        if(checklistType.equals("SITEVISIT")){

                            if(masterList != null){
                                // The earlier stored copy for this site and checklist is removed
                                // before the current one is inserted, since the load looks up a
                                // single incomplete response by site and checklist.
                                database.deleteRecoveredResponse(siteId, checklistMasterId);

                                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                                        visitId, responseChain, userId, siteId, siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), "0");
                            }
                        }
                        else if(checklistType.equals("TASKS")){

                            if(masterList != null){
                                // Task copies are keyed by task id and checklist instead of by
                                // site.
                                database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);

                                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                                        visitId, responseChain, userId, String.valueOf(taskSiteId), siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), String.valueOf(task.getTaskaid()));
                            }
                        }

                        // Finishing also leads to onPause and onDestroy, which store the same copy
                        // again while IMGVID is not VIDISNULL.
                        finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = a_builder.create();
        alert.show();

    }

    /**
     * Confirmation for Start new. Yes deletes the stored unfinished response for this site or
     * task, loads the questions fresh and closes the recover dialog; No closes only this dialog,
     * leaving the recover dialog up. It cannot be dismissed by tapping outside.
     */
    public void showConfirmDialog(String message, String yesLabel, String noLabel, final Bundle bundle) {

        final AlertDialog.Builder a_builder = new AlertDialog.Builder(ChecklistQuestions.this);

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_title, null);
        TextView txtTitle =  (TextView) promptsView
                .findViewById(R.id.custom_dialog_title);
        txtTitle.setText("Alert");
        a_builder.setCustomTitle(promptsView);

        a_builder.setMessage(message)

                .setCancelable(false)

                .setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(checklistType.equals("SITEVISIT")){
                            database.deleteRecoveredResponse(siteId, checklistMasterId);
                        }
                        else if(checklistType.equals("TASKS")){
                            database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);
                        }

                        // Runs after the delete, so the load task's lookup no longer sees the
                        // removed copy.
                        dataTask = new LoadChecklistTask(bundle);
                        dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // recoverDialog is the field set by showRecoverDialog, which has to have
                        // run first.
                        recoverDialog.cancel();
                    }
                })
                .setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = a_builder.create();
        alert.show();

    }

    /**
     * Reads the intent and preferences, sets up the list view and either offers recovery or starts
     * the load. checklistType must be present because equals is called on it directly, and for
     * TASKS the TASKS and TASKREMARK extras must be present too.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checklist_questions);

        AppUtils.init();

        mediaDirs = getExternalMediaDirs();
        // Photos go into a hidden folder under the first external media directory; onResponse
        // appends file names to this path, so it ends with "/".
        photoDir = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        checklistName= intent.getStringExtra("CHKNAME");
        stageId= intent.getStringExtra("STAGEAID");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(checklistName);
        // One slot per question, matching the 50 answer columns.
        photoCounts = new int[50];
        lookupList = new ArrayList<>();

        for (int i = 0; i < photoCounts.length; i++) {
            photoCounts[i] = 0;
        }

        prefs = AppUtils.getPrefs(this);
        prefsEditor = prefs.edit();
        // Visit id from preferences; a recovered response replaces it in the load task.
        visitId = prefs.getString("VID", "");

        firstName = prefs.getString("FNAME", "");
        lastName = prefs.getString("LNAME", "");
        checkVisitId = prefs.getString("checkvid", null);
        // Distance reporting is on unless the preference turns it off.
        distanceEnabled =prefs.getBoolean("DISTANCEREPORTENABLE",true);
        siteLat = prefs.getString("SITELAT","0.0");
        siteLon = prefs.getString("SITELON","0.0");
        fullName = firstName + " " + lastName;
        responseList = new ArrayList<>();
        submitButton = (Button) findViewById(R.id.btn_submit);
        database = new DatabaseHelper(getApplicationContext());
        checklistType = getIntent().getStringExtra("CHECKLISTTYPE");
        // Site visits carry a site id extra; tasks carry the Task object and its remarks, and
        // their site comes from the task.
        if(checklistType.equals("SITEVISIT")){
            siteId = getIntent().getStringExtra("SITEID_");
        }
        else if(checklistType.equals("TASKS")){
            task=(Task) getIntent().getSerializableExtra("TASKS");
            taskRemarks=(List)getIntent().getSerializableExtra("TASKREMARK");
            taskSiteId = task.getTasksiteaid();
        }

        siteName = intent.getStringExtra("SITEIDNAME_");
        // The coordinates from the intent replace the ones read from preferences above.
        siteLat = intent.getStringExtra("SITELAT");
        siteLon = intent.getStringExtra("SITELON");
        siteAddress = intent.getStringExtra("SITEADDRESS");

        Log.d("CHECKLISTQUESTIONSTAG", "onCreate: "+siteId);

        // A site without coordinates falls back to the device position: the location service is
        // started and the stored LATITUDE and LONGITUDE are used, with the address looked up from
        // them. The values are whatever preferences hold at that moment, "0.0" if none is stored
        // yet.
        if(siteLat.equalsIgnoreCase("0.0") || siteLon.equalsIgnoreCase("0.0")){
            Intent locationService=new Intent(this, RingerServiceForLocation.class);
            startService(locationService);
            loadLocation();
            siteLat = prefs.getString("LATITUDE","0.0");
            siteLon = prefs.getString("LONGITUDE","0.0");
            siteAddress = DeviceInfo.getAddress(this, Double.parseDouble(siteLat), Double.parseDouble(siteLon));
        }

        Log.d("CHECKLISTQUESTIONSTAG", "CHECKLIST Questions lat lon "+siteLat+" "+siteLon);

        // The checklist id and version come from preferences, not the intent; the submit path
        // writes CHKMASTERID back before opening the next screen.
        checklistMasterId = prefs.getString("CHKMASTERID", "");
        checklistVersion = prefs.getString("CHKVERSION", "");
        userId = prefs.getString("USERID", "notfoundUi");
        // Default used when no visit date was stored.
        visitDate = prefs.getString("DATETIME", "0000-00-00 00:00:00.000");

        recyclerView = (RecyclerView) findViewById(R.id.recycler1);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // This lookup decides between the recover dialog and a direct load; the load task repeats
        // it.
        if(checklistType.equals("SITEVISIT")){
            response = database.getIncompleteResponseBySite(siteId, checklistMasterId);
        }
        else if(checklistType.equals("TASKS")){
            response = database.getIncompleteResponseByTask(String.valueOf(task.getTaskaid()), checklistMasterId);
        }

        // An unfinished response was stored earlier: offer to recover it
        if (response.getPhotocount() != null && !response.getPhotocount().equals("")) {
            showRecoverDialog(savedInstanceState);
        }
        else{
            // savedInstanceState is null on a fresh start, so the load reads the questions from
            // the database; after a restart it may hold MASTERSLIST.
            dataTask = new LoadChecklistTask(savedInstanceState);
            dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        submitButton.setOnClickListener(this);
    }

    /**
     * Called by the adapter when an answer needs a photo. It stores the answer parts, the row
     * holder and the target question in fields, names the photo file and opens the camera screen;
     * onActivityResult finishes or rolls back the answer once the camera returns.
     */
    @Override
    public void onResponse(int questionIndex,
                           String response,
                           QuestionAdapter.QuestionViewHolder holder,
                           int choice,
                           int subIndex,
                           int pendingKeyRef,
                           String submitPayload,
                           String responseObj,
                           boolean pendingReset,
                           String newResponseObj) {
        this.questionIndex = questionIndex;
        this.pendingHolder = holder;
        this.pendingSubIndex = subIndex;
        this.pendingIndex = pendingKeyRef;
        this.pendingKey = submitPayload;
        this.keepResponse = pendingReset;
        this.responseTail = newResponseObj;
        
        // choice is zero-based and photo numbers start at 1, so choice 0 gives photo 1.
        photoCount = choice + 1;
        pendingResponse = response;
        // Example: visitId "V7", questionIndex 2 and choice 0 give "PhotoV7_Q3_1.jpg" in photoDir;
        // question numbers in the name are one-based.
        String photoPath = photoDir + "Photo" + visitId + "_Q" + (questionIndex + 1) + "_" + photoCount + ".jpg";
        photoFile = new File(photoPath);
        Intent cameraIntent = new Intent(this, Cust_Camera.class);

        cameraIntent.putExtra("path", String.valueOf(photoFile));
        cameraIntent.putExtra("maincaption", siteName);
        cameraIntent.putExtra("lat", siteLat);
        cameraIntent.putExtra("lon", siteLon);
        cameraIntent.putExtra("cameratype", "Back");
        cameraIntent.putExtra("stampprint", "true");

        // Request code 222 is the one onActivityResult checks for.
        startActivityForResult(cameraIntent, 222);
    }

    /**
     * Completes or rolls back the pending photo answer. Request code 222 with RESULT_OK and a
     * usable file records the photo; any other result is handled like a cancelled photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("CHECKLISTQUESTIONSTAG", "onActivityResult: ");
        if (requestCode == 222 && resultCode == RESULT_OK) {
            // Integer division by 1024, so a file under 1024 bytes counts as empty: 900 bytes
            // gives 0 and shows the toast. In that case the answer and photo count stay as they
            // were.
            long imgSize = photoFile.length() / 1024;
            if (!photoFile.exists() || imgSize <= 0) {
                Toast.makeText(this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
            } else {
                // Both photoCounts and the Master's counter are updated: the array feeds the saved
                // chain and the Master feeds the adapter.
                photoCounts[questionIndex] = photoCount;
                ((Master) masterList.get(questionIndex)).setPhotoCounter(photoCount);
                // The answer becomes colon-separated: pendingResponse, pendingIndex, pendingKey,
                // then responseTail. Example: "a", 3, "YES" and ":YB" give "a:3:YES:YB", which
                // submit splits so that s[0] is "a", s[1] is "3" and s[2] is "YES".
                if (!keepResponse){
                    ((Master) masterList.get(questionIndex)).setResponse(pendingResponse + ":" + pendingIndex + ":" + pendingKey+ responseTail);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // Cancel, a failed capture or another request code: unless keepResponse is set, the
            // answer and all four button states are cleared so the question reads as unanswered
            // and has to be answered again before submit.
            if (!keepResponse){
                ((Master) masterList.get(questionIndex)).setResponse("");
                ((Master) masterList.get(questionIndex)).setBtnyesclick(false);
                ((Master) masterList.get(questionIndex)).setBtnnoclick(false);
                ((Master) masterList.get(questionIndex)).setBtnnaclick(false);
                ((Master) masterList.get(questionIndex)).setBtnneverclick(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Log.d("CHECKLISTQUESTIONSTAG", "QQQQQQQQ");
        }
    }

    @Override
    public void onBackPressed() {
        // Back press never leaves directly; it goes through the warning, which saves before
        // finishing.
        showBackWarning();
    }

    /**
     * Submit. It first checks for an empty answer; with every question answered it raises
     * incidents, stores the final response and the recoverable copy, then opens the image screen
     * or the signature screen, or completes the report when the checklist needs neither.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_submit) {

            pendingFlag = false;

            // Each question before the first empty one is reset to black; the first empty one is
            // marked red, scrolled to, and ends the scan, so only one missing answer is shown per
            // tap.
            for (int qI = 0; qI < adapter.getItemCount(); qI++) {

                ((Master) masterList.get(qI)).setQtvremark("black");
                if(TextUtils.isEmpty(((Master) masterList.get(qI)).getResponse())){
                    pendingFlag = true;
                    ((Master) masterList.get(qI)).setQtvremark("red");
                    recyclerView.scrollToPosition(qI);
                    adapter.notifyDataSetChanged();
                    break;
                }
                else {
                    ((Master) masterList.get(qI)).setQtvremark("black");
                }

            }

            if (!pendingFlag) {
                // Q holds the answers in order, padded with "Empty" after the last question, 63
                // entries in all.
                int i, length = 50 + 13;
                String[] Q = new String[length];
                // Incidents left INCOMPLETE by an earlier try go once, before this submit raises its own.
                database.deleteIncompleteIncidents();
                for (i = 0; i < length; i++) {
                    Log.d("CHECKLISTQUESTIONSTAG", "" + masterList.size());
                    if(i >= masterList.size()) {
                        Q[i] = "Empty";
                        continue;
                    }
                    Q[i] = ((Master) masterList.get(i)).getResponse();
                    Log.d("CHECKLISTQUESTIONSTAG", "" + Q[i]);
                    // An answer may hold several pieces separated by "|", each checked on its own
                    // for a YES.
                    String[] incidentyesno = ((Master) masterList.get(i)).getResponse().split("\\|");
                    Log.d("CHECKLISTQUESTIONSTAG", " incidentyesno "+incidentyesno.length);
                    Log.d("CHECKLISTQUESTIONSTAG", " Single Response  "+i+((Master) masterList.get(i)).getResponse());
                    for (int k = 0; k<incidentyesno.length;k++){
                        String response = "";
                        String incidentResObj = incidentyesno[k]+":";
                        // Appending ':' does not change the field count, because split drops
                        // trailing empty strings. A piece with at least three fields is checked:
                        // "a:b:YES" from a choice list, or "a:b:YES:YB" with the flag of the row's
                        // control. s[2] is tested, and s[0] and s[1] go into the incident.
                        final String[] s = incidentResObj.split(":");
                        if(s.length >= 3){
                            response = s[2];
                            Log.d("CHECKLISTQUESTIONSTAG", response +" YOYO ");
                            // A "YES" answer raises an incident when the incident module is active
                            if(response.startsWith("YES") && hasActiveModule){
                                if(checklistType.equals("SITEVISIT")){
                                    // Site visits tie the incident to siteId and task "0"; tasks
                                    // use taskSiteId and the task id. Each id is "M" plus a
                                    // distinct value from nextIncidentMillis, and status
                                    // INCOMPLETE holds until the later updates by visit id.
                                    database.insertIncident(checklistMasterId, "M"+nextIncidentMillis(), siteId, s[1],AppUtils.getCurrentDateTime(), fullName,
                                            "OPEN", "", "", "", "", "", "",visitId,"INCOMPLETE",s[0], userId, "", "","0");
                                }
                                else {
                                    database.insertIncident(checklistMasterId, "M"+nextIncidentMillis(), taskSiteId+"", s[1],AppUtils.getCurrentDateTime(), fullName,
                                            "OPEN", "", "", "", "", "", "",visitId,"INCOMPLETE",s[0], userId, "", "",task.getTaskaid()+"");
                                }

                            }
                        }
                    }
                }



                // Same chain format as in showBackWarning.
                responseChain = "";

                for (i = 0; i < photoCounts.length; i++) {
                    responseChain = photoCounts[i] + "|" + responseChain;
                }

                responseChain = new StringBuilder(responseChain).reverse().toString() + "|";

                database.deleteResponse(visitId);
                // The final response and a fresh recoverable copy are both written, so the answers
                // can still be recovered if the following image or signature steps are not
                // completed.
                if (checklistType.equals("SITEVISIT")) {
                    if (masterList != null) {

                        database.deleteRecoveredResponse(siteId, checklistMasterId);
                        database.insertResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                                visitId, responseChain, userId, siteId, siteLat, siteLon, checklistVersion, visitDate, visitDate,
                                "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), "0");

                        database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                                visitId, responseChain, userId, siteId, siteLat, siteLon, checklistVersion, visitDate, visitDate,
                                "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), "0");

                    }
                } else if (checklistType.equals("TASKS")) {

                    if(masterList != null){

                        database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);

                        database.insertResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                                visitId, responseChain, userId, String.valueOf(taskSiteId), siteLat, siteLon, checklistVersion, visitDate, visitDate,
                                "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), String.valueOf(task.getTaskaid()));

                        database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                                visitId, responseChain, userId, String.valueOf(taskSiteId), siteLat, siteLon, checklistVersion, visitDate, visitDate,
                                "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), String.valueOf(task.getTaskaid()));
                    }
                }

                Intent intent;
                // Images come first, then signatures; only a checklist with neither completes
                // here. In the image and signature cases incidents of this visit stay INCOMPLETE.
                if (database.getChecklistImages(checklistMasterId).size() > 0) {
                    database.updateIncidentStatusByVid(visitId, "INCOMPLETE", "");
                    intent = new Intent(ChecklistQuestions.this, ChecklistImages.class);
                    intent.putExtra("CHKMASTERID", checklistMasterId);
                    intent.putExtra("SITELAT", siteLat);
                    intent.putExtra("SITELON", siteLon);
                    intent.putExtra("SITEID_", siteId);
                    intent.putExtra("SITEIDNAME_", siteName);
                    intent.putExtra("SITEADDRESS", siteAddress);
                    intent.putExtra("SITEDATETIME", visitDate);
                    intent.putExtra("USERID", userId);
                } else if (database.getSignaturesByChecklist(checklistMasterId).size() > 0) {
                    database.updateIncidentStatusByVid(visitId, "INCOMPLETE", "");
                    intent = new Intent(ChecklistQuestions.this, SignatureActivity.class);
                    intent.putExtra("CHKMASTERID", checklistMasterId);
                    intent.putExtra("SITELAT", siteLat);
                    intent.putExtra("SITELON", siteLon);
                    intent.putExtra("SITEID_", siteId);
                    intent.putExtra("SITEIDNAME_", siteName);
                    intent.putExtra("SITEADDRESS", siteAddress);
                    intent.putExtra("USERID", userId);
                    intent.putExtra("SITEDATETIME", visitDate);
                } else {
                    // Completion requires a network connection.
                    if (AppUtils.isNetworkAvailable(ChecklistQuestions.this)) {
                        // The end time is the local time at submit in "yyyy-MM-dd HH:mm:ss" form
                        // with English digits, also stored on the response and task.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        Calendar calender = Calendar.getInstance();
                        String enddatetime = formatter.format(calender.getTime());
                        database.updateIncidentStatusByVid(visitId, "COMPLETE", "");
                        database.updateResponseStatus(visitId, "COMPLETE", enddatetime);
                        if (checklistType.equals("TASKS")) {

                            database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);

                            // The stage comes from the first task remark, so taskRemarks must hold
                            // at least one entry.
                            database.updateTaskStatus(task.getTaskaid().toString(),stageId,((TaskRemarks) taskRemarks.get(0)).getStage(),"COMPLETE",enddatetime);
                            // With distance reporting on, the travelled distance is computed from
                            // the location history stored under checkVisitId; otherwise "0" is
                            // recorded.
                            if(distanceEnabled) {
                                String newDistanceTravel = AppUtils.calculateDistance(database.getLocationHistory(checkVisitId), getApplicationContext());
                                database.insertDistance(visitId, "TASK", taskSiteId+"", "" + task.getTaskaid(), userId, visitDate, siteLat + "", siteLon + "", newDistanceTravel, siteAddress, "COMPLETE");
                            }
                            else {
                                database.insertDistance(visitId, "TASK", taskSiteId+"", "" + task.getTaskaid(), userId, visitDate, siteLat + "", siteLon + "", "0", siteAddress, "COMPLETE");
                            }
                            database.insertTaskRemarks(taskRemarks,"COMPLETE");

                            Toast.makeText(this, "Report Saved", Toast.LENGTH_SHORT).show();
                            AppUtils.startSync(getApplicationContext());

                            // VIDISNULL marks the checklist as completed: onPause,
                            // onSaveInstanceState and onDestroy stop writing the recoverable copy
                            // from here on, and the copy was deleted above.
                            prefsEditor.putString("IMGVID", "VIDISNULL").apply();
                            intent = new Intent(getApplicationContext(), TaskView.class);
                        } else if (checklistType.equals("SITEVISIT")) {

                            // The recoverable copy written earlier in this submit is removed now
                            // that the report is complete.
                            database.deleteRecoveredResponse(siteId, checklistMasterId);
                            if(distanceEnabled) {
                                String newDistanceTravel = AppUtils.calculateDistance(database.getLocationHistory(checkVisitId), getApplicationContext());
                                database.insertDistance(visitId, "SITEVISIT", siteId, "", userId, visitDate, siteLat + "", siteLon + "", newDistanceTravel, siteAddress, "COMPLETE");
                            }
                            else {
                                database.insertDistance(visitId, "SITEVISIT", siteId, "", userId, visitDate, siteLat + "", siteLon + "", "0", siteAddress, "COMPLETE");
                            }
                            Toast.makeText(this, "Report Saved", Toast.LENGTH_SHORT).show();
                            AppUtils.startSync(getApplicationContext());

                            prefsEditor.putString("IMGVID", "VIDISNULL").apply();
                            intent = new Intent(getApplicationContext(), SitesAndVisits.class);
                        }
                        else {
                            // For any other checklist type nothing is opened and the screen stays,
                            // although the status updates above have already run.
                            return;
                        }
                        // CLEAR_TOP brings the list screen back and closes the screens above it
                        // when it is already in the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // A completed report leaves without passing the checklist extras
                        startActivity(intent);
                        return;
                    } else {
                        // Without a connection the settings dialog is shown and the screen stays;
                        // the response rows and INCOMPLETE incidents written above remain.
                        AppUtils.showSettingsDialog(ChecklistQuestions.this, "The mobile data connection requires to save the reports", new Intent("android.settings.SETTINGS"), "OK");
                        return;
                    }
                }
                // The image and signature screens get the task context too; task and taskRemarks
                // are null for site visits.
                intent.putExtra("CHECKLISTTYPE", checklistType);
                intent.putExtra("STAGEAID", stageId);
                intent.putExtra("TASKS", task);
                intent.putExtra("TASKREMARK", (Serializable) taskRemarks);
                // The activity is not finished here, so returning from the next screen lands back
                // on this checklist.
                prefs.edit().putString("CHKMASTERID", checklistMasterId).apply();
                startActivity(intent);
            }
        }
    }

    /**
     * Last point to store the recoverable copy, done the same way as in onPause; skipped once
     * IMGVID is VIDISNULL or when no list was loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        responseChain = "";
        for (int i = 0; i < photoCounts.length; i++) {
            responseChain = photoCounts[i] + "|" + responseChain;
        }

        responseChain = new StringBuilder(responseChain).reverse().toString() + "|";

        if("VIDISNULL".equals(prefs.getString("IMGVID", ""))){
            return;
        }
        if(checklistType.equals("SITEVISIT")){

            if(masterList != null){
                database.deleteRecoveredResponse(siteId, checklistMasterId);

                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                        visitId, responseChain, userId, siteId, siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), "0");
            }
        }
        else if(checklistType.equals("TASKS")){

            if(masterList != null){
                database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);

                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                        visitId, responseChain, userId, String.valueOf(taskSiteId), siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), String.valueOf(task.getTaskaid()));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes through the same warning as back; the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            showBackWarning();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the database copy in step with the screen whenever the activity leaves the foreground,
     * including when the camera screen opens; that stored copy is what the recover dialog offers
     * later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        responseChain = "";
        for (int i = 0; i < photoCounts.length; i++) {
            responseChain = photoCounts[i] + "|" + responseChain;
        }

        responseChain = new StringBuilder(responseChain).reverse().toString() + "|";

        // This runs on every pause until the checklist is completed (each screen that completes it
        // sets IMGVID to VIDISNULL), so the stored copy follows the latest answers and photo counts.
        if("VIDISNULL".equals(prefs.getString("IMGVID", ""))){
            return;
        }
        if(checklistType.equals("SITEVISIT")){

            if(masterList != null){
                database.deleteRecoveredResponse(siteId, checklistMasterId);

                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                        visitId, responseChain, userId, siteId, siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), "0");
            }
        }
        else if(checklistType.equals("TASKS")){

            if(masterList != null){
                database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);

                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                        visitId, responseChain, userId, String.valueOf(taskSiteId), siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), String.valueOf(task.getTaskaid()));
            }
        }
    }

    /**
     * Android calls this after onCreate, so the bundle is kept in a field for LoadChecklistTask to
     * pick up when it finishes rather than used here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        recoverBundle = savedInstanceState;
        Log.d("CHECKLISTQUESTIONSTAG", "onRestoreInstanceState: ");
    }

    /**
     * Puts masterList in the bundle under MASTERSLIST, read back by both load tasks, then stores
     * the same recoverable copy as onPause.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
            super.onSaveInstanceState(savedInstanceState);

            if (masterList != null) {
                Log.d("CHECKLISTQUESTIONSTAG", "in on saved instance "+((Master)masterList.get(0)).getResponse());
            }

            // Save UI state changes to the savedInstanceState.
            // This bundle will be passed to onCreate if the process is killed and restarted.
            savedInstanceState.putSerializable("MASTERSLIST", masterList);
            // The bundle entry above is written before the completion check, so it is saved even
            // after the report is completed.
            responseChain = "";
            for (int i = 0; i < photoCounts.length; i++) {
                responseChain = photoCounts[i] + "|" + responseChain;
            }

            responseChain = new StringBuilder(responseChain).reverse().toString() + "|";

        if("VIDISNULL".equals(prefs.getString("IMGVID", ""))){
            return;
        }
        if(checklistType.equals("SITEVISIT")){

            if(masterList != null){
                database.deleteRecoveredResponse(siteId, checklistMasterId);

                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                        visitId, responseChain, userId, siteId, siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), "0");
            }
        }
        else if(checklistType.equals("TASKS")){

            if(masterList != null){
                database.deleteRecoveredTask(String.valueOf(task.getTaskaid()), checklistMasterId);

                database.insertRecoveredResponse(masterList, checklistName, String.valueOf(checklistMasterId),
                        visitId, responseChain, userId, String.valueOf(taskSiteId), siteLat, siteLon, checklistVersion, visitDate, visitDate, "1", AppUtils.getDeviceDetails(ChecklistQuestions.this), String.valueOf(task.getTaskaid()));
            }
        }
    }

    /**
     * Closes any open progress dialog when the screen is hidden; the tasks' own dismiss calls then
     * find it already closed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
