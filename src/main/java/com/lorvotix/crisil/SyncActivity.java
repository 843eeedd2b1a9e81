/*
 * Shows counts of completed check-ins, visited sites and files in the photo folder, and starts a
 * sync on request. The sync button checks the network, shows a non-cancelable spinner and calls
 * AppUtils.startSync. The spinner stays up until a com.lorvotix.crisil.DismissSync broadcast
 * arrives; its receiver recounts everything and dismisses the spinner. The receiver is registered
 * in onCreate and removed in onDestroy.
 */
package com.lorvotix.crisil;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import utils.AppUtils;

import java.io.File;
import java.util.List;

public class SyncActivity extends AppCompatActivity {
    Toolbar toolbar;
    DatabaseHelper databaseHelper;
    TextView checkInCountText, siteVisitCountText, photoCountText;
    Button syncButton;
    ProgressDialog progressDialog;
    private File[] mediaDirs;
    private String pixDirPath;

    /**
     * Any DismissSync broadcast refreshes the counts, whether or not this screen started the sync.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCounts();
        }
    };

    /**
     * Repeats the counting done in onCreate, then dismisses the spinner. photoCountText keeps its
     * old value when the folder is absent.
     */
    private void refreshCounts() {
        // Get completed check in checkouts
        List checkInOutList = databaseHelper.getCompletedCheckInOuts();
        // Get visited sites
        List visitedSitesList = databaseHelper.getTaskRemarks("", true);

        checkInCountText.setText("" + checkInOutList.size());
        siteVisitCountText.setText("" + visitedSitesList.size());

        File directory = new File(pixDirPath);
        if (directory.exists()) {
            File[] mediaFiles = directory.listFiles();
            // Counts every entry in the folder, including AR and VR photos of all visits and any
            // subfolders.
            photoCountText.setText("" + mediaFiles.length);
        }
        dismissProgress();
    }

    /**
     * Posts to the UI thread, so it may be called from any thread. Each call builds a new dialog,
     * and dismissProgress only reaches the latest one.
     */
    public void showSyncProgress(final String title) {
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog = new ProgressDialog(SyncActivity.this, R.style.MyAlertDialogStyle);
                progressDialog.setTitle(title);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sync");
        syncButton = (Button) findViewById(R.id.btn_sync);
        checkInCountText = (TextView) findViewById(R.id.txtCheckIn_out_count);
        siteVisitCountText = (TextView) findViewById(R.id.txtSite_visit_count);
        photoCountText = (TextView) findViewById(R.id.txtPhotos_count);
        mediaDirs = getExternalMediaDirs();
        // Same folder the attendance screen writes its photos to.
        pixDirPath = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";
        databaseHelper = new DatabaseHelper(getApplicationContext());
        // Opens the database for writing before the count queries below.
        databaseHelper.getWritableDatabase();
        // Get completed check in checkouts
        List checkInOutList = databaseHelper.getCompletedCheckInOuts();
        // Get visited sites
        List visitedSitesList = databaseHelper.getTaskRemarks("", true);

        checkInCountText.setText("" + checkInOutList.size());
        siteVisitCountText.setText("" + visitedSitesList.size());

        File directory = new File(pixDirPath);
        if (directory.exists()) {
            File[] mediaFiles = directory.listFiles();
            photoCountText.setText("" + mediaFiles.length);
        }

        IntentFilter intentFilter = new IntentFilter("com.lorvotix.crisil.DismissSync");
        // RECEIVER_EXPORTED lets broadcasts sent from outside the app reach the receiver as well.
        registerReceiver(syncReceiver, intentFilter, Context.RECEIVER_EXPORTED);

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only the settings dialog is shown and no spinner appears.
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    AppUtils.showSettingsDialog(SyncActivity.this);
                } else {
                    showSyncProgress("Syncing in process....");
                    AppUtils.startSync(getApplicationContext());

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Unlike the attendance screen, this passes items on to the superclass after handling Up.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so count updates arrive for the whole life of
        // the screen.
        unregisterReceiver(syncReceiver);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
