/*
 * Lists the signatures a checklist needs and, once every mandatory one is taken, marks the report
 * complete and returns to the site or task list. onCreate reads the checklist context from the
 * intent extras and from the LOGINSTATUS preferences, then loads the signature rows for the
 * checklist master id. SignatureBoard reopens this screen with the same extras plus POSITION, and
 * onCreate marks that row as signed. On submit, onClick checks the mandatory rows and needs a
 * network connection. It then updates the database for a SITEVISIT or TASKS checklist, starts a
 * sync and finishes. The signature list is kept across recreation through the instance state
 * bundle.
 */
package com.lorvotix.crisil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import utils.AppUtils;

import com.lorvotix.crisil.adapters.SignatureAdapter;
import com.lorvotix.crisil.modules.SignatureModule;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SignatureActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    Toolbar toolbar;
    Button submitButton;
    DatabaseHelper dbHelper;
    ArrayList signatureList;
    SignatureAdapter signatureAdapter;
    int pixelLimit = 225;
    /**
     * Set by each submit; starts true, so with an empty signature list the loop never runs and
     * submit stays blocked.
     */
    boolean missingMandatory = true;

    private List taskRemarks;
    SharedPreferences loginPrefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Row index sent back by SignatureBoard; -1 when the extra is absent, which marks no row.
     */
    int position;

    String vid, checkVid, checkMasterId;
    private String checklistType; // SITEVISIT / TASKS

    String siteId, siteIdName, siteLat, siteLon, siteAddress, siteDateTime, userId;

    private boolean distanceReportEnabled;
    /**
     * Replaced in onCreate by the STAGEAID extra, which is null when that extra is absent; only
     * the TASKS branch uses it.
     */
    private String stageAid = "0";

    /**
     * Only set for TASKS checklists; the TASKS branch of onClick dereferences it.
     */
    private Task task;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // Stops at the first mandatory row without a response, so the flag ends false only if
            // every row passes; a later optional row cannot clear it.
            for (int i = 0; i < signatureList.size(); i++) {
                // The mandatory flag is held as text and only the exact string "true" counts as
                // mandatory.
                if (((SignatureModule) signatureList.get(i)).getMandatory().equals("true") && !((SignatureModule) signatureList.get(i)).isResponse()) {
                    missingMandatory = true;
                    break;
                } else {
                    missingMandatory = false;
                }
            }

            if (missingMandatory) {
                Toast.makeText(SignatureActivity.this, "Take all (*) mandatory signatures", Toast.LENGTH_SHORT).show();
            } else {
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    // Completion time as 24-hour text with English digits, used for the response
                    // and task status updates.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    final String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                    dbHelper.updateIncidentStatusByVid(vid, "COMPLETE", "");
                    dbHelper.updateResponseStatus(vid, "COMPLETE", currentDateandTime);
                    // Resets the IMGVID preference to the VIDISNULL marker; commit writes it
                    // synchronously before the screen moves on.
                    prefsEditor.putString("IMGVID", "VIDISNULL").commit();
                    Toast.makeText(this, "Report Saved", Toast.LENGTH_SHORT).show();
                    Intent intent = null;
                    if ("SITEVISIT".equals(checklistType)) {

                        // The report is complete, so the recovery rows for this site and checklist
                        // master id are deleted.
                        dbHelper.deleteRecoveredResponse(siteId, checkMasterId);
                        dbHelper.deletePhotoRecover(siteId, checkMasterId);

                        if (distanceReportEnabled) {
                            // Distance is worked out from the location history stored under
                            // checkVid; with distance reporting off, "0" is recorded instead.
                            String locationHistory = AppUtils.calculateDistance(dbHelper.getLocationHistory(checkVid), getApplicationContext());
                            dbHelper.insertDistance(vid, "SITEVISIT", siteId, "", userId, siteDateTime, siteLat + "", siteLon + "", locationHistory, siteAddress, "COMPLETE");
                        } else {
                            dbHelper.insertDistance(vid, "SITEVISIT", siteId, "", userId, siteDateTime, siteLat + "", siteLon + "", "0", siteAddress, "COMPLETE");
                        }
                        intent = new Intent(getApplicationContext(), SitesAndVisits.class);
                        // CLEAR_TOP brings an existing SitesAndVisits instance forward and closes
                        // the activities above it, this one included.
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else if ("TASKS".equals(checklistType)) {
                        // Tasks key their recovery rows by the task id rather than a site id.
                        dbHelper.deleteRecoveredTask(task.getTaskaid() + "", checkMasterId);
                        dbHelper.deletePhotoRecover(task.getTaskaid() + "", checkMasterId);

                        if (distanceReportEnabled) {
                            String locationHistory = AppUtils.calculateDistance(dbHelper.getLocationHistory(checkVid), getApplicationContext());

                            dbHelper.insertDistance(vid, "TASK", task.getTasksiteaid() + "", task.getTaskaid() + "", userId, siteDateTime, siteLat + "", siteLon + "", locationHistory, siteAddress, "COMPLETE");
                        } else {
                            dbHelper.insertDistance(vid, "TASK", task.getTasksiteaid() + "", task.getTaskaid() + "", userId, siteDateTime, siteLat + "", siteLon + "", "0", siteAddress, "COMPLETE");
                        }
                        // Needs at least one entry in taskRemarks, since the stage of the first
                        // remark goes into the status update along with stageAid.
                        dbHelper.updateTaskStatus(task.getTaskaid().toString(), stageAid, ((TaskRemarks) taskRemarks.get(0)).getStage(),"COMPLETE",currentDateandTime);
                        dbHelper.insertTaskRemarks(taskRemarks, "COMPLETE");

                        intent = new Intent(getApplicationContext(), TaskView.class);
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    // Reached by both checklist types; any other type saves the statuses and
                    // syncs, but opens no next screen.
                    AppUtils.startSync(getApplicationContext());
                    finish();
                } else {
                    // Without a network nothing is written and the user is pointed to the system
                    // settings.
                    AppUtils.showSettingsDialog(SignatureActivity.this, "The mobile data connection requires to save the reports", new Intent(Settings.ACTION_SETTINGS), "OK");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loginPrefs = getSharedPreferences("LOGINSTATUS", MODE_PRIVATE);
        prefsEditor = loginPrefs.edit();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Signatures");

        Intent intentToSigBoard = getIntent();
        checklistType = getIntent().getStringExtra("CHECKLISTTYPE");
        stageAid = intentToSigBoard.getStringExtra("STAGEAID");

        position = intentToSigBoard.getIntExtra("POSITION", -1);
        // VID defaults to an empty string and checkvid to null when the preferences lack them.
        vid = loginPrefs.getString("VID", "");
        checkVid = loginPrefs.getString("checkvid", null);
        // Distance reporting is on unless the preference says otherwise.
        distanceReportEnabled = loginPrefs.getBoolean("DISTANCEREPORTENABLE", true);
        checkMasterId = loginPrefs.getString("CHKMASTERID", "");
        siteLat = intentToSigBoard.getStringExtra("SITELAT");
        siteLon = intentToSigBoard.getStringExtra("SITELON");
        siteAddress = intentToSigBoard.getStringExtra("SITEADDRESS");
        siteDateTime = intentToSigBoard.getStringExtra("SITEDATETIME");
        if ("SITEVISIT".equals(checklistType)) {
            siteId = getIntent().getStringExtra("SITEID_");
        } else if ("TASKS".equals(checklistType)) {
            // Task and remarks come in as serializable extras, only for TASKS checklists.
            task = (Task) getIntent().getSerializableExtra("TASKS");
            taskRemarks = (List) getIntent().getSerializableExtra("TASKREMARK");
        }


        siteIdName = intentToSigBoard.getStringExtra("SITEIDNAME_");
        userId = intentToSigBoard.getStringExtra("USERID");
        submitButton = (Button) findViewById(R.id.btn_submit);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerChecklistSignature);
        dbHelper = new DatabaseHelper(SignatureActivity.this);

        signatureList = new ArrayList();
        // Replaces the empty list just made; the cast needs the helper to return an ArrayList, or
        // it throws ClassCastException.
        signatureList = (ArrayList) dbHelper.getSignaturesByChecklist(checkMasterId);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The activity is passed both as the context and as the third argument.
        signatureAdapter = new SignatureAdapter(SignatureActivity.this, signatureList, SignatureActivity.this);
        recyclerView.setAdapter(signatureAdapter);

        // Marks the returned row as signed, so it counts for the mandatory check and shows as
        // taken. DashBoard's pad returns with no checklist open: then there is no row to mark.
        if (position >= 0 && position < signatureList.size()) {
            // setting positional adapter values (controls showing in RecyclerView item)
            ((SignatureModule) signatureList.get(position)).setResponse(true);
            ((SignatureModule) signatureList.get(position)).setClicked(true);
            signatureAdapter.notifyDataSetChanged();
        }

        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen, then the event goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    //Recover signature list adapter
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved list replaces the one loaded from the database, along
        // with any row marked from POSITION.
        signatureList = (ArrayList) savedInstanceState.getSerializable("SIGNATURELIST");

        signatureAdapter = new SignatureAdapter(SignatureActivity.this, signatureList, SignatureActivity.this);
        recyclerView.setAdapter(signatureAdapter);
        signatureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The list is put in the bundle as a Serializable, so its SignatureModule items must be
        // serializable for the save to succeed.
        super.onSaveInstanceState(savedInstanceState);


        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putSerializable("SIGNATURELIST", signatureList);
    }


}
