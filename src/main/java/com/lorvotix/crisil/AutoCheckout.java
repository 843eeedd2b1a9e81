/*
 * Performs an automatic check-out when a scheduled broadcast arrives. onReceive stores the
 * context, intent, preferences and editor in fields and reads the due time from
 * CHECKOUTDATETIMEINLONG. It calls start only when network and GPS are both available and that
 * time has passed; start loads the visit id, user id and distance setting and runs checkOut. In
 * every other case it re-arms an alarm under request code 67679 for the same time. checkOut takes
 * the last stored location from preferences, writes distance, visit and location records through
 * DatabaseHelper, resets the check status, posts a notification and, when asked, reopens
 * DashBoard.
 */
package com.lorvotix.crisil;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.database.DatabaseHelper;
import device.DeviceInfo;
import utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AutoCheckout extends BroadcastReceiver {
    
    DatabaseHelper dataHelper;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String checkVid;
    String userId;
    /**
     * Epoch milliseconds at which the checkout is due. If the preference is missing this stays 0,
     * which is always in the past, so a device with network and GPS checks out at once.
     */
    long checkOutTime = 0;
    boolean distanceReportEnabled;
    /**
     * Formatted checkout time written into every record. If CHECKOUTDATETIME is not stored, it
     * falls back to the initial locationTime value.
     */
    String checkOutDateTime = "";
    Intent i;
    boolean refresh = false;
    private String latitude;
    private String longitude;
    private String address = "Not found";
    private String provider = "Not found";
    private String accuracy;
    private String locationTime = "2018-01-01 01:01:01";
    private String logTag = "AUTOCHECKOUTTAG";
    
    /**
     * Reverse-geocodes the point with the English locale and joins the address lines of the first
     * match with spaces, leaving a trailing space. For example, the lines "12 Main St" and
     * "Springfield" give "12 Main St Springfield ". A null list gives an empty string. An empty
     * list throws on get(0), and the catch turns that into an empty string too.
     */
    private String getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append(" ");
                }
                result.append(sb.toString());
                Log.w("loction address", "" + sb.toString());
            } else {
                Log.w("loction address", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("loction address", "Cannot get Address!");
        }
        return result.toString();
    }
    
    /**
     * Copies the last location saved in preferences into the fields. Missing keys fall back to
     * "0.0" for the coordinates and "Not found" for the text values, while locationTime keeps its
     * current value.
     */
    private void loadLocation() {
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
        provider = prefs.getString("PROVIDER", "Not found");
        accuracy = prefs.getString("ACCURACY", "Not found");
    }
    
    private void checkOut(String vId, String dateTime) {
        // All steps share one try, and the checkout records come first: a failure part-way
        // leaves the OUT status and the visit id in place, and only prints the exception.
        try {
            // lat is replaced only when a stored fix exists, so the records for a missing fix
            // carry 0.0 for both coordinates.
            String lat = "0.0";
            context.startService(new Intent(context, RingerServiceForLocation.class));
            
            loadLocation();
            String latest = prefs.getString("LATITUDE", "0.0");
            String lngest = prefs.getString("LONGITUDE", "0.0");
            String address2 = "";
            // A fix counts as missing only when both strings are exactly "0.0". In that case no
            // geocoding is done and the lowercase latitude/longitude keys stay as they were. Any
            // other pair is geocoded and copied to those keys with a synchronous commit.
            if (latest.equalsIgnoreCase("0.0") && lngest.equalsIgnoreCase("0.0")) {
                address2 = "Not Available";
                lngest = "0.0";
            } else {
                address2 = getAddress(Double.parseDouble(latest), Double.parseDouble(lngest));
                lat = latest;
                editor.putString("latitude", latest);
                editor.putString("longitude", lngest);
                editor.commit();
            }
            // With distance reporting on, the distance travelled comes from this visit's stored
            // location history. Otherwise the literal "0" is stored in that field.
            if (distanceReportEnabled) {
                context.startService(new Intent(context, RingerServiceForLocation.class));
                loadLocation();
                String historyDistance = AppUtils.calculateDistance(dataHelper.getLocationHistory(vId), context);
                dataHelper.insertDistance(vId, "CHECKOUT", "", "",
                        userId, checkOutDateTime, "" + lat, "" + lngest, historyDistance, address2,
                        "COMPLETE");
            } else {
                dataHelper.insertDistance(vId, "CHECKOUT", "", "",
                        userId, checkOutDateTime, "" + lat, "" + lngest, "0", address2,
                        "COMPLETE");
                
            }
            // Marks the visit OUT with status COMPLETE and type AUTOCHECKOUT. It uses the same
            // checkOutDateTime and coordinates as the distance record above.
            dataHelper.updateCheckOut(vId, checkOutDateTime, "0", lat, "" + lngest,
                    "AUTOCHECKOUT", address2, "OUT", "COMPLETE", "");
            // Also logs the checkout point as a location row tied to the visit. The row holds the
            // current battery level, the device id, and the provider, accuracy and time that
            // loadLocation read.
            dataHelper.insertLocation(userId, checkOutDateTime, "" + lngest, "" + lat,
                    "" + AppUtils.getBatteryLevel(context), provider, accuracy,
                    locationTime, "valid", "COMPLETE", DeviceInfo.getDeviceId(context), "0", vId, "AUTOCHECKOUT");
            
            // BootReceiver schedules a checkout only when Check reads "OUT", so after this reset a
            // reboot does not arm another auto checkout.
            editor.putString("Check", "NA");
            editor.apply();
            
            System.out.println("CHECKOUT:" + address2);
            
            showNotification();
            
            // REFRESH comes from the triggering intent and defaults to false. When it is true,
            // DashBoard opens in a new, cleared task; FLAG_ACTIVITY_NEW_TASK is required to start
            // an activity from a receiver's context.
            refresh = i.getBooleanExtra("REFRESH", false);
            
            if (refresh) {
                Intent dashBoard = new Intent(context, DashBoard.class);
                dashBoard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(dashBoard);
            }
            
            Toast.makeText(context, "CHECK OUT DONE", Toast.LENGTH_LONG).show();
            
            // The visit id key is overwritten last, so a later start reads "checkOutDone" here
            // rather than a real visit id.
            editor.putString("checkvid", "checkOutDone");
            editor.commit();
            
        } catch (Exception e) {
            System.out.println("Exception in Punch out---" + e);
        }
    }
    
    /**
     * Creates channel "channel-01" at high importance on each call; re-creating an existing
     * channel with the same values has no effect. It posts under id 1, so each auto checkout
     * replaces the previous notice. Tapping the notice opens SplashScreen through a
     * TaskStackBuilder back stack, and auto-cancel then removes it.
     */
    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, SplashScreen.class);
        android.app.PendingIntent pendingIntent;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String CHANNEL_ID = "channel-01";
        NotificationCompat.Builder builder;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Channel Name", importance);
        notificationManager.createNotificationChannel(notificationChannel);
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setTicker("Notification")
                .setSmallIcon(R.drawable.final1)
                .setContentTitle("FieldC")
                .setContentText("Auto Checkout Done");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        pendingIntent = stackBuilder.getPendingIntent(0, android.app.PendingIntent.FLAG_IMMUTABLE);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1, builder.build());
    }
    
    
    /**
     * Must run after onReceive has set context and prefs. Missing preferences give visit id "NA",
     * user id "NA" and distance reporting turned on.
     */
    public void start() {
        dataHelper = new DatabaseHelper(context);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        
        checkVid = prefs.getString("checkvid", "NA");
        userId = prefs.getString("USERID", "NA");
        distanceReportEnabled = prefs.getBoolean("DISTANCEREPORTENABLE", true);
        checkOut(checkVid, checkOutDateTime);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.i = intent;
        prefs = AppUtils.getPrefs(context);
        editor = prefs.edit();
        // Both times are read from preferences, not from the intent, so the extras put on the
        // rescheduled intents below do not affect this method.
        checkOutDateTime = prefs.getString("CHECKOUTDATETIME", locationTime);
        checkOutTime = prefs.getLong("CHECKOUTDATETIMEINLONG", checkOutTime);
        
        // Checkout needs both a network connection and GPS. If either one is off, the outer else
        // re-arms the alarm for the same checkOutTime.
        if (AppUtils.isNetworkAvailable(context) &&
                AppUtils.isGpsEnabled(context)) {
            Date checkOutDateTime = new Date(checkOutTime);
            Date currentTime = Calendar.getInstance().getTime();
            // Example: with checkOutTime at 18:00, a broadcast at 18:00:05 finds the time before
            // now and checks out, while one at 17:59 arms the alarm again for 18:00.
            if (checkOutDateTime.before(currentTime)) {
                start();
            } else {
                Intent intent1 = new Intent(context, AutoCheckout.class);
                intent1.putExtra("RECEIVER", "AUTOCHECKOUT");
                Date time = new Date(checkOutTime);
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                String time2 = inputFormat.format(time);
                intent1.putExtra("CHECKOUTDATETIME", time2);
                // BootReceiver builds its AutoCheckout alarm with the same request code and target
                // class, so the alarm set here replaces any alarm it set, and the reverse.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 67679, intent1, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                try {
                    // On Android 12 and later, the method returns without arming a retry when
                    // exact alarms are not permitted. Scheduling exceptions are discarded.
                    if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.S){
                        if (alarmManager.canScheduleExactAlarms()) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, checkOutTime, pendingIntent);
                        }else {
                            return;
                        }
                    }else{
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, checkOutTime, pendingIntent);
                    }
                } catch (Exception e) {

                }
            }
        } else {
            // This is the same re-arm, reached when network or GPS is unavailable. If checkOutTime
            // is already in the past, AlarmManager fires the alarm right away, so the receiver
            // runs again at once.
            Intent intent1 = new Intent(context, AutoCheckout.class);
            intent1.putExtra("RECEIVER", "AUTOCHECKOUT");
            Date time = new Date(checkOutTime);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String time2 = inputFormat.format(time);
            intent1.putExtra("CHECKOUTDATETIME", time2);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 67679, intent1, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            try {
                if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.S){
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, checkOutTime, pendingIntent);
                    }else {
                        return;
                    }
                }else{
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, checkOutTime, pendingIntent);
                }
            } catch (Exception e) {

            }
        }
    }
}
