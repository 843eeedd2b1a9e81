package utils;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lorvotix.crisil.AlarmReceiver;
import com.lorvotix.crisil.AlarmReceiverForRingerServiceLocation;
import com.lorvotix.crisil.AutoCheckout;
import com.lorvotix.crisil.Cleardata;
import com.lorvotix.crisil.RingerService;
import com.lorvotix.crisil.ScreenOnOffReceiver;
import com.lorvotix.crisil.Testing;
import com.lorvotix.crisil.WM;
import com.lorvotix.crisil.gpsInternetTrackerReceiver;
import com.lorvotix.crisil.modules.IsvalidLocation;
import com.lorvotix.crisil.modules.LatLonModule;

import app.database.DatabaseHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared helpers: the LOGINSTATUS preferences, dates, connectivity, location, the
 * settings dialogs, the alarms and the sync.
 */
public class AppUtils {

    private static final String PREFS_NAME = "LOGINSTATUS";

    // Request codes are the ones the receivers and their callers use.
    private static final int SYNC_ALARM_CODE = 67678;
    private static final int LOCATION_ALARM_CODE = 67620;
    private static final int AUTO_CHECKOUT_CODE = 67679;
    private static final int LOCATION_INTERVAL = 60000;

    /** A fix less accurate than this (metres) is not stored. */
    private static final float MAX_ACCURACY = 100f;
    /** A fix closer than this (metres, or its accuracy when larger) to the last one is no move. */
    private static final float MIN_MOVE = 10f;
    /** Faster than this (metres per second, about 200 km/h) from the last fix is a jump. */
    private static final float MAX_SPEED = 55f;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id (the users aid), "NA" when nobody is signed in. */
    public static String getUserId(Context context) {
        return getPrefs(context).getString("USERID", "NA");
    }

    /** The id of the visit in progress. */
    public static String getVid(Context context) {
        return getPrefs(context).getString("VID", "NA");
    }

    /** The id of the open check-in (checkOutDone after a check-out). */
    public static String getCheckVid(Context context) {
        return getPrefs(context).getString("checkvid", "NA");
    }

    /** The SOS recipient stored at sign-in, "NA" when there is none. */
    public static String getEmergencyNumber(Context context) {
        String number = getPrefs(context).getString("RECIPIENT", "NA");
        return number == null || number.trim().isEmpty() ? "NA" : number.trim();
    }

    /** "OUT" while checked in (the check-in writes it under "Check"), else "NA". */
    public static String getInOutStatus(SharedPreferences prefs) {
        return prefs.getString("Check", "NA");
    }

    public static String getInOutStatus(Context context) {
        return getInOutStatus(getPrefs(context));
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Today as yyyy-MM-dd, the form of the tasks' scheduled dates. */
    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }

    public static String formatDate(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(timeInMillis));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** True on Wi-Fi: the warning about the internet being off is then left out. */
    public static boolean skipConnectivityAlert(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The mobile network's operator, or null without one. */
    public static String getNetworkSource(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String operator = tm.getNetworkOperatorName();
        return operator == null || operator.isEmpty() ? null : operator;
    }

    /** The battery charge in percent, -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        return Math.round(level * 100f / scale);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isAutoTimeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) > 0;
    }

    public static boolean isAutoTimeZoneEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) > 0;
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (permission != null && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Weighs a new fix against the last stored one (last, from DatabaseHelper.getLastLocation):
     * the first fix is valid; one less accurate than MAX_ACCURACY is not; one that has not moved
     * beyond MIN_MOVE (or its accuracy) is not, and asks for the last row's time to be moved to
     * this fix (updateLocationTime); one that would need more than MAX_SPEED is not. The activity
     * (the recognised motion; the callers know none and pass "activity_unknown") is not weighed.
     */
    public static IsvalidLocation validateLocation(Location location, LatLonModule last, String activity, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        IsvalidLocation result = new IsvalidLocation();
        result.setCurrentLocationDateTime(format.format(new Date(location.getTime())));
        if (last == null || last.getLocationTime() == null || (last.getLat() == 0.0 && last.getLon() == 0.0)) {
            result.setValidLocation(!(location.hasAccuracy() && location.getAccuracy() > MAX_ACCURACY));
            return result;
        }
        result.setPreviousLocationDateTime(last.getLocationTime());
        if (location.hasAccuracy() && location.getAccuracy() > MAX_ACCURACY) {
            result.setValidLocation(false);
            return result;
        }
        float[] distance = new float[1];
        Location.distanceBetween(last.getLat(), last.getLon(), location.getLatitude(), location.getLongitude(), distance);
        if (distance[0] <= Math.max(MIN_MOVE, location.getAccuracy())) {
            result.setValidLocation(false);
            result.setUpdateLocationTime(true);
            return result;
        }
        try {
            long seconds = (location.getTime() - format.parse(last.getLocationTime()).getTime()) / 1000;
            if (seconds > 0 && distance[0] / seconds > MAX_SPEED) {
                result.setValidLocation(false);
                return result;
            }
        } catch (ParseException e) {
            // the last time is not in the stored form: no speed to weigh
        }
        result.setValidLocation(true);
        return result;
    }

    /**
     * The distance travelled along a location history (LatLonModule entries, in either order), in
     * kilometres with two decimals.
     */
    public static String calculateDistance(List locationHistory, Context context) {
        double metres = 0;
        if (locationHistory != null) {
            float[] leg = new float[1];
            for (int i = 1; i < locationHistory.size(); i++) {
                LatLonModule from = (LatLonModule) locationHistory.get(i - 1);
                LatLonModule to = (LatLonModule) locationHistory.get(i);
                Location.distanceBetween(from.getLat(), from.getLon(), to.getLat(), to.getLon(), leg);
                metres += leg[0];
            }
        }
        return String.format(Locale.ENGLISH, "%.2f", metres / 1000);
    }

    /** A dialog with the message whose button opens the given settings screen. */
    public static void showSettingsDialog(final Context context, String message, final Intent settings, String buttonText) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(settings);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The settings dialog for a missing connection. */
    public static void showSettingsDialog(Context context) {
        showSettingsDialog(context, "No internet connection. Please turn on mobile data or Wi-Fi.",
                new Intent(Settings.ACTION_WIRELESS_SETTINGS), "Settings");
    }

    public static void showLocationSettingsAlert(Context context) {
        showSettingsDialog(context, "Location is disabled. Please enable Location.",
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), "Settings");
    }

    /** Opens the full-screen alarm (Testing) for "GPS" or "INTERNET" with the message. */
    public static void showAlert(Context context, String dialogFor, String message) {
        Intent alert = new Intent(context, Testing.class);
        alert.putExtra("DIALOGFOR", dialogFor);
        alert.putExtra("DIALOGMESSAGE", message);
        alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(alert);
    }

    /** Starts RingerService, which downloads and uploads everything pending. */
    public static void startSync(Context context) {
        context.startService(new Intent(context, RingerService.class));
    }

    /**
     * Arms the periodic sync (AlarmReceiver, every SERVICETIME milliseconds) and the location
     * alarm (AlarmReceiverForRingerServiceLocation, one minute on; it re-arms itself), and enqueues
     * the daily database backup (WM); registers the screen (SOS) and GPS/internet receivers.
     */
    public static void resetAlarms(Context context) {
        Context app = context.getApplicationContext();
        ScreenOnOffReceiver.register(app);
        gpsInternetTrackerReceiver.register(app);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        int serviceTime = getPrefs(app).getInt("SERVICETIME", 60000);
        if (serviceTime <= 0) {
            serviceTime = 60000;
        }
        PendingIntent sync = PendingIntent.getBroadcast(app, SYNC_ALARM_CODE,
                new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now + serviceTime, serviceTime, sync);
        PendingIntent location = PendingIntent.getBroadcast(app, LOCATION_ALARM_CODE,
                new Intent(app, AlarmReceiverForRingerServiceLocation.class), PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, now + LOCATION_INTERVAL, location);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, now + LOCATION_INTERVAL, location);
        }
        WorkManager.getInstance(app).enqueueUniquePeriodicWork("MYWORKMYWORK", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(WM.class, 1, TimeUnit.DAYS).build());
    }

    /** Cancels the armed automatic check-out, which the caller arms again as the state says. */
    public static void clearCheckoutState(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, AUTO_CHECKOUT_CODE,
                new Intent(context, AutoCheckout.class), PendingIntent.FLAG_IMMUTABLE));
    }

    /** Makes the app's folders for photos and backups (.fieldor/pix, .fieldor/db). */
    public static void init() {
        Cleardata app = Cleardata.getInstance();
        if (app == null) {
            return;
        }
        File[] mediaDirs = app.getExternalMediaDirs();
        if (mediaDirs.length == 0 || mediaDirs[0] == null) {
            return;
        }
        new File(mediaDirs[0], ".fieldor/pix").mkdirs();
        new File(mediaDirs[0], ".fieldor/db").mkdirs();
    }

    /** Opens the app's database, creating it and its schema when missing. */
    public static void ensureDatabase(Context context) {
        new DatabaseHelper(context).getWritableDatabase().close();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "NA";
        }
    }

    /** Maker, model, Android and app version, as sent with the sign-in and the responses. */
    public static String getDeviceDetails(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), app " + getAppVersion(context);
    }

    /** The SIM's operator, country and state. */
    public static String getSimString(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "NA";
        }
        return tm.getSimOperatorName() + " " + tm.getSimCountryIso() + " state " + tm.getSimState();
    }
}
