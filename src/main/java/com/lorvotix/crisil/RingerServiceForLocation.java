/*
 * Takes one location sample each time the service is started, keeps it on the device and sends it
 * to a web service. onCreate loads the login settings and the stored history rows. onStartCommand
 * checks GPS and network, may show an alert, and starts a network location request. That request's
 * callback checks the fix against the last stored location, then saves, uploads or re-dates it,
 * and can fall back to a GPS request that goes through the same steps. The same pass also logs an
 * "Invalid" row when GPS or internet is off and uploads every loaded history row. The callbacks
 * share the instance fields for the latest fix, the battery level and the connectivity flag.
 */
package com.lorvotix.crisil;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.BatteryManager;
import android.os.IBinder;

import app.database.DatabaseHelper;

import location.GpsLocationHelper;
import location.NetworkLocationHelper;

import network.ApiClient;

import utils.AppUtils;
import device.DeviceInfo;

import com.lorvotix.crisil.modules.IsvalidLocation;
import com.lorvotix.crisil.modules.LatLonModule;
import com.lorvotix.crisil.modules.LocationHistModule;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Only ever started, never bound. ScreenOnOffReceiver starts it when its press sequence fires the
 * SOS. Each start does one pass and then calls stopSelf.
 */
public class RingerServiceForLocation extends Service
{
    /**
     * The Invalid rows written in onStartCommand use this id, while rows for valid fixes take the
     * "checkvid" preference instead.
     */
    private String deviceId;
    private SharedPreferences prefs;
    private DatabaseHelper dbHelper;
    private LatLonModule latLonModule;
    /**
     * Taken from the first login-settings row. It stays null when that table is empty, and the
     * null is then passed on to inserts and uploads.
     */
    private String userSaid;

    /**
     * Each callback overwrites these before validation, so they hold the newest fix even when that
     * fix is rejected.
     */
    private double latitude = 0.0, longitude = 0.0;
    private float accuracy = 0.0f;
    private String address = "Not Available";
    /**
     * Keeps the same yyyy-MM-dd HH:mm:ss form that formatLocationTime produces until a fix
     * replaces it.
     */
    private String locationTime = "2018-01-01 01:01:01";
	/**
	 * currentDate is set in onStartCommand just before the request, so it records when the sample
	 * was asked for, not when the fix was taken.
	 */
	private String currentDate = "", provider = "NA";

    /**
     * Alerts are shown only when these equal "Yes", ignoring case. They stay empty when there are
     * no login settings, so no alert is shown then.
     */
    private String gpsRinger = "";
    private String internetRinger = "";
    private String batteryLevel;
    SimpleDateFormat dateFormat;
    SharedPreferences.Editor prefsEditor;
    List loginModules;
    List histModules;
    /**
     * Refreshed on every start. When it is false, the callbacks skip the upload but still write
     * the local row.
     */
    private boolean internetOn = true;

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    private long syncIntervalMillis = 60 * 60 * 1000;
	private String logTag = "RINGERSERVICEFORLOCATIONTAG";
    private String unknownActivity = "activity_unknown";

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    /**
     * Location.getTime is epoch milliseconds and is formatted in the default time zone. The
     * English locale keeps the digits ASCII. A new formatter is built on every call, so this
     * static method shares no state with the dateFormat field.
     */
    public static String formatLocationTime(Location location)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long time = location.getTime();
        return dateFormat.format(time);
    }

    public void requestGpsLocation() {
        // Handles a GPS fix the same way as the network callback, except that there is no further
        // fallback from here.
        GpsLocationHelper.GpsLocationListener gpsLocationListener = new GpsLocationHelper.GpsLocationListener() {
            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    IsvalidLocation isvalidLocation;
                    provider = location.getProvider();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();

                    address = NetworkLocationHelper.getAddress(getApplication(), latitude, longitude);
                    locationTime = formatLocationTime(location);
                    // Validation compares the fix with latLonModule, the last stored location
                    // loaded in onStartCommand. The result picks one of three outcomes: store the
                    // fix, only re-date the stored row, or neither.
                    isvalidLocation = AppUtils.validateLocation(location, latLonModule, unknownActivity, getApplication());
                    if(isvalidLocation.isValidLocation())
                    {
                        // Every value is written under both an upper-case and a lower-case key.
                        // Any change must update both keys so they stay in step.
                        RingerServiceForLocation.this.prefsEditor.putString("LATITUDE", "" + latitude);
                        RingerServiceForLocation.this.prefsEditor.putString("latitude", "" + latitude);
                        RingerServiceForLocation.this.prefsEditor.putString("LONGITUDE", "" + longitude);
                        RingerServiceForLocation.this.prefsEditor.putString("longitude", "" + longitude);
                        RingerServiceForLocation.this.prefsEditor.putString("ACCURACY", "" + accuracy);
                        RingerServiceForLocation.this.prefsEditor.putString("accuracy", "" + accuracy);
                        RingerServiceForLocation.this.prefsEditor.putString("PROVIDER", "" + provider);
                        RingerServiceForLocation.this.prefsEditor.putString("provider", "" + provider);
                        RingerServiceForLocation.this.prefsEditor.putString("address", address);
                        RingerServiceForLocation.this.prefsEditor.putString("ADDRESS", address);
                        RingerServiceForLocation.this.prefsEditor.putString("LOCATIONTIME", locationTime);
                        RingerServiceForLocation.this.prefsEditor.putString("locationtime", locationTime);
                        // apply writes to disk in the background. Reads through prefs see the new
                        // values at once.
                        RingerServiceForLocation.this.prefsEditor.apply();

                        // This check uses a case-sensitive equals("OUT"), while onStartCommand
                        // compares with equalsIgnoreCase.
                        if (AppUtils.getInOutStatus(getApplication()).equals("OUT")) {
                            if (internetOn) {
                                uploadLocation(userSaid, currentDate, latitude + "", longitude + "");
                            }
                            // The row is written whether or not an upload was tried or succeeded.
                            // As in every insertLocation call here, longitude comes before
                            // latitude.
                            dbHelper.insertLocation(userSaid, currentDate, longitude + "", latitude + "",
                                    batteryLevel, provider, accuracy + "", locationTime, "valid", "COMPLETE",
                                    NetworkLocationHelper.getInternetSource(getApplication()), "0",prefs.getString("checkvid", "NA"),"ringerserviceforlocation");
                        }
                    }
                    else
                    {
                        // A rejected fix can still replace the time of the stored last location,
                        // found by its old time, instead of adding a new row.
                        if(isvalidLocation.isUpdateLocationTime())
                        {
                            dbHelper.updateLocationDatetime(latLonModule.getLocationTime(), formatLocationTime(location));
                        }
                            // Rejected fixes are still uploaded while the status is OUT, but no
                            // local row is written for them.
                            if (AppUtils.getInOutStatus(getApplication()).equals("OUT")) {
                            if (internetOn) {
                                uploadLocation(userSaid, currentDate, latitude + "", longitude + "");
                            }
                        }
                    }
                }
            }
        };

        new GpsLocationHelper().requestLocation(getApplication(), gpsLocationListener);
    }

    public void requestNetworkLocation() {
        // The network fix is tried first. A null fix, or a rejected fix that does not qualify for
        // a time update, leads on to a GPS request.
        NetworkLocationHelper.NetworkLocationListener networkLocationListener = new NetworkLocationHelper.NetworkLocationListener() {
            @Override
            public void onLocation(Location location) {
                if (location != null)
                {
                    IsvalidLocation isvalidLocation;
                    provider = location.getProvider();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();

                    address = NetworkLocationHelper.getAddress(getApplication(), latitude, longitude);
                    locationTime = formatLocationTime(location);
                    isvalidLocation = AppUtils.validateLocation(location, latLonModule, unknownActivity, getApplication());
                    if(isvalidLocation.isValidLocation())
                    {
                        RingerServiceForLocation.this.prefsEditor.putString("LATITUDE", "" + latitude);
                        RingerServiceForLocation.this.prefsEditor.putString("latitude", "" + latitude);
                        RingerServiceForLocation.this.prefsEditor.putString("LONGITUDE", "" + longitude);
                        RingerServiceForLocation.this.prefsEditor.putString("longitude", "" + longitude);
                        RingerServiceForLocation.this.prefsEditor.putString("ACCURACY", "" + accuracy);
                        RingerServiceForLocation.this.prefsEditor.putString("accuracy", "" + accuracy);
                        RingerServiceForLocation.this.prefsEditor.putString("PROVIDER", "" + provider);
                        RingerServiceForLocation.this.prefsEditor.putString("provider", "" + provider);
                        RingerServiceForLocation.this.prefsEditor.putString("address", address);
                        RingerServiceForLocation.this.prefsEditor.putString("ADDRESS", address);
                        RingerServiceForLocation.this.prefsEditor.putString("LOCATIONTIME", locationTime);
                        RingerServiceForLocation.this.prefsEditor.putString("locationtime", locationTime);
                        RingerServiceForLocation.this.prefsEditor.apply();

                        if (AppUtils.getInOutStatus(getApplication()).equals("OUT")) {
                            if (internetOn) {
                                uploadLocation(userSaid, currentDate, latitude + "", longitude + "");
                            }
                            dbHelper.insertLocation(userSaid, currentDate, longitude + "", latitude + "",
                                    batteryLevel, provider, accuracy + "", locationTime, "valid", "COMPLETE",
                                    NetworkLocationHelper.getInternetSource(getApplication()), "0",prefs.getString("checkvid", "NA"),"ringerserviceforlocation");
                        }
                    }
                    else {
                        if(isvalidLocation.isUpdateLocationTime())
                        {
                            dbHelper.updateLocationDatetime(latLonModule.getLocationTime(), formatLocationTime(location));

                        }
                        else
                            {
                            // fall back to GPS when the network fix is not usable
                            try {
                                // The OutOfMemoryError is only logged. If it happens, the GPS
                                // request does not go out.
                                requestGpsLocation();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs right after the GPS request is issued and uploads the values
                        // from the network fix. The GPS callback may later overwrite the shared
                        // fields.
                        if (AppUtils.getInOutStatus(getApplication()).equals("OUT")) {
                            if (internetOn) {
                                uploadLocation(userSaid, currentDate, latitude + "", longitude + "");
                            }
                        }
                    }
                }
                else
                {
                    try {
                        requestGpsLocation();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Called only from onStartCommand, after latLonModule and currentDate have been set.
        new NetworkLocationHelper().requestLocation(getApplication(), networkLocationListener);
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        // register is keyed on the application context, so calling onCreate again does not add a
        // second screen receiver.
        ScreenOnOffReceiver.register(this);
        gpsInternetTrackerReceiver.register(this);
        // This preferences file supplies "checkvid" and also receives the location keys written by
        // the callbacks.
        prefs = getSharedPreferences("LOGINSTATUS", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        dbHelper = new DatabaseHelper(getApplication());
        // The history list is read once per service creation. onStartCommand uploads this snapshot
        // and does not re-read it.
        histModules = dbHelper.getCompletedLocations();
        loginModules = dbHelper.getLoginSettings();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Only the first settings row is used. If there are no rows, the ringer fields keep their
        // defaults.
        if (loginModules.size() > 0)
        {
            internetRinger =  (((LoginModule) loginModules.get(0)).getInternetringer());
            gpsRinger = (((LoginModule) loginModules.get(0)).getGpsringer());
            userSaid = ((LoginModule) loginModules.get(0)).getUsersaid();
        }
        deviceId = DeviceInfo.getDeviceId(RingerServiceForLocation.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The battery level is captured once per start. Both the insert calls and uploadLocation
        // read this field.
        batteryLevel = String.valueOf(getBatteryLevel());
        boolean gpsEnabled = AppUtils.isGpsEnabled(getApplication());
        internetOn = AppUtils.isNetworkAvailable(getApplication());
        // The GPS alert wins over the internet alert. For example, with GPS off, gpsRinger "yes"
        // and no network, only the GPS alert is shown.
        if (!AppUtils.isGpsEnabled(RingerServiceForLocation.this) && gpsRinger.equalsIgnoreCase("Yes"))
        {
            if(AppUtils.getInOutStatus(AppUtils.getPrefs(RingerServiceForLocation.this)).equalsIgnoreCase("OUT"))
                AppUtils.showAlert(RingerServiceForLocation.this, "GPS", "Please turn on GPS");
        }
        else if (!AppUtils.skipConnectivityAlert(RingerServiceForLocation.this) && internetRinger.equalsIgnoreCase("Yes") && !AppUtils.isNetworkAvailable(RingerServiceForLocation.this))
        {
            if(AppUtils.getInOutStatus(AppUtils.getPrefs(RingerServiceForLocation.this)).equalsIgnoreCase("OUT"))
                AppUtils.showAlert(RingerServiceForLocation.this, "INTERNET", "Please turn on internet Connection");
        }
        // The location request goes out only when GPS is enabled, even though it starts with the
        // network provider.
        if (AppUtils.isGpsEnabled(getApplication()))
        {
            currentDate =  dateFormat.format(Calendar.getInstance().getTime());
            try {
                latLonModule = dbHelper.getLastLocation(prefs.getString("checkvid", "NA"),"unused");
                requestNetworkLocation();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // Exactly one Invalid row is written per start, naming what is off, with 0.0 for the
        // coordinates and accuracy. When both are off, a single combined row is written instead of
        // two.
        if (!internetOn && !gpsEnabled) {
            dbHelper.insertLocation(userSaid, AppUtils.getCurrentDateTime(), "0.0", "0.0",
                    batteryLevel, "INTERNET AND GPS IS TURN OFF", "0.0",
                    AppUtils.getCurrentDateTime(), "Invalid", "COMPLETE", NetworkLocationHelper.getInternetSource(getApplication()), "0",deviceId,"RingerServiceForLocation");
        }
        else if (!internetOn)
        {
            dbHelper.insertLocation(userSaid, AppUtils.getCurrentDateTime(), "0.0", "0.0",
                    batteryLevel, "INTERNET IS TURN OFF", "0.0",
                    AppUtils.getCurrentDateTime(), "Invalid", "COMPLETE", NetworkLocationHelper.getInternetSource(getApplication()), "0",deviceId,"RingerServiceForLocation");
        }
        else if (!gpsEnabled)
        {
            dbHelper.insertLocation(userSaid, AppUtils.getCurrentDateTime(), "0.0", "0.0",
                    batteryLevel, "GPS IS TURN OFF", "0.0",
                    AppUtils.getCurrentDateTime(), "Invalid", "COMPLETE", NetworkLocationHelper.getInternetSource(getApplication()), "0",deviceId,"RingerServiceForLocation");
        }
        // upload the stored location history
        for(Object hModule:histModules)
        {
            // Each upload runs asynchronously, and a successful one marks its row as synced.
            uploadLocationHistory((LocationHistModule) hModule);
        }
        // The service stops as soon as the requests are queued. Callbacks that arrive later still
        // write into this instance's fields and database helper.
        stopSelf();
        // START_NOT_STICKY means the system does not recreate the service if it is killed. The
        // next start has to come from an explicit startService.
        return START_NOT_STICKY;
    }

    public int getBatteryLevel() {
        // With a null receiver, registerReceiver registers nothing. It just returns the last
        // sticky ACTION_BATTERY_CHANGED intent, or null.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = -1;
        int scale = -1;
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        // When either extra is missing, the method reports 50 instead of a real reading.
        if (level == -1 || scale == -1) {
            return 50;
        }
        // For example, level 45 with scale 50 gives 0.9 × 100 = 90. Level 7 with scale 10 gives
        // 70.
        return Math.round(((float) level / (float) scale) * 100.0f);
    }

    void uploadLocationHistory(final LocationHistModule locationHistModule)
    {
        String BASE_URL = "https://service.example/Service_uploader/mService.asmx/";

        String p1 = "sha256/XLVpG3NuaMXsnDmr4rQJdC4o9tXOiH89cZYMvTBpQPM=";
        String p2 = "sha256//vxB0P2x4dG73m41+U8tjy0z4JhJCyCZsmBA/QERRKM=";

        // OkHttp allows the connection only if the public-key hash of some certificate in the
        // server's chain matches one of these pins for the host. Otherwise the call ends in
        // onFailure.
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("service.example", p1)
                .add("service.example", p2).build();

        // A new client and Retrofit instance are built for every uploaded row.
        OkHttpClient client =  new OkHttpClient.Builder().certificatePinner(certificatePinner).build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.resolveUrl(getApplication(), BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = retrofit.create(RetrofitArrayAPI.class);

        // The history row's own fields are sent, plus the current time as an extra timestamp
        // argument.
        Call<com.lorvotix.crisil.modules.Response> responseBodyCall = service.setLocationHist(locationHistModule.getUserid(), locationHistModule.getlDatetTime(),
                locationHistModule.getlLon(), locationHistModule.getlLat(), locationHistModule.getRemBattery(),locationHistModule.getSource(),
                locationHistModule.getAccuracy(), locationHistModule.getLocationTime(), AppUtils.getCurrentDateTime(),locationHistModule.getInternetSource(),
                locationHistModule.getIsValid());

        responseBodyCall.enqueue(new Callback<com.lorvotix.crisil.modules.Response>() {
            @Override
            public void onResponse(Call<com.lorvotix.crisil.modules.Response> call, retrofit2.Response<com.lorvotix.crisil.modules.Response> response) {
                // The row to mark is identified by the l_datetime the server returns. A null value
                // becomes the string "null" through the concatenation below.
                if (response.isSuccessful() && response.body() != null) {
                    String ldatetime = response.body().getL_datetime();
                    dbHelper.markLocationSynced(ldatetime + "");
                }
            }

            @Override
            public void onFailure(Call<com.lorvotix.crisil.modules.Response> call, Throwable t) {
            }
        });
    }

    /**
     * Callers pass s as the request date, s1 as latitude and s2 as longitude.
     */
    void uploadLocation(final String userId, String s, String s1, String s2)
    {
        String BASE_URL = "https://service.example/Service_uploader/mService.asmx/";
        String p1 = "sha256/XLVpG3NuaMXsnDmr4rQJdC4o9tXOiH89cZYMvTBpQPM=";
        String p2 = "sha256//vxB0P2x4dG73m41+U8tjy0z4JhJCyCZsmBA/QERRKM=";

        String versionName = null;
        try
        {
            versionName = "3.11";
        }
        catch(Exception e)
        {

        }

        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("service.example", p1)
                .add("service.example", p2).build();

        OkHttpClient client =  new OkHttpClient.Builder().certificatePinner(certificatePinner).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.resolveUrl(getApplication(), BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = retrofit.create(RetrofitArrayAPI.class);


        // The arguments go in this order: date, longitude, latitude, battery, the same date again,
        // version, internet source.
        Call<Response> responseBodyCall = service.setLocation(userId,s,s2,s1,batteryLevel
                ,s,versionName, NetworkLocationHelper.getInternetSource(getApplication()));



        // Both outcomes are ignored. The callers write their local rows regardless, so a failed
        // upload leaves no trace here.
        responseBodyCall.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
            }
        });
    }
}
