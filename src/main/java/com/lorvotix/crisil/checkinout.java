/*
 * Runs the check-in and check-out screen for a field visit. It reads the first check-in config row
 * to decide which inputs are required (selfie, KM photo, KM reading, typed location, site),
 * validates them, and writes the result to the local databases. onCreate resolves a visit id and
 * stores it under the checkvid preference, and the photo-file helpers and punchOut read it back
 * from there, so one id ties photos, records and the later check-out together. A save goes from
 * the button's checks to proceedWithCheck and then to punchIn or punchOut. punchIn schedules an
 * auto-checkout alarm that punchOut cancels.
 */
package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gun0912.tedpermission.PermissionListener;
import app.database.DatabaseHelper;
import device.DeviceInfo;
import com.gun0912.tedpermission.normal.TedPermission;
import utils.AppUtils;

import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.CheckInConfig;
import com.lorvotix.crisil.modules.SitesModule;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are shared between onCreate, the click handlers and the punch methods. Location
 * fields are reloaded from the LOGINSTATUS preferences just before each write instead of being
 * kept current.
 */
public class checkinout extends AppCompatActivity {
    private EditText kmInput;
    private EditText locationInput;
    private ImageView selfieView;
    private ImageView kmPhotoView;
    private AutoCompleteTextView siteInput;
    private String userId;
    private String userName;
    private SharedPreferences.Editor prefsEditor;
    /**
     * The LOGINSTATUS preferences, opened in onCreate. loadLocationPrefs reads the upper-case
     * location keys (LATITUDE), punchOut also reads the lower-case ones (latitude), and punchOut
     * resets both sets.
     */
    private SharedPreferences prefs;
    /**
     * The photo-file helpers, onActivityResult and punchOut re-read this from the checkvid
     * preference, so the stored preference decides which visit they act on.
     */
    private String visitId;
    private String latitude;
    private String longitude;
    private String location = "";
    private String address = "Not Available";
    private String provider = "Not found";
    private String accuracy = "NA";
    private String locationTime;
    private String lastDateTime = "NA";
    /**
     * Moment the screen opened, formatted by dateFormatter in onCreate. Both punch methods record
     * this as the check time, not the moment the save button is pressed.
     */
    private String dateTime;
    private String selectedSite;
    private String checkType;
    /**
     * Second helper instance; check-in configs, distance rows and location history go through it,
     * the site search and check-in/out records through dataStore.
     */
    DatabaseHelper configStore;
    private DatabaseHelper dataStore;
    private File selfieFile;
    /**
     * Distinct request codes let onActivityResult tell a selfie result (1) from a KM photo result
     * (2).
     */
    private int selfieRequestCode = 1;
    private File kmPhotoFile;
    private int kmRequestCode = 2;
    private String pixDirectory;
    private File[] mediaDirs;
    private Dialog gpsDialog;
    private BroadcastReceiver locationReceiver;
    private IntentFilter locationFilter = new IntentFilter();
    private Date visitDate;
    /**
     * Used only to build the visit id, whose separators are then replaced with underscores.
     */
    private SimpleDateFormat timeFormatter = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Format of dateTime, the value written into the check-in/out, location and distance records.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private String checkConfigAid;
    private String checkInKm;
    private String checkOutKm;
    /**
     * Check-in KM reading. It stays 0 when KM input is not required, and that 0 is what punchIn
     * stores.
     */
    private Long kmValue = Long.valueOf(0);
    /**
     * These requirement flags start as Yes and onCreate overwrites them from the config. They are
     * compared with equalsIgnoreCase, so any value other than yes, in any case, means not
     * required.
     */
    private String selfieRequired = "Yes";
    private String kmPhotoRequired = "Yes";
    private String kmInputRequired = "Yes";
    private String locationInputRequired = "Yes";
    private String siteCheckInRequired = "Yes";
    /**
     * Filled only when a row in the site dropdown is tapped.
     */
    private SitesModule selectedSiteModel = null;
    /**
     * Read from the DISTANCEREPORTENABLE preference, default true. It decides whether punchOut
     * computes a travelled distance or writes 0.
     */
    private boolean distanceReportEnabled;
    /**
     * Replaced by one of the two arrays below on every photo tap, before it is checked or
     * requested.
     */
    String[] permissions = new String[2];

    /**
     * Requested on API 32 and lower.
     */
    String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Requested on API 33 and higher, where image access is granted as its own media permission.
     */
    String[] mediaPermissions = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };

    /**
     * This is only a fallback; onCreate overwrites it from the check-in config.
     */
    long autoCheckoutMillis = 60 * 60 * 1000;

    /**
     * Only shows a toast. A grant does not open the camera, so the user taps the photo view again.
     */
    PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(checkinout.this, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List list) {
            Toast.makeText(checkinout.this, "Permission Denied" + '\n' + list.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Feeds the site AutoCompleteTextView from the dataStore site search. Each row shows id and
     * name, address line, and city and state; tapping a row loads the full SitesModule and writes
     * it into the field.
     */
    public class SiteCursorAdapter extends CursorAdapter {
        private Context context;

        public SiteCursorAdapter(Context context, Cursor cursor) {
            super(context, cursor);
            this.context = context;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated with a null parent, so the row layout's root layout parameters are not
            // applied against the list.
            return ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.view_unit, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // A new holder is built on every bind and never stored on the view, so it only groups
            // the four lookups.
            SiteViewHolder siteViewHolder = new SiteViewHolder();
            siteViewHolder.siteIdName = (TextView) view.findViewById(R.id.valunitidname);
            siteViewHolder.siteLocation = (TextView) view.findViewById(R.id.valunitlocation);
            siteViewHolder.siteCityState = (TextView) view.findViewById(R.id.vallocationcitystate);
            siteViewHolder.lastAuditDate = (TextView) view.findViewById(R.id.vallastauditdate);

            // The id and name are joined with a space; SITEID S12 and SITENAME Depot show as S12
            // Depot.
            String siteIdName = cursor.getString(cursor.getColumnIndex("SITEID")) + " " + cursor
                    .getString(cursor.getColumnIndex("SITENAME"));
            siteViewHolder.siteIdName.setText(siteIdName);
            siteViewHolder.siteLocation.setText(cursor.getString(cursor.getColumnIndex("ADDLINE1")));
            // ADDLINE1 shows twice: alone on the location line and again at the start of this
            // line.
            String cityState = cursor.getString(cursor.getColumnIndex("ADDLINE1")) + " " + cursor
                    .getString(cursor.getColumnIndex("CITY")) + " " + cursor.getString(cursor.getColumnIndex("STATE"));
            siteViewHolder.siteCityState.setText(cityState);
            // The last-audit line gets a placeholder and is then hidden, so it takes no space in
            // the row.
            siteViewHolder.lastAuditDate.setText("Last Audited : " + "NA");
            siteViewHolder.lastAuditDate.setVisibility(View.GONE);
            // Captured per bind because the one shared cursor keeps moving as other rows bind.
            final int position = cursor.getPosition();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the shared cursor back to this row before SITEID is read; without this
                    // the click would read whichever row was bound last.
                    cursor.moveToPosition(position);
                    System.out.println("position=" + position);
                    System.out.println("cursor.getPosition()=" + cursor.getPosition());
                    // Looks up the whole site record by id, so the model holds more than the
                    // cursor columns.
                    selectedSiteModel = dataStore.getSite(cursor.getString(cursor.getColumnIndex("SITEID")));
                    // The field gets id-name. For id S12 and name Depot that is S12-Depot, and the
                    // caret is placed after index 3, right after the id.
                    siteInput.setText(selectedSiteModel.getSiteid() + "-" + selectedSiteModel.getSitename());
                    siteInput.requestFocus();
                    siteInput.setSelection(selectedSiteModel.getSiteid().length());
                    siteInput.dismissDropDown();
                }
            });
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // Only SITEID is returned when a suggestion is converted to text, while the row click
            // handler writes id-name instead.
            return cursor.getString(cursor.getColumnIndex("SITEID"));
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence str) {
            // A null constraint becomes an empty search, the same query onCreate uses to fill the
            // first list.
            if (str == null) str = "";
            // The filter calls this off the UI thread, so the database search does not block the
            // screen.
            Cursor cursor = dataStore.searchSites(str.toString());
            if (cursor.getCount() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return cursor;
        }

        public class SiteViewHolder {
            TextView siteIdName;
            TextView siteLocation;
            TextView siteCityState;
            TextView lastAuditDate;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given field; nothing happens if the
     * keyboard is not showing.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }

    /**
     * Writes a check-in: an IN record, a location point and a zero-distance CHECKIN row. It then
     * saves the visit state to preferences, schedules the auto-checkout alarm and opens the
     * dashboard. Any exception is printed and swallowed, so steps already done stay done and the
     * dashboard is not opened.
     */
    private void punchIn() {
        try {
            // At least one check-in config row must exist. An empty list throws here and is
            // caught below.
            checkConfigAid = ((CheckInConfig) configStore.getCheckInConfigs().get(0)).getChkconfigaid().toString();

            // Current wall-clock time, passed as the location point's time; the records themselves
            // use this.dateTime from onCreate.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            String dateTime = formatter.format(calendar.getTime());

            // Visit start in epoch milliseconds, the base the alarm offset is added to.
            long t = visitDate.getTime();

            // Reloads the latest coordinates, address, provider and accuracy from preferences
            // right before they are written.
            loadLocationPrefs();
            AppUtils.ensureDatabase(getApplicationContext());
            // The KM value comes from the save handler, and location is the cleaned text from the
            // location field.
            dataStore.insertCheckInOut(visitId, userId, this.dateTime,
                    String.valueOf(kmValue).trim(), latitude, longitude,
                    location, address, "IN", "COMPLETE",
                    checkConfigAid, "0","NA","NA","NA","NA");

            // Records the check-in time taken from onCreate.
            prefsEditor.putString("CHECKINTIME", this.dateTime).apply();
            // Longitude is passed before latitude, the same order punchOut uses for this call.
            dataStore.insertLocation(userId, this.dateTime,""+longitude, ""+latitude,
                    "" + AppUtils.getBatteryLevel(getApplicationContext()),provider,
                    ""+accuracy, dateTime, "valid","COMPLETE",
                    DeviceInfo.getDeviceId(checkinout.this), "0", visitId, "checkinout");

            // The CHECKIN distance row starts the visit with distance 0; punchOut's CHECKOUT row
            // carries the computed figure.
            configStore.insertDistance(visitId,"CHECKIN","","",userId,
                    this.dateTime, ""+latitude, ""+longitude, "0", address, "COMPLETE");

            // onCreate loads autoCheckoutMillis from the check-in config's AUTOCHECKOUTTIME, an
            // offset in milliseconds, and this adds it to the moment the screen opened. With the
            // default of 43200000 ms, the alarm lands 12 hours after visitDate. After this line the
            // field holds an absolute epoch time, not an offset.
            autoCheckoutMillis = t + (autoCheckoutMillis);

            // Stores the absolute alarm time, not the config offset.
            prefsEditor.putLong("AUTOCHECKOUTTIME",autoCheckoutMillis).apply();

            // checkvid keeps this visit's id for punchOut. Check becomes OUT, and checkinkm keeps
            // the typed reading that the check-out validation compares against.
            prefsEditor.putString("checkvid",visitId);
            prefsEditor.putString("IMGVID", "VIDISNULL");
            prefsEditor.putString("Check", "OUT");
            prefsEditor.putString("checkinkm",kmInput.getText().toString().trim());
            prefsEditor.apply();

            AppUtils.ensureDatabase(getApplicationContext());

            System.out.println("CHECKIN:" + address);
            Toast.makeText(getApplicationContext(), "CHECK IN DONE", Toast.LENGTH_LONG).show();

            // The alarm fires a broadcast to AutoCheckout, carrying the alarm time as formatted
            // text and as epoch milliseconds.
            Intent autocheckoutintent=new Intent(checkinout.this,AutoCheckout.class);

            autocheckoutintent.putExtra("RECEIVER", "AUTOCHECKOUT");

            Date d1=new Date(autoCheckoutMillis);
            SimpleDateFormat autocheckoutFormatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String autocheckoutDateTime=autocheckoutFormatter.format(d1);

            autocheckoutintent.putExtra("CHECKOUTDATETIME",autocheckoutDateTime);
            autocheckoutintent.putExtra("CHECKOUTDATETIMEINLONG", autoCheckoutMillis);

            Log.d("CHECKINOUTCHECKINOUT"," Autocheckout Time  "+autocheckoutDateTime);

            // The same alarm time is also kept in preferences under the same two names.
            prefsEditor.putString("CHECKOUTDATETIME", autocheckoutDateTime);
            prefsEditor.putLong("CHECKOUTDATETIMEINLONG", autoCheckoutMillis);
            prefsEditor.apply();

            // Request code 67679 with the AutoCheckout component identifies this alarm. punchOut
            // builds an intent with the same component and code, and PendingIntent matching
            // ignores extras, so it gets this PendingIntent back to cancel.
            PendingIntent acp=
                    PendingIntent.getBroadcast(checkinout.this,67679,autocheckoutintent,PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am=(AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE);

            // From API 31 exact alarms need the exact-alarm permission. When
            // canScheduleExactAlarms is false no alarm is set, yet the check-in still completes.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {

                if (am.canScheduleExactAlarms()) {

                    // RTC_WAKEUP with allow-while-idle fires at the wall-clock time and may wake
                    // the device even while it is idle.
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, autoCheckoutMillis, acp);
                }
            }
            else {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,autoCheckoutMillis, acp);
            }

            // CLEAR_TOP removes activities above an existing DashBoard in the task instead of
            // stacking a new copy on top.
            Intent dashboard = new Intent(getApplicationContext(), DashBoard.class);
            dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // IMGVID goes back to its empty marker once the visit is saved; onCreate had set it to
            // the visit id.
            prefsEditor.putString("IMGVID", "VIDISNULL").apply();
            startActivity(dashboard);
        } catch (Exception e) {
            System.out.println("Exception in punch in--"+ e);
        }
    }

    /**
     * Closes the visit stored in checkvid. It updates the record to OUT, adds a location point and
     * a CHECKOUT distance row, resets the stored location and visit state, cancels the
     * auto-checkout alarm and opens the dashboard. Exceptions are printed and swallowed.
     */
    private void punchOut() {
        try {
            long kmLong = 0;

            // The KM reading is parsed only when required; otherwise 0 is recorded. A non-numeric
            // entry throws here, before any write, and lands in the catch below.
            if (kmInputRequired.equalsIgnoreCase("Yes")) {
                checkOutKm = kmInput.getText().toString().trim();
                kmLong = Long.parseLong(checkOutKm);
            }

            AppUtils.ensureDatabase(checkinout.this);
            loadLocationPrefs();

            // Lower-case keys replace the upper-case values loadLocationPrefs just loaded, with
            // defaults 0.0 and Not Available.
            latitude = prefs.getString("latitude", "0.0");
            longitude = prefs.getString("longitude", "0.0");
            address = prefs.getString("address", "Not Available");

            // Reads back the visit id that punchIn or onCreate stored, so the update hits the same
            // visit.
            visitId = prefs.getString("checkvid", null);
            System.out.println("Exception in Punch out---"+ visitId);

            // Updates the existing visit row with this screen's opening time as the check-out
            // time.
            dataStore.updateCheckOut(visitId, dateTime,
                    String.valueOf(kmLong).trim(), latitude, longitude,
                    location, address, "OUT", "COMPLETE", "0");

            // Sync is started here, before the location point and the distance row below are
            // written.
            AppUtils.startSync(getApplicationContext());

            dataStore.insertLocation(userId, dateTime,longitude, latitude,
                    ""+AppUtils.getBatteryLevel(checkinout.this),provider,
                    accuracy, locationTime, "valid", "COMPLETE",
                    DeviceInfo.getDeviceId(checkinout.this), "0.0", visitId, "checkinout");

            // When enabled, distance is computed from this visit's stored location history;
            // otherwise 0 is written for the CHECKOUT row.
            if (distanceReportEnabled) {
                loadLocationPrefs();
                String d = AppUtils.calculateDistance(configStore.getLocationHistory(visitId), getApplicationContext());
                configStore.insertDistance(visitId, "CHECKOUT", "", "", userId, this.dateTime, "" + latitude, "" + longitude, d, address, "COMPLETE");
            } else {
                configStore.insertDistance(visitId, "CHECKOUT", "", "", userId, this.dateTime, "" + latitude, "" + longitude,"0", address, "COMPLETE");
            }

            Log.d("DISTANCETOTAL",""+0);

            System.out.println("Exception in Punch out 1---"+ visitId);
            // Check goes to NA, replacing the OUT that punchIn set.
            prefsEditor.putString("Check", "NA");
            prefsEditor.apply();
            System.out.println("CHECKOUT:" + address);

            Toast.makeText(getApplicationContext(), "CHECK OUT DONE", Toast.LENGTH_LONG).show();

            // Resets both upper- and lower-case location keys. Afterwards loadLocationPrefs
            // returns LATITUDE 0.0, ADDRESS NA and PROVIDER NA until new values are stored.
            prefsEditor.putString("LATITUDE", "" + 0.0);
            prefsEditor.putString("latitude", "" + 0.0);
            prefsEditor.putString("LONGITUDE", "" + 0.0);
            prefsEditor.putString("longitude", "" + 0.0);
            prefsEditor.putString("ACCURACY", "0");
            prefsEditor.putString("accuracy", "0");
            prefsEditor.putString("PROVIDER", "NA");
            prefsEditor.putString("provider", "0");
            prefsEditor.putString("ADDRESS", "NA");
            prefsEditor.putString("address", "NA");
            prefsEditor.putString("LOCATIONTIME", "2018-01-01 01:01:01");
            prefsEditor.putString("locationtime", "2018-01-01 01:01:01");
            // checkOutDone makes the next onCreate build a fresh visit id.
            prefsEditor.putString("checkvid","checkOutDone");
            prefsEditor.putString("DISTANCEIS", 0+"");

            prefsEditor.apply();

            // Rebuilds the check-in alarm's PendingIntent (same component and request code) so
            // both the scheduled alarm and the PendingIntent itself can be cancelled.
            Intent autocheckoutintent=new Intent(checkinout.this,AutoCheckout.class);
            PendingIntent acp=
                    PendingIntent.getBroadcast(checkinout.this,67679,autocheckoutintent,PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am=(AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE);
            am.cancel(acp);
            acp.cancel();

            Intent dashboard = new Intent(getApplicationContext(), DashBoard.class);
            dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            prefsEditor.putString("IMGVID", "VIDISNULL").apply();
            startActivity(dashboard);
        } catch (Exception e) {
            System.out.println("Exception in Punch out---" + e);
        }
    }

    /**
     * Starts the location service, reloads location values, then calls punchIn or punchOut by
     * checkType. Without network neither runs; a settings dialog is shown and nothing is saved.
     */
    public void proceedWithCheck() {
        startService(new Intent(this, RingerServiceForLocation.class));
        loadLocationPrefs();
        if (checkType.equals("IN")) {
            if ((AppUtils.isNetworkAvailable(getApplicationContext()))) {
                punchIn();
            } else {
                AppUtils.showSettingsDialog(checkinout.this);
            }
        } else {
            if ((AppUtils.isNetworkAvailable(getApplicationContext()))) {
                punchOut();
            } else {
                AppUtils.showSettingsDialog(checkinout.this);
            }
        }
    }

    /**
     * Copies the upper-case location keys into fields. locationTime falls back to its own current
     * value, so a missing key keeps the previous one, which is null before anything was set.
     */
    public void loadLocationPrefs() {
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
        provider = prefs.getString("PROVIDER", "Not found");
        accuracy = prefs.getString("ACCURACY", "NA");
    }

    /**
     * Reads the global automatic-time setting; a missing setting counts as 0, meaning off.
     */
    public boolean isAutoTimeEnabled() {
        int enabled = 0;
        enabled = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
        return (enabled > 0);
    }

    /**
     * Shows the permission prompt and, on denial, the given message pointing to the app's
     * permission settings.
     */
    public void askPermissions(String[] permissions) {
        TedPermission.create()
                .setPermissionListener(permissionCallback)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permissions)
                .check();
    }

    /**
     * The name is the check type plus the visit id; for visit id V the check-out KM photo is
     * OUTV.jpg in pixDirectory. Re-reading checkvid keeps the camera path and the save check on
     * the same file.
     */
    public void prepareKmPhotoFile() {
        visitId = prefs.getString("checkvid", null);
        if(checkType.equals("IN")) {
            kmPhotoFile = new File(pixDirectory + "IN" + visitId + ".jpg");
        } else {
            kmPhotoFile = new File(pixDirectory + "OUT" + visitId + ".jpg");
        }
    }

    /**
     * Selfie names add an S, as in SINV.jpg and SOUTV.jpg, so they never collide with the KM
     * photos of the same visit.
     */
    public void prepareSelfieFile() {
        visitId = prefs.getString("checkvid", null);
        if(checkType.equals("IN")) {
            selfieFile = new File(pixDirectory + "SIN" + visitId + ".jpg");
        } else {
            selfieFile = new File(pixDirectory + "SOUT" + visitId + ".jpg");
        }
    }

    /**
     * Rebuilds the dialog content on every call, then shows it while GPS is off and dismisses it
     * once GPS is on. Being non-cancelable, it stays until location is enabled.
     */
    protected void showLocationError() {
        gpsDialog.setTitle("LOCATION ERROR");
        gpsDialog.setCancelable(false);
        gpsDialog.setContentView(R.layout.gps_dialog);

        final TextView txt_location = (TextView) gpsDialog.findViewById(R.id.txt_location);
        txt_location.setText("Location is disabled. Please enable Location.");

        Button btngps = (Button) gpsDialog.findViewById(R.id.btngps);
        btngps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Opens the system location settings; the provider-change receiver calls this
                // method again when the user returns with location on.
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        if(!AppUtils.isGpsEnabled(getApplicationContext())){
            gpsDialog.show();
        } else {
            gpsDialog.dismiss();
        }
    }

    /**
     * Confirms that the camera screen wrote a non-empty file and marks the photo view with a tick;
     * otherwise it shows a restart message. A cancelled result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == selfieRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                prepareSelfieFile();
                // Size in whole kilobytes, so a file under 1024 bytes gives 0 and is treated as a
                // failure; a missing file has length 0 too.
                long fileSizeKb = selfieFile.length() / 1024;
                if (selfieFile.exists() && fileSizeKb > 0) {
                    visitId = prefs.getString("checkvid", null);
                    selfieView.setImageResource(R.drawable.ic_tick);
                } else {
                    Toast.makeText(checkinout.this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == kmRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                prepareKmPhotoFile();
                long fileSizeKb = kmPhotoFile.length() / 1024;
                if (kmPhotoFile.exists() && fileSizeKb > 0) {
                    visitId = prefs.getString("checkvid", null);
                    kmPhotoView.setImageResource(R.drawable.ic_tick);
                } else {
                    Toast.makeText(checkinout.this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinoutactivity);
        AppUtils.init();
        // The first external media directory is used for the photo folder; pixDirectory ends with
        // a slash so file names can be appended directly.
        mediaDirs = getExternalMediaDirs();
        pixDirectory = mediaDirs[0].getAbsolutePath()+"/.fieldor/pix/";

        Bundle extras = getIntent().getExtras();

        // userId, userName and checkType come only from the launching intent's extras; checkType
        // IN means check-in, anything else check-out.
        if (extras != null) {
            userId = extras.getString("userid_pass");
            userName = extras.getString("username_pass");
            System.out.println("userid" + userId);
            checkType = extras.getString("check_pass");
            System.out.println("checkinout" + checkType);
            Log.d("CHECKINOUTCHECKINOUT", "in on create savedinstance not null");
        } else {
            Log.d("CHECKINOUTCHECKINOUT", "in on create savedInstanceState  null");
        }

        dataStore = new DatabaseHelper(getApplicationContext());
        prefs = getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        visitId = prefs.getString("checkvid", null);

        // Coordinates come from the upper-case keys, while the address comes from the lower-case
        // key.
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("address", "Not Available");

        distanceReportEnabled = prefs.getBoolean("DISTANCEREPORTENABLE", true);

        // The default 43200000 ms is 12 hours. It replaces the 1-hour field initializer before
        // punchIn can read it; the check-in config below replaces it in turn.
        autoCheckoutMillis = 43200000;

        // Accuracy and provider default to NA here, while loadLocationPrefs defaults provider to
        // Not found.
        accuracy = prefs.getString("ACCURACY", "NA");
        provider = prefs.getString("PROVIDER", "NA");

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar title follows the same IN-or-else split as the rest of the screen.
        if (checkType.equals("IN")) {
            toolbar.setTitle("Check In");
        } else {
            toolbar.setTitle("Check Out");
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout selfieLayout = (LinearLayout) findViewById(R.id.linearSelfie);
        LinearLayout kmPhotoLayout = (LinearLayout) findViewById(R.id.linearKMPhoto);
        LinearLayout kmInputLayout = (LinearLayout) findViewById(R.id.linearKMInput);
        LinearLayout locationInputLayout = (LinearLayout) findViewById(R.id.linearLocInput);
        LinearLayout siteCheckInLayout = (LinearLayout) findViewById(R.id.linearSiteCheckIn);
        siteInput = (AutoCompleteTextView) findViewById(R.id.input_site);
        selfieView = (ImageView) findViewById(R.id.imgviewselfie);
        kmPhotoView = (ImageView) findViewById(R.id.imgviewkm);
        Button saveButton = (Button) findViewById(R.id.btn_save);

        kmInput = (EditText) findViewById(R.id.input_km);
        locationInput = (EditText) findViewById(R.id.input_location);

        hideKeyboard(kmInput);
        hideKeyboard(locationInput);

        configStore = new DatabaseHelper(getApplicationContext());
        List<CheckInConfig> checkInConfigs = configStore.getCheckInConfigs();

        // Every pass reads row 0, so the flags and auto-checkout offset come from the first config
        // row. With no rows the defaults and the 12-hour offset stay.
        for (int x = 0; x < checkInConfigs.size(); x++) {
            selfieRequired = checkInConfigs.get(0).getSelfie();
            kmPhotoRequired = checkInConfigs.get(0).getKmphoto();
            kmInputRequired = checkInConfigs.get(0).getKminput();
            locationInputRequired = checkInConfigs.get(0).getLocationinput();
            siteCheckInRequired = checkInConfigs.get(0).getCheckinfromsite();
            autoCheckoutMillis = checkInConfigs.get(0).getAutocheckouttime();
        }

        // Sections are only made visible here; a section whose flag is not Yes keeps the
        // visibility its layout gives it.
        if (selfieRequired.equalsIgnoreCase("Yes")) {
            selfieLayout.setVisibility(View.VISIBLE);
        }

        if (kmPhotoRequired.equalsIgnoreCase("Yes")) {
            kmPhotoLayout.setVisibility(View.VISIBLE);
        }

        if (kmInputRequired.equalsIgnoreCase("Yes")) {
            kmInputLayout.setVisibility(View.VISIBLE);
        }

        if (locationInputRequired.equalsIgnoreCase("Yes")) {
            locationInputLayout.setVisibility(View.VISIBLE);
        }

        if (siteCheckInRequired.equalsIgnoreCase("Yes")) {
            siteCheckInLayout.setVisibility(View.VISIBLE);
        }

        //Site Input
        SiteCursorAdapter siteCursorAdapter = new SiteCursorAdapter(checkinout.this, dataStore.searchSites(""));
        // Threshold 1 starts the site search after one typed character.
        siteInput.setAdapter(siteCursorAdapter);
        siteInput.setThreshold(1);

        // Current Date and Time
        visitDate = new Date();
        // Fixed once per screen creation; both punch methods store this same value as their check
        // time.
        dateTime = dateFormatter.format(visitDate);

        System.out.println("New VisitId old---" + visitId);

        // Builds a fresh visit id when none is stored or the last visit ended. checkOutDone is the
        // marker punchOut writes. The time part turns dd/MMM/yyyy HH:mm:ss into
        // dd_MMM_yyyy_HH_mm_ss, giving userName + userId + "-" + that string.
        // A recreated screen keeps the id it saved, so photos already taken are still found.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("strvid"))) {
            visitId = savedInstanceState.getString("strvid");
        } else if (TextUtils.isEmpty(visitId) || visitId.equalsIgnoreCase("checkOutDone")){
            visitId = userName + userId + "-" + timeFormatter.format(visitDate).replace('/', ' ').replaceAll(" ", "_")
                    .replaceAll(",", "_").replaceAll("__", "_").replaceAll(":", "_");
        } else {
            // A stored id is kept only while AppUtils reports OUT; any other status gets a new id
            // built the same way as above.
            if(!AppUtils.getInOutStatus(getApplicationContext()).equalsIgnoreCase("OUT")){
                visitId = userName + userId + "-" + timeFormatter.format(visitDate).replace('/', ' ').replaceAll(" ", "_")
                        .replaceAll(",", "_").replaceAll("__", "_").replaceAll(":", "_");
            }
        }

        // The resolved id is saved at once, because the photo helpers and punchOut read it from
        // checkvid rather than from the field.
        prefsEditor.putString("checkvid",visitId);
        prefsEditor.putString("IMGVID", visitId);
        prefsEditor.apply();

        // Checks run in a fixed order (selfie, KM photo, KM text, location, site) and stop at the
        // first failure, so only one error shows at a time.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                prepareSelfieFile();
                prepareKmPhotoFile();
                // Strips punctuation from the typed location; for example Flat #12, A-Wing.
                // becomes Flat 12 AWing. Spaces stay.
                location = locationInput.getText().toString().trim().replace("#", "")
                        .replace("?", "")
                        .replace("!", "")
                        .replace(";", "")
                        .replace("'", "")
                        .replace("*", "")
                        .replace("-", "")
                        .replace("+", "")
                        .replace(",", "")
                        .replace(".", "")
                        .replace("(", "")
                        .replace(")", "");

                selectedSite = siteInput.getText().toString().trim();

                // The photo checks only test that the file exists on disk, not its size.
                if (selfieRequired.equalsIgnoreCase("Yes")) {
                    if (!selfieFile.exists()) {
                        Toast.makeText(getApplicationContext(), "Please click selfie photo", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (kmPhotoRequired.equalsIgnoreCase("Yes")) {
                    if (!kmPhotoFile.exists()) {
                        Toast.makeText(getApplicationContext(), "Please click KM photo", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (kmInputRequired.equalsIgnoreCase("Yes")) {
                    if (TextUtils.isEmpty(kmInput.getText().toString().trim())) {
                        kmInput.requestFocus();
                        kmInput.setError("Please enter KM");
                        return;
                    }
                }
                if (locationInputRequired.equalsIgnoreCase("Yes")) {
                    if (TextUtils.isEmpty(location)) {
                        locationInput.requestFocus();
                        locationInput.setError("Please enter location");
                        return;
                    }
                }
                if (siteCheckInRequired.equalsIgnoreCase("Yes")) {
                    if (TextUtils.isEmpty(selectedSite)) {
                        siteInput.requestFocus();
                        siteInput.setError("Please enter site");
                        return;
                    }
                }

                // Check-in branch: a required KM reading of 0 is rejected; otherwise the device's
                // time settings are checked before saving.
                if (checkType.equals("IN")) {
                    if (kmInputRequired.equalsIgnoreCase("Yes")) {
                        kmValue = Long.parseLong(kmInput.getText().toString());
                    }
                    // The error is shown and the else is skipped, so nothing is saved for a zero
                    // reading.
                    if (kmInputRequired.equalsIgnoreCase("Yes") && kmValue == 0) {
                        kmInput.requestFocus();
                        kmInput.setError("Please enter valid Distance.");
                    } else {
                        // Saving needs both automatic time and automatic time zone; otherwise the
                        // date settings screen opens and nothing is saved.
                        if (isAutoTimeEnabled() && AppUtils.isAutoTimeZoneEnabled(getApplicationContext())) {
                            proceedWithCheck();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Checked Use Network-Provided Time", Toast.LENGTH_SHORT).show();
                            Intent goToSettings = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivity(goToSettings);
                        }
                    }
                } else {
                    // Check-out branch: compares the typed reading with the check-in reading
                    // stored by punchIn, with an empty stored value counted as 0.
                    checkInKm = prefs.getString("checkinkm", "0");
                    checkOutKm = kmInput.getText().toString().trim();
                    long checkInLong = 0;
                    long checkOutLong = 0;
                    if(kmInputRequired.equalsIgnoreCase("Yes")) {
                        if (checkInKm == null || checkInKm.equalsIgnoreCase(""))
                            checkInKm = "0";
                        checkInLong = Long.parseLong(checkInKm);
                        checkOutLong = Long.parseLong(checkOutKm);
                    }
                    // For a check-in of 1200 and a check-out of 2100 the difference is 900 and the
                    // save continues; 2300 gives 1100 and is rejected below.
                    long diffLong = checkOutLong - checkInLong;

                    // Both range checks apply only when KM input is required; otherwise both
                    // readings stay 0 and pass.
                    if(kmInputRequired.equalsIgnoreCase("Yes") && checkOutLong < checkInLong) {
                        Toast.makeText(getApplicationContext(),"Your Check Out KM is less than Check In KM.\nPlease enter proper Check Out KM", Toast.LENGTH_LONG).show();
                    } else if (kmInputRequired.equalsIgnoreCase("Yes") && diffLong > 1000) {
                        Toast.makeText(getApplicationContext(),"Difference Between Check In And Check Out KM is greater than 1000. Please re-enter Check Out KM.", Toast.LENGTH_LONG).show();
                    } else {
                        if (isAutoTimeEnabled() && AppUtils.isAutoTimeZoneEnabled(getApplicationContext())) {
                            proceedWithCheck();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Checked Use Network-Provided Time", Toast.LENGTH_SHORT).show();
                            Intent goToSettings = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivity(goToSettings);
                        }
                    }
                }
            }
        });

        selfieView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // API 32 and lower gets the storage pair, API 33 and higher the media pair, so
                // every version gets one of them.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    permissions = storagePermissions;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = mediaPermissions;
                }

                // Without all permissions only the prompt is shown; the camera opens on a later
                // tap once they are granted.
                if (!AppUtils.hasPermissions(checkinout.this, permissions)) {
                    askPermissions(permissions);
                } else {
                    prepareSelfieFile();
                    // The custom camera gets the target path, the current coordinates, the front
                    // camera and a stamp flag; the result code is checked in onActivityResult.
                    Intent takeSelfie = new Intent(checkinout.this, Cust_Camera.class);
                    takeSelfie.putExtra("path", String.valueOf(selfieFile));
                    takeSelfie.putExtra("lat", latitude);
                    takeSelfie.putExtra("lon", longitude);
                    takeSelfie.putExtra("cameratype", "Front");
                    takeSelfie.putExtra("stampprint", "true");
                    startActivityForResult(takeSelfie, selfieRequestCode);
                }
            }
        });

        kmPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    permissions = storagePermissions;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = mediaPermissions;
                }

                if (!AppUtils.hasPermissions(checkinout.this, permissions)) {
                    askPermissions(permissions);
                } else {
                    prepareKmPhotoFile();
                    // Same request as the selfie, with the KM file path and the KM request code.
                    Intent takeKm = new Intent(checkinout.this, Cust_Camera.class);
                    takeKm.putExtra("path", String.valueOf(kmPhotoFile));
                    takeKm.putExtra("lat", latitude);
                    takeKm.putExtra("lon", longitude);
                    takeKm.putExtra("cameratype", "Front");
                    takeKm.putExtra("stampprint", "true");
                    startActivityForResult(takeKm, kmRequestCode);
                }
            }
        });

        hideKeyboard(kmInput);
        hideKeyboard(locationInput);

        // The window feature is requested before any content is set, which Android requires;
        // showLocationError sets the content later.
        gpsDialog = new Dialog(checkinout.this);
        gpsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        gpsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gpsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gpsDialog.setCancelable(false);

        // Listens for location provider changes so the GPS dialog updates while this screen is in
        // front.
        locationFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any provider change re-runs the check, which shows or dismisses the dialog.
                if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    showLocationError();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // changeCursor(null) closes the adapter's current site cursor.
        if (siteInput != null && siteInput.getAdapter() instanceof CursorAdapter) {
            ((CursorAdapter) siteInput.getAdapter()).changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen; true is returned for every menu item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // screen is in the foreground.
        unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        // Each key falls back to the current field value, so a missing key leaves the value
        // onCreate computed unchanged.
        if (savedInstanceState != null) {
            Log.d("CHECKINOUTCHECKINOUT", "savedInstanceState not null");
            visitId = savedInstanceState.getString("strvid", visitId);
            userId = savedInstanceState.getString("struserid", userId);
            userName = savedInstanceState.getString("strusername", userName);
            checkType = savedInstanceState.getString("strcheckinout", checkType);
            checkInKm = savedInstanceState.getString("checkinkm", checkInKm);
            checkOutKm = savedInstanceState.getString("checkoutkm", checkOutKm);
            latitude = savedInstanceState.getString("strlatitude", latitude);
            dateTime = savedInstanceState.getString("strDateTime", dateTime);
            location = savedInstanceState.getString("strLocation", location);
            address = savedInstanceState.getString("address", address);
            selectedSite = savedInstanceState.getString("strSelectedSite", selectedSite);
            locationTime = savedInstanceState.getString("locationTime", locationTime);
            checkConfigAid = savedInstanceState.getString("chekinconfigaid", checkConfigAid);
            provider = savedInstanceState.getString("provider", provider);
            accuracy = savedInstanceState.getString("accuracy", accuracy);
            lastDateTime = savedInstanceState.getString("ldatetime", lastDateTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, and the dialog is checked at once in case location changed
        // while the screen was away.
        registerReceiver(locationReceiver, locationFilter, Context.RECEIVER_EXPORTED);
        showLocationError();
    }

    //when the device is rotated from portrait to landscape and vice versa, the activity’s onSaveInstanceState methods will be called
    //This is where you can save any data that you want to restore later
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match those read in onRestoreInstanceState, and strvid is also read directly
        // in onCreate to keep the visit id.
        outState.putString("strvid", visitId);
        outState.putString("struserid", userId);
        outState.putString("strusername", userName);
        outState.putString("strcheckinout", checkType);
        outState.putString("checkinkm", checkInKm);
        outState.putString("checkoutkm", checkOutKm);
        outState.putString("strlatitude", latitude);
        outState.putString("strDateTime", dateTime);
        outState.putString("strLocation", location);
        outState.putString("address", address);
        outState.putString("strSelectedSite", selectedSite);
        outState.putString("locationTime", locationTime);
        outState.putString("chekinconfigaid", checkConfigAid);
        outState.putString("provider", provider);
        outState.putString("accuracy", accuracy);
        outState.putString("ldatetime", lastDateTime);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }
}
