package com.lorvotix.crisil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.database.DatabaseHelper;
import utils.AppUtils;

import com.lorvotix.crisil.modules.LoginModule;

import java.util.List;

/**
 * Shows an alert when GPS or internet goes off while the stored status is "OUT" and the matching
 * ringer setting is "Yes".
 */
public class gpsInternetTrackerReceiver extends BroadcastReceiver {
    List loginModules;
    String gpsRingerSetting = "No";
    String internetRingerSetting = "No";
    DatabaseHelper localDb;
    Uri ringtoneUri;
    Ringtone ringtone;
    LocationManager locationManager;
    boolean gpsEnabled;

    /** The application the receiver is registered with. */
    private static Context registeredWith;

    /** These broadcasts reach only receivers registered at run time: one per application. */
    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (registeredWith != app) {
            registeredWith = app;
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            app.registerReceiver(new gpsInternetTrackerReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RECEIVERRECEIVER","RECEIVER called");
        localDb = new DatabaseHelper(context);
        // With no login rows, both settings keep their "No" defaults and no alert is ever shown.
        loginModules = localDb.getLoginSettings();

        for (int loop = 0; loop < loginModules.size(); loop++) {
            gpsRingerSetting = ((LoginModule) loginModules.get(0)).getGpsringer();
            internetRingerSetting = ((LoginModule) loginModules.get(0)).getInternetringer();
        }
        ringtoneUri = RingtoneManager.getDefaultUri(4);
        ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            // Alert only when GPS is off, the GPS ringer is "Yes", and the status is "OUT".
            if (!AppUtils.isGpsEnabled(context) && gpsRingerSetting.equalsIgnoreCase("Yes") && AppUtils.getInOutStatus(AppUtils.getPrefs(context)).equalsIgnoreCase("OUT")) {
                AppUtils.showAlert(context, "GPS", "Please turn on GPS");
            }
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d("NetworkCheckReceiver", "NetworkCheckReceiver invoked...");
            // Each early return leaves the connectivity change silent: first when alerts are to be
            // skipped, next when the internet ringer is not "Yes".
            if (AppUtils.skipConnectivityAlert(context)) {
                Log.d("NetworkCheckReceiver", "disconnected");



                return;
            }
            if (!internetRingerSetting.equalsIgnoreCase("Yes")) {
                Log.d("NetworkCheckReceiver", "disconnected");


                return;
            }
            // Stays quiet if internet is available or the status is anything other than "OUT".
            if (AppUtils.isNetworkAvailable(context) || !AppUtils.getInOutStatus(AppUtils.getPrefs(context)).equalsIgnoreCase("OUT")) {
                return;
            }
            AppUtils.showAlert(context, "INTERNET", "Please turn on internet Connection");
        } else {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // Applies the same four conditions as the connectivity branch, written as one
                // test.
                if (!AppUtils.skipConnectivityAlert(context) && internetRingerSetting.equalsIgnoreCase("Yes") && !AppUtils.isNetworkAvailable(context) && AppUtils.getInOutStatus(AppUtils.getPrefs(context)).equalsIgnoreCase("OUT")) {
                    AppUtils.showAlert(context, "INTERNET", "Please turn on internet Connection");
                }
            }
        }
    }
}
