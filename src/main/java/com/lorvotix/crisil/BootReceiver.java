/*
 * Handles broadcasts and does nothing unless a user id is stored. With a user id, it loads the
 * login settings and the completed check-ins and parses the sync time from the first login
 * settings row. Only on BOOT_COMPLETED does it continue: it clears the checkout state and, if the
 * stored Check value is "OUT", compares now with the saved auto-checkout time. A future time gets
 * an AutoCheckout alarm plus AppUtils.resetAlarms. A past time cancels that alarm and broadcasts
 * to AutoCheckout directly. Exceptions inside the boot branch are printed and swallowed.
 */
package com.lorvotix.crisil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.database.DatabaseHelper;
import utils.AppUtils;

import com.lorvotix.crisil.modules.LoginModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BootReceiver extends BroadcastReceiver {
    
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    DatabaseHelper dataHelper;
    
    List loginModules;
    List taskList;
    List siteList;
    
    int syncTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
    private String currentDateText;
    private String autoCheckoutText;
    private String savedDate;
    /**
     * Epoch milliseconds of the planned auto checkout. The default is the 12-hour length
     * 43,200,000, which read as an epoch time falls in 1970.
     */
    long autoCheckoutTime = 12 * 60 * 60 * 1000;
    boolean distanceReportEnabled = true;
    private String checkStatus;
    private Date currentDate;
    private Date autoCheckoutDate;
    private String userId = "NA";
    private String logTag = "BOOTRECEIVERTAG";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        prefs = AppUtils.getPrefs(context);
        editor = prefs.edit();
        dataHelper = new DatabaseHelper(context);
        
        userId = prefs.getString("USERID", "NA");
        if (!userId.equalsIgnoreCase("NA")) {
            
            loginModules = dataHelper.getLoginSettings();
            taskList = dataHelper.getCompletedCheckInOuts();
            // Requires at least one login settings row with a numeric sync time. Otherwise the
            // exception is thrown outside any try and leaves onReceive.
            syncTime = Integer.parseInt(((LoginModule) loginModules.get(0)).getSynctime());
            
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                
                siteList = dataHelper.getCheckInConfigs();
                autoCheckoutTime = prefs.getLong("AUTOCHECKOUTTIME", 12 * 60 * 60 * 1000);
                distanceReportEnabled = prefs.getBoolean("DISTANCEREPORTENABLE", true);
                AppUtils.clearCheckoutState(context);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    currentDateText = sdf.format(new Date());
                    savedDate = AppUtils.getCheckVid(context);
                    checkStatus = prefs.getString("Check", "NA");
                    // Formatting both times as "yyyy-MM-dd HH:mm:ss" and parsing them back drops
                    // the milliseconds, so the comparison below works to the second.
                    Date date = new Date(autoCheckoutTime);
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    autoCheckoutText = inputFormat.format(date);
                    try {
                        currentDate = inputFormat.parse(currentDateText);
                        autoCheckoutDate = inputFormat.parse(autoCheckoutText);
                    } catch (Exception e) {
                        System.out.println("Error In Boot Receiver :\n" + e.toString());
                    }
                    
                    // Only the "OUT" status, in any case, leads to scheduling. AutoCheckout sets
                    // Check to "NA" once it has checked out, so a finished checkout is skipped.
                    if (checkStatus.equalsIgnoreCase("OUT")) {
                        
                        // Example: with a saved time of 18:00, a boot at 17:30 takes the alarm
                        // branch and a boot at 18:10 takes the immediate branch. With the default
                        // value the date lies in 1970, so the immediate branch runs.
                        if (currentDate.before(autoCheckoutDate)) {
                            
                            Intent locationIntent = new Intent(context, AutoCheckout.class);
                            locationIntent.putExtra("RECEIVER", "AUTOCHECKOUT");
                            locationIntent.putExtra("CHECKOUTDATETIMEINLONG", autoCheckoutTime);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 67679,
                                    locationIntent, PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            // set() and setExactAndAllowWhileIdle use the same PendingIntent, so
                            // the exact call replaces the inexact alarm. On Android 12 and later
                            // without exact-alarm permission, the inexact alarm stays in place.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, autoCheckoutTime, pendingIntent);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                if (alarmManager.canScheduleExactAlarms()) {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, autoCheckoutTime, pendingIntent);
                                }
                            } else {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, autoCheckoutTime, pendingIntent);
                            }
                            
                            AppUtils.resetAlarms(context);
                            
                        } else {
                            
                            Intent locationIntent = new Intent(context, AutoCheckout.class);
                            locationIntent.putExtra("CHECKOUTDATETIMEINLONG", autoCheckoutTime);
                            locationIntent.putExtra("REFRESH", false);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                    67679, locationIntent, PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            // Cancelling first removes any AutoCheckout alarm pending under 67679
                            // before the checkout is triggered now. REFRESH false stops
                            // AutoCheckout from reopening DashBoard.
                            alarmManager.cancel(pendingIntent);
                            context.sendBroadcast(locationIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
