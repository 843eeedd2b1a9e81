/*
 * Shows the photos a checklist requires, lets the user take each one through the in-app camera,
 * and tracks which ones have been taken. The taken or not-taken flag of each photo is saved as a
 * pipe-separated string of 0 and 1 in a photo-recovery table. That string is rewritten on back,
 * pause, state save and destroy, and onCreate reads it back through getPhotoDetail(vid). Submit
 * first checks that every mandatory photo exists. It then either hands off to SignatureActivity
 * or, when a network connection is available, marks the visit or task complete, records the
 * distance travelled, deletes the recovery rows, starts a sync and leaves the screen. Setting
 * IMGVID to VIDISNULL on completion makes onPause and onDestroy skip writing the recovery rows
 * back.
 */
package com.lorvotix.crisil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.questions.ChecklistImageAdapter;
import utils.AppUtils;

import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.Checklistimage;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChecklistImages extends AppCompatActivity implements ChecklistImageAdapter.ImageClickListener {
    Toolbar toolbar;
    RecyclerView recyclerView;
    ChecklistImageAdapter adapter;
    /**
     * Checklistimage rows for checkMasterId, in the order getChecklistImages returns them. That
     * order sets each flag's position in the saved response string and each photo's file number.
     */
    ArrayList checklistImages;
    DatabaseHelper dbHelper;
    ProgressDialog progressDialog;
    private String picturesPath;
    String vid, checkVid;
    SharedPreferences preferences;
    String checkMasterId, siteDateTime;
    /**
     * Set together with imagePosition in onImageClicked and read in onActivityResult to match the
     * camera result to its file and row. Both are kept in the saved state so a recreated activity
     * can still make that match.
     */
    File photoFile;
    int imagePosition;
    Button submitButton;
    /**
     * Starts true and only the submit loop sets it to false. With an empty image list the loop
     * never runs, so submit keeps reporting missing photos.
     */
    boolean mandatoryMissing = true;
    String emptyText = "";
    private int taskSiteAid = 0;
    private String checklistType;
    private Task task;
    private List taskRemarks;
    String siteLat, siteLon, siteId, siteIdName, siteAddress, userId;
    private String stageAid = "0";
    private boolean distanceReportEnabled;
    private File[] externalMediaDirs;
    /**
     * Raw stored flags in the format the lifecycle methods write, for example "|1|0|0|".
     */
    String imageResponses;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 221 is the request code sent by onImageClicked. The size is truncated to whole
        // kilobytes, so an 800-byte file gives 0 and is rejected the same way as a missing file.
        if (requestCode == 221 && resultCode == RESULT_OK) {
            long fileSizeInKB = photoFile.length() / 1024;

            if (!(photoFile.exists()) || !(fileSizeInKB > 0)) {

                Toast.makeText(ChecklistImages.this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
            } else {
                ((Checklistimage) checklistImages.get(imagePosition)).setResponse(true);
                ((Checklistimage) checklistImages.get(imagePosition)).setClicked(true);
                adapter.refreshAdapter();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Builds the flags by prepending one token per image. Flags true,false,false give "0|0|1|"
        // after the loop, "|1|0|0" after reversing, and "|1|0|0|" after the append. Reversing
        // characters restores image order only because each flag is a single character, and it
        // produces the leading '|' that onCreate's split depends on.
        String responses = "";

        for (int i = 0; i < checklistImages.size(); i++) {
            if ((((Checklistimage) checklistImages.get(i)).isResponse())) {
                responses = "1|" + responses;
            } else {
                responses = "0|" + responses;
            }
        }
        StringBuilder sb = new StringBuilder(responses);
        sb.reverse();
        responses = sb.toString() + "|";

        // Recovery rows are keyed by the task id for tasks and by the site id otherwise, each
        // paired with checkMasterId. Submit deletes rows using the same pair.
        if (checklistType.equals("TASKS")) {
            dbHelper.deletePhotoRecover(String.valueOf(task.getTaskaid()), checkMasterId);
            dbHelper.insertPhotoRecover(vid, String.valueOf(task.getTaskaid()), checkMasterId, responses);
        } else {
            dbHelper.deletePhotoRecover(siteId, checkMasterId);
            dbHelper.insertPhotoRecover(vid, siteId, checkMasterId, responses);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_images);
        AppUtils.init();
        externalMediaDirs = getExternalMediaDirs();
        // Photos go in a hidden .fieldor/pix folder under the first external media directory, and
        // onImageClicked appends each file name to this path.
        picturesPath = externalMediaDirs[0].getAbsolutePath() + "/.fieldor/" + "pix" + "/";
        // Restores the pending camera target written by onSaveInstanceState, so a camera result
        // that arrives after the activity was recreated still finds its file and row.
        if (savedInstanceState != null) {
            imagePosition = savedInstanceState.getInt("IMAGEPOSITION", 0);
            String savedPhotoPath = savedInstanceState.getString("PHOTOFILEPATH");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Photos");

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Uploading Images.....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        preferences = getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);
        // The visit id names the photo files and the recovery rows. checkVid selects the location
        // history used for distance, and distance reporting defaults to on.
        vid = preferences.getString("VID", "");
        checkVid = preferences.getString("checkvid", null);
        distanceReportEnabled = preferences.getBoolean("DISTANCEREPORTENABLE", true);

        Intent i = new Intent(getIntent());
        checklistType = getIntent().getStringExtra("CHECKLISTTYPE");
        stageAid = i.getStringExtra("STAGEAID");
        // The checklist id comes from preferences rather than the intent. On submit,
        // SignatureActivity receives it both as an intent extra and as a preference.
        checkMasterId = preferences.getString("CHKMASTERID", "");
        siteLat = i.getStringExtra("SITELAT");
        siteLon = i.getStringExtra("SITELON");
        siteAddress = i.getStringExtra("SITEADDRESS");
        // SITEVISIT reads only the site id. TASKS reads the task and its remarks, which submit
        // needs later. Any other type leaves both unset.
        if (checklistType.equals("SITEVISIT")) {
            siteId = getIntent().getStringExtra("SITEID_");

        } else if (checklistType.equals("TASKS")) {

            task = (Task) getIntent().getSerializableExtra("TASKS");
            taskRemarks = (List) getIntent().getSerializableExtra("TASKREMARK");
            taskSiteAid = task.getTasksiteaid();
        }

        siteIdName = i.getStringExtra("SITEIDNAME_");
        siteDateTime = i.getStringExtra("SITEDATETIME");
        userId = i.getStringExtra("USERID");

        submitButton = (Button) findViewById(R.id.btn_submit);
        dbHelper = new DatabaseHelper(ChecklistImages.this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerChecklistImages);
        checklistImages = (ArrayList) dbHelper.getChecklistImages(checkMasterId);

        imageResponses = dbHelper.getPhotoDetail(vid);

        // Without a separator in the stored string, every image starts as not taken. The loop
        // reads one entry per image, so the string is expected to hold a flag for each row in the
        // list.
        if (imageResponses.contains("|")) {
            // The stored string starts with '|', so the response of image k is at index k + 1
            String[] Responses = imageResponses.split("\\|");
            for (int k = 0; k <= checklistImages.size() - 1; k++) {
                if (Responses[k + 1].equals("1")) {
                    ((Checklistimage) checklistImages.get(k)).setResponse(true);
                    ((Checklistimage) checklistImages.get(k)).setClicked(true);
                }
            }
        }

        adapter = new ChecklistImageAdapter(this, checklistImages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        submitButton.setOnClickListener(v -> {

            // Ends true if any image whose mandatory value is the string "true" has no photo, and
            // false otherwise. getMandatory is expected to be non-null.
            for (int i12 = 0; i12 < checklistImages.size(); i12++) {
                if (((Checklistimage) checklistImages.get(i12)).getMandatory().equals("true")) {
                    if (!(((Checklistimage) checklistImages.get(i12)).isResponse())) {
                        mandatoryMissing = true;
                        break;
                    }
                }
                mandatoryMissing = false;
            }

            if (mandatoryMissing) {
                Toast.makeText(ChecklistImages.this, "Click all (*) mandatory images ", Toast.LENGTH_SHORT).show();
            } else {
                //If SIGNATURE COUNT > 0
                if (dbHelper.getSignaturesByChecklist(checkMasterId).size() > 0) {

                    // Completion is left to SignatureActivity, which receives every context value.
                    // This activity is not finished, so it stays on the back stack.
                    preferences.edit().putString("CHKMASTERID", checkMasterId).apply();
                    Intent intent = new Intent(ChecklistImages.this, SignatureActivity.class);
                    intent.putExtra("CHKMASTERID", checkMasterId);
                    intent.putExtra("SITELAT", siteLat);
                    intent.putExtra("SITELON", siteLon);

                    intent.putExtra("SITEID_", siteId);
                    intent.putExtra("SITEIDNAME_", siteIdName);
                    intent.putExtra("SITEADDRESS", siteAddress);
                    intent.putExtra("USERID", userId);
                    intent.putExtra("SITEDATETIME", siteDateTime);
                    intent.putExtra("CHECKLISTTYPE", checklistType);
                    intent.putExtra("STAGEAID", stageAid);
                    intent.putExtra("TASKS", task);
                    intent.putExtra("TASKREMARK", (Serializable) taskRemarks);
                    startActivity(intent);
                } else {

                    // Completion requires a connection. Without one, the user is pointed to
                    // settings and nothing is saved.
                    if (AppUtils.isNetworkAvailable(
                            getApplicationContext())) {

                        // Completion time in yyyy-MM-dd HH:mm:ss with English digits. The same
                        // value goes to the response status and, for tasks, to the task status.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

                        Date todayDate = Calendar.getInstance().getTime();
                        String compTime = dateFormat.format(todayDate);
                        dbHelper.updateResponseStatus(vid, "COMPLETE", compTime);
                        dbHelper.updateIncidentStatusByVid(vid, "COMPLETE", "");
                        // Lets onPause and onDestroy, which run after finish, skip rewriting the
                        // recovery rows deleted below.
                        preferences.edit().putString("IMGVID", "VIDISNULL").apply();

                        Toast.makeText(ChecklistImages.this, "Report Saved", Toast.LENGTH_SHORT).show();

                        if (checklistType.equals("SITEVISIT")) {
                            dbHelper.deleteRecoveredResponse(siteId, checkMasterId);
                            dbHelper.deletePhotoRecover(siteId, checkMasterId);

                            // Stays "0" when distance reporting is off. Otherwise it is calculated
                            // from the location history recorded under checkVid.
                            String distanceTravelled = "0";

                            if (distanceReportEnabled) {
                            List locationHistory = dbHelper.getLocationHistory(checkVid);
                             distanceTravelled = AppUtils.calculateDistance(locationHistory, getApplicationContext());
                            }

                            // Site visits store "0" in the task id slot.
                            dbHelper.insertDistance(vid, "SITEVISIT", siteId, "0", userId, siteDateTime, "" + siteLat, "" + siteLon, distanceTravelled, siteAddress, "COMPLETE");

                            // CLEAR_TOP returns to an existing SitesAndVisits instance instead of
                            // stacking a new one.
                            startActivity(new Intent(getApplicationContext(), SitesAndVisits.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if (checklistType.equals("TASKS")) {

                            dbHelper.deleteRecoveredTask("" + task.getTaskaid(), checkMasterId);
                            dbHelper.deletePhotoRecover("" + task.getTaskaid(), checkMasterId);

                            String distanceTravelled = "0";

                            if (distanceReportEnabled) {
                                List locationHistory = dbHelper.getLocationHistory(checkVid);
                                distanceTravelled = AppUtils.calculateDistance(locationHistory, getApplicationContext());
                            }

                            dbHelper.insertDistance(vid, "TASK", task.getTasksiteaid() + "",
                                    task.getTaskaid() + "", userId, siteDateTime, siteLat + "", siteLon + "",
                                    distanceTravelled, siteAddress, "COMPLETE");
                            // Takes the stage of the first remark, so submitting a task needs a
                            // non-empty remark list.
                            dbHelper.updateTaskStatus(task.getTaskaid().toString(), stageAid, ((TaskRemarks) taskRemarks.get(0)).getStage(), "COMPLETE", compTime);
                            dbHelper.insertTaskRemarks(taskRemarks, "COMPLETE");

                            startActivity(new Intent(getApplicationContext(), TaskView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        }
                        // Sync starts only after the local rows have been marked complete.
                        AppUtils.startSync(getApplicationContext());
                        ChecklistImages.this.finish();

                    } else {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        AppUtils.showSettingsDialog(ChecklistImages.this, "The mobile data " +
                                "connection requires to save the reports", intent, "OK");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set by a successful submit, whose recovery rows must not be recreated here.
        if ("VIDISNULL".equals(preferences.getString("IMGVID", ""))) {
            return;
        }

        String responses = "";

        for (int i = 0; i < checklistImages.size(); i++) {
            if ((((Checklistimage) checklistImages.get(i)).isResponse())) {
                responses = "1|" + responses;
            } else {
                responses = "0|" + responses;
            }
        }
        StringBuilder sb = new StringBuilder(responses);
        sb.reverse();
        responses = sb.toString() + "|";

        if (checklistType.equals("TASKS")) {
            dbHelper.deletePhotoRecover(String.valueOf(task.getTaskaid()), checkMasterId);
            dbHelper.insertPhotoRecover(vid, String.valueOf(task.getTaskaid()), checkMasterId, responses);
        } else {
            dbHelper.deletePhotoRecover(siteId, checkMasterId);
            dbHelper.insertPhotoRecover(vid, siteId, checkMasterId, responses);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same completion check as onDestroy. Without it, pausing during finish would rewrite the
        // recovery rows that submit deleted.
        if ("VIDISNULL".equals(preferences.getString("IMGVID", ""))) {
            return;
        }
        String responses = "";

        for (int i = 0; i < checklistImages.size(); i++) {
            if ((((Checklistimage) checklistImages.get(i)).isResponse())) {
                responses = "1|" + responses;
            } else {
                responses = "0|" + responses;
            }
        }
        StringBuilder sb = new StringBuilder(responses);
        sb.reverse();
        responses = sb.toString() + "|";

        if (checklistType.equals("TASKS")) {
            dbHelper.deletePhotoRecover(String.valueOf(task.getTaskaid()), checkMasterId);
            dbHelper.insertPhotoRecover(vid, String.valueOf(task.getTaskaid()), checkMasterId, responses);
        } else {
            dbHelper.deletePhotoRecover(siteId, checkMasterId);
            dbHelper.insertPhotoRecover(vid, siteId, checkMasterId, responses);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the serialized list replaces the one loaded from the database
        // and merged with stored flags, and a new adapter is bound to it.
        checklistImages = (ArrayList) savedInstanceState.getSerializable("CHECKLISTIMAGESLIST");
        adapter = new ChecklistImageAdapter(this, checklistImages);
        recyclerView.setAdapter(adapter);
        adapter.refreshAdapter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("CHECKLISTIMAGESLIST", checklistImages);
        outState.putInt("IMAGEPOSITION", imagePosition);
        if (photoFile != null) {
            outState.putString("PHOTOFILEPATH", photoFile.getAbsolutePath());
        }

        // Builds the same flag string as onBackPressed. Unlike onPause, this runs without the
        // VIDISNULL check.
        String responses = "";

        for (int i = 0; i < checklistImages.size(); i++) {
            if ((((Checklistimage) checklistImages.get(i)).isResponse())) {
                responses = "1|" + responses;
            } else {
                responses = "0|" + responses;
            }
        }
        StringBuilder sb = new StringBuilder(responses);
        sb.reverse();
        responses = sb.toString() + "|";

        if (checklistType.equals("TASKS")) {
            dbHelper.deletePhotoRecover(String.valueOf(task.getTaskaid()), checkMasterId);
            dbHelper.insertPhotoRecover(vid, String.valueOf(task.getTaskaid()), checkMasterId, responses);
        } else {
            dbHelper.deletePhotoRecover(siteId, checkMasterId);
            dbHelper.insertPhotoRecover(vid, siteId, checkMasterId, responses);
        }
    }

    @Override
    public void onImageClicked(int position, String id, String caption, ChecklistImageAdapter.ChecklistImageHolder holder) {

        imagePosition = position;
        // One file per visit and position, numbered from 1. Visit V7 at position 0 gives
        // .../pix/PhotoV7_1.jpg, so retaking a photo reuses the same path.
        String image_name = picturesPath + "Photo" + vid + "_" + (position + 1) + ".jpg";


        photoFile = new File(image_name);
        Intent camera_intent = new Intent(ChecklistImages.this, Cust_Camera.class);
        camera_intent.putExtra("path", String.valueOf(photoFile));

        // The site name and coordinates go to the camera as its caption and location, and the
        // adapter's id becomes the camera type.
        camera_intent.putExtra("maincaption", siteIdName);
        camera_intent.putExtra("lat", siteLat);
        camera_intent.putExtra("lon", siteLon);
        camera_intent.putExtra("cameratype", id);
        camera_intent.putExtra("stampprint", "true");

        // The result comes back to onActivityResult under the same request code.
        startActivityForResult(camera_intent, 221);
    }
}
