/*
 * Screen that lists the checklists for a site visit or a task and opens the questions screen for
 * the one tapped. onCreate reads the checklist type and the site or task data from the launching
 * intent, sets up the list, and starts LoadChecklistTask on the thread pool. The task shows a
 * blocking progress dialog, loads checklists from DatabaseHelper in the background, then binds
 * them to a ChecklistAdapter on the main thread. Tapping a row saves the checklist master id and
 * version to preferences and passes the site, task and checklist details on to ChecklistQuestions.
 */
package com.lorvotix.crisil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.questions.ChecklistAdapter;
import app.database.DatabaseHelper;
import app.checklist.ItemClickListener;
import utils.AppUtils;

import com.lorvotix.crisil.modules.Grandmaster;
import com.lorvotix.crisil.modules.Task;

import java.util.ArrayList;
import java.util.List;

public class CheckList extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private String checklistType;
    private Task task;
    /**
     * Starts as an empty list and is replaced by the background load. For types other than
     * SITEVISIT and TASKS it stays empty, so the screen shows no rows.
     */
    List checklists = new ArrayList<>();
    ChecklistAdapter adapter;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    DatabaseHelper dataHelper;
    private String locationTime = "NA";
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String distance = "0.0";
    private String address = "Not Found";
    String userId;
    String siteLat;
    String siteLon;
    String siteId;
    String siteIdName;
    String siteDateTime;
    String siteAddress;
    private ProgressDialog progressDialog;
    String firstName;
    String lastName;
    String version;
    
    /**
     * Fills the device location fields from preferences, with "0.0" or "Not found" for missing
     * keys. siteLat and siteLon are left as they came in the intent.
     */
    public void loadLocation() {
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
        
    }
    
    /**
     * doInBackground hands off to loadChecklists on a pool thread, and onPostExecute hands off to
     * showChecklists on the main thread. As a result, checklists is assigned before the adapter
     * reads it.
     */
    public class LoadChecklistTask extends AsyncTask<Void, Void, Void> {
        
        protected Void loadChecklists(Void... param) {
            
            if (checklistType.equals("SITEVISIT")) {
                checklists = dataHelper.getAllChecklists();
            } else if (checklistType.equals("TASKS")) {
                // Task mode needs the TASKS extra to hold a Task, because its chkaid is read here
                // as the query key.
                checklists = dataHelper.getChecklistById(String.valueOf(task.getChkaid()));
            } else {
                return null;
            }
            return null;
        }
        
        protected void showChecklists(Void result) {
            super.onPostExecute(result);
            
            adapter = new ChecklistAdapter(CheckList.this, checklists, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    
                    Log.d("NNNNNNNN", "" + ((Grandmaster) checklists.get(position)).getChecklist());
                    // Both values are saved with apply, which writes asynchronously. The version
                    // is also passed in the extras below.
                    prefs.edit().putString("CHKMASTERID", ((Grandmaster) checklists.get(position))
                            .getChkmasterid()).apply();
                    prefs.edit().putString("CHKVERSION", ((Grandmaster) checklists.get(position))
                            .getVersion()).apply();
                    
                    version = ((Grandmaster) checklists.get(position)).getVersion();
                    
                    // Site fields are forwarded as received: site id and name are null in TASKS
                    // mode, and the Task is null in SITEVISIT mode.
                    Intent questionScreen = new Intent(CheckList.this, ChecklistQuestions.class);
                    questionScreen.putExtra("SITEID_", siteId);
                    questionScreen.putExtra("CHKNAME", ((Grandmaster) checklists.get(position)).getChkname());
                    questionScreen.putExtra("SITELAT", siteLat);
                    questionScreen.putExtra("SITELON", siteLon);
                    questionScreen.putExtra("SITEDATETIME", siteDateTime);
                    questionScreen.putExtra("CHKVERSION", version);
                    questionScreen.putExtra("SITEIDNAME_", siteIdName);
                    questionScreen.putExtra("SITEADDRESS", siteAddress);
                    questionScreen.putExtra("CHECKLISTTYPE", checklistType);
                    questionScreen.putExtra("TASKS", task);
                    startActivity(questionScreen);
                }
            }, siteId);
            
            recyclerView.setAdapter(adapter);
            
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        
        @Override
        protected Void doInBackground(Void... params) {
            return loadChecklists(params);
        }
        
        @Override
        protected void onPostExecute(Void result) {
            showChecklists(result);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and replaces the one built in onCreate. Only
            // showChecklists or onDestroy dismisses it.
            progressDialog = ProgressDialog.show(CheckList.this, " Please Wait", "Loading Checklist", false, false);
        }
        
    }
    
    @Override
    public void onClick(View view) { }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_list);
        
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("ChecklistName");
        
        prefs = AppUtils.getPrefs(this);
        editor = prefs.edit();
        
        firstName = prefs.getString("FNAME", "");
        lastName = prefs.getString("LNAME", "");
        userId = prefs.getString("USERID", "");
        
        Intent intent = getIntent();
        
        // CHECKLISTTYPE, SITELAT and SITELON must be present, because equals and equalsIgnoreCase
        // are called on them directly and a missing extra throws.
        checklistType = intent.getStringExtra("CHECKLISTTYPE");
        if (checklistType.equals("SITEVISIT")) {
            siteId = intent.getStringExtra("SITEID_");
            siteIdName = intent.getStringExtra("SITEIDNAME_");
        } else if (checklistType.equals("TASKS")) {
            task = (Task) intent.getSerializableExtra("TASKS");
            
        }
        siteLat = intent.getStringExtra("SITELAT");
        siteLon = intent.getStringExtra("SITELON");
        
        // If either site coordinate is the string "0.0", the last stored device location is loaded
        // into the latitude and longitude fields.
        if (siteLat.equalsIgnoreCase("0.0") || siteLon.equalsIgnoreCase("0.0")) {
            loadLocation();
        }
        Log.d("ALLLATLON", "CHECKLIST lat lon " + siteLat + " " + siteLon);
        siteDateTime = intent.getStringExtra("SITEDATETIME");
        siteAddress = intent.getStringExtra("SITEADDRESS");
        
        dataHelper = new DatabaseHelper(this);
        
        recyclerView = findViewById(R.id.recycler);
        // This dialog is never shown. onPreExecute replaces the field with a shown dialog, and
        // onDestroy dismisses whichever one is current.
        progressDialog = new ProgressDialog(this);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting
        // behind them on the serial executor.
        new LoadChecklistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        int id = item.getItemId();
        
        // The toolbar's up arrow closes this screen and returns to the one below it on the back
        // stack.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onDestroy() {
        // Dismissing here avoids a leaked-window error when the activity is destroyed while the
        // load is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
