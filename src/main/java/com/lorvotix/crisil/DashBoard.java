package com.lorvotix.crisil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.checklist.IncidentManagementFragment;
import utils.AppUtils;

/**
 * The home screen: one entry for each screen of the app that nothing else starts.
 */
public class DashBoard extends AppCompatActivity {

    SharedPreferences prefs;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs = AppUtils.getPrefs(this);
        ((TextView) findViewById(R.id.tv_welcome)).setText(getString(R.string.welcome, prefs.getString("FNAME", "")));
        open(R.id.btn_sitevisits, screen(SitesAndVisits.class));
        open(R.id.btn_guardattendance, screen(GuardSites.class));
        open(R.id.btn_editattendance, screen(EditGuardAttendance.class));
        open(R.id.btn_settings, screen(Settings.class));
        open(R.id.btn_profile, screen(UserProfile.class));
        open(R.id.btn_multiselect, screen(CustomSpinner.class));
        open(R.id.btn_navigation, screen(MainActivity.class));
        open(R.id.btn_sites, screen(Sites.class));
        open(R.id.btn_signatureboard, screen(SignatureBoard.class));
        open(R.id.btn_sync, screen(SyncActivity.class));
        open(R.id.btn_gassites, screen(com.lorvotix.crisil.gas.GasSites.class).putExtra("GUARDCHECKINSTATUS", "NA"));
        open(R.id.btn_incidentdashboard, screen(IncidentWebview.class));
        open(R.id.btn_maindashboard, screen(ImageWebview.class));
        open(R.id.btn_completedvisits, screen(CompletedVisits.class));
        open(R.id.btn_tasks, screen(TaskView.class));
        // Check in or out as the state is when tapped (the automatic check-out may have run since).
        findViewById(R.id.btn_checkinout).setOnClickListener(v -> startActivity(screen(checkinout.class).putExtra("userid_pass", prefs.getString("USERID", "NA"))
                .putExtra("username_pass", prefs.getString("FNAME", "")).putExtra("check_pass", AppUtils.getInOutStatus(this).equalsIgnoreCase("OUT") ? "OUT" : "IN")));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_incidents, new IncidentManagementFragment()).commit();
        }
    }

    /** Opens the screen when the entry is tapped. */
    private void open(int entryId, final Intent screen) {
        findViewById(entryId).setOnClickListener(v -> startActivity(screen));
    }

    private Intent screen(Class<?> activity) {
        return new Intent(this, activity);
    }
}
