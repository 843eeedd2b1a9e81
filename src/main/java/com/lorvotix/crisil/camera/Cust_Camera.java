/*
 * Runs a full-screen camera screen that overlays an optional stamp (caption, name, coordinates,
 * date) and hands each captured picture to Cust_Camerapreview for review. onCreate reads the
 * intent extras, builds the views and dialogs, configures the CameraView and wires the flash, flip
 * and capture buttons. The static capturedImage field is the hand-off: onPictureTaken stores the
 * result before the preview activity starts and reads it. Between onResume and onPause,
 * accelerometer readings rotate the overlay layout, and location-provider broadcasts re-check
 * location. On each resume, missing location or automatic time settings bring up blocking dialogs.
 * When the preview reports a save, this activity finishes with RESULT_OK.
 */
package com.lorvotix.crisil.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.CameraView;
import com.lorvotix.crisil.R;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import utils.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Cust_Camera extends AppCompatActivity implements SensorEventListener {
    CameraView cameraView;
    ImageView flashOffButton;
    ImageView flashOnButton;
    ImageView flipToBackButton;
    ImageView flipToFrontButton;
    ImageView capturePhotoButton;
    RelativeLayout rotatingLayout;
    private Sensor accelerometer;
    /**
     * Holds one of the orientation constants declared further down, but starts at 0, which matches
     * none of them; lastOrientation also starts at 0, so the overlay is not re-laid out until a
     * reading with a readable angle arrives.
     */
    int orientation;
    public int lastOrientation;
    /**
     * Starts at 0, so the first reading taken while the device lies flat (angle -1) differs from
     * it and is recorded without changing the orientation.
     */
    public int lastAngle;
    int screenWidth;
    int screenHeight;
    private SensorManager sensorManager;
    private File[] externalMediaDirs;
    private String appDirPath ;
    private String pixDirPath ;
    private String dbDirPath;
    /**
     * path is not used for saving here; it is only forwarded to the preview activity as the
     * destination file. stampPrintFlag must read "true", in any case, for the stamp overlay to
     * show.
     */
    String path,stampPrintFlag;
    String mainCaption,latitude,longitude,dateText,printName;
    TextView mainCaptionView,dateView,latitudeView,longitudeView,printNameView;
    TextClock clockView;
    RelativeLayout printLayout;
    private AlertDialog dateTimeDialog;
    public Dialog gpsDialog;
    BroadcastReceiver locationReceiver;
    IntentFilter locationFilter = new IntentFilter();
    String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES
    };
    /**
     * Replaced in onCreate by storagePermissions or mediaPermissions, depending on the SDK level.
     */
    String[] requiredPermissions = new String[1];
    /**
     * Static so that Cust_Camerapreview can read the picture directly instead of receiving it
     * through the intent.
     */
    public static PictureResult capturedImage;
    /**
     * Distinguishes the preview's result from the date-settings request, which uses code 0 and is
     * ignored by onActivityResult.
     */
    private int requestCode = 6776;
    String cameraType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custcamera_txt);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("path"))
                path = extras.getString("path");
            if (extras.containsKey("maincaption"))
                mainCaption = extras.getString("maincaption");
            // Commas become dots so that Double.parseDouble accepts values written with a decimal
            // comma; for example "12,5" becomes "12.5".
            if (extras.containsKey("lat"))
                latitude = extras.getString("lat").replace(",", ".");
            if (extras.containsKey("lon"))
                longitude = extras.getString("lon").replace(",", ".");
            if (extras.containsKey("printname"))
                printName = extras.getString("printname");
            if (extras.containsKey("cameratype"))
                cameraType = extras.getString("cameratype");
            if (extras.containsKey("stampprint"))
                stampPrintFlag = extras.getString("stampprint");
        }
        // Built once and not cancelable; showLocationDialog fills its content and shows or
        // dismisses it on each check.
        gpsDialog = new Dialog(this);
        gpsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        gpsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gpsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gpsDialog.setCancelable(false);
        locationFilter.addAction("android.location.PROVIDERS_CHANGED");
        // Re-checks location whenever the providers change, so the dialog appears or disappears
        // while the screen is open without waiting for a resume.
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    showLocationDialog();
                }
            }
        };
        // Up to API 32 (S_V2) the check uses WRITE_EXTERNAL_STORAGE; newer releases use
        // READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            requiredPermissions = storagePermissions;
        else requiredPermissions = mediaPermissions;
        // The directories are created only when permission is already held; otherwise the three
        // path fields stay null and createAppDirectories is not called. The directories sit under
        // the first external media directory.
        if (AppUtils.hasPermissions(getApplicationContext(), requiredPermissions)) {
            externalMediaDirs = getExternalMediaDirs();
            appDirPath = externalMediaDirs[0].getAbsolutePath() + "/.fieldor/";
            pixDirPath = externalMediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";
            dbDirPath = externalMediaDirs[0].getAbsolutePath() + "/.fieldor/db/";
            createAppDirectories();
        }
        dateTimeDialog = new AlertDialog.Builder(this).create();
        cameraView = findViewById(R.id.camera);
        // Lets the CameraView open and close the camera in step with this activity's lifecycle.
        cameraView.setLifecycleOwner(this);
        flashOffButton = findViewById(R.id.flash_off);
        flashOnButton = findViewById(R.id.flash_on);
        capturePhotoButton = findViewById(R.id.capturePhoto);
        flipToFrontButton=findViewById(R.id.flipCam_button);
        flipToBackButton=findViewById(R.id.flipCam_button2);
        rotatingLayout=findViewById(R.id.relay1);
        printLayout = findViewById(R.id.printrelativelayout);
        mainCaptionView = findViewById(R.id.txtmaincaption);
        latitudeView = findViewById(R.id.txtLat);
        longitudeView = findViewById(R.id.txtLong);
        dateView = findViewById(R.id.txtDate);
        clockView = findViewById(R.id.txtClock);
        printNameView = findViewById(R.id.txtprintname);
        Date d = new Date();
        // Gives an abbreviated weekday, a two-digit day, a short month name and a four-digit year;
        // Locale.ENGLISH keeps these names in English whatever the device language.
        SimpleDateFormat fmt = new SimpleDateFormat("E, dd MMM yyyy", Locale.ENGLISH);
        dateText = fmt.format(d);
        // In stamp mode, each text line is hidden when its extra is absent. When the flag is not
        // "true", the whole overlay is hidden.
        if (stampPrintFlag.equalsIgnoreCase("true")) {
            if ((mainCaption == null))
                mainCaptionView.setVisibility(View.GONE);
            else mainCaptionView.setText(mainCaption);
            if ((printName==null))
                printNameView.setVisibility(View.GONE);
            else printNameView.setText(printName);
            // The coordinate lines are hidden only when both values are missing; if either value
            // is present, both are parsed.
            if(latitude==null && longitude==null)
            {
                latitudeView.setVisibility(View.GONE);
                longitudeView.setVisibility(View.GONE);
            }
            else
            {
                // Formats to seven decimals with a dot separator; for example "12.5" shows as
                // "Latitude : 12.5000000".
                latitudeView.setText("Latitude : "+String.format(Locale.ENGLISH,"%.7f",Double.parseDouble(latitude)));
                longitudeView.setText("Longitude : "+String.format(Locale.ENGLISH,"%.7f",Double.parseDouble(longitude)));
            }
            if (dateText != null)
                dateView.setText(dateText);
            else dateView.setVisibility(View.GONE);
        } else printLayout.setVisibility(View.GONE);
        // Any value other than "Front" opens the back camera and leaves the flip buttons as the
        // layout defines them.
        if(cameraType.equalsIgnoreCase("Front"))
        {
            flipToFrontButton.setVisibility(View.GONE);
            flipToBackButton.setVisibility(View.VISIBLE);
            cameraView.setFacing(Facing.FRONT);
        }
        else
        {
            cameraView.setFacing(Facing.BACK);
        }
        cameraView.setMode(Mode.PICTURE);
        cameraView.setFlash(Flash.OFF);
        // Tap focuses at the touched point and pinch zooms.
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        // The screen width is kept for onSensorChanged, which uses it as the overlay's height in
        // landscape.
        DisplayMetrics  displayMetrics = getResources().getDisplayMetrics();
        int width = (displayMetrics.widthPixels);
        int height = (displayMetrics.heightPixels);
        screenWidth=width;
        screenHeight= height;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Stores the result before starting the preview, because the preview reads capturedImage
        // in its onCreate. The preview is started for a result so that onActivityResult can close
        // this screen after a save.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final PictureResult picture) {
                capturedImage=picture;
                Intent i = new Intent(Cust_Camera.this, Cust_Camerapreview.class);
                i.putExtra("path", path);
                startActivityForResult(i, requestCode);
            }
        });
        // The visible flash-off icon means the flash is off; tapping it turns on TORCH, a
        // continuous light, and swaps the icon.
        flashOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flashOffButton.setVisibility(View.GONE);
                flashOnButton.setVisibility(View.VISIBLE);
                cameraView.setFlash(Flash.TORCH);
            }
        });
        flashOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
                cameraView.setFlash(Flash.OFF);
            }
        });
        capturePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before each capture, so the field holds only this capture's picture once
                // onPictureTaken runs.
                capturedImage=null;
                rotatingLayout.setVisibility(View.VISIBLE);
                cameraView.setMode(Mode.PICTURE);
                cameraView.takePicture();
            }
        });
        // Flipping the camera also resets the flash to OFF and restores the off icon, keeping the
        // toggle in step with the camera state.
        flipToFrontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipToFrontButton.setVisibility(View.GONE);
                flipToBackButton.setVisibility(View.VISIBLE);
                cameraView.setFacing(Facing.FRONT);
                cameraView.setMode(Mode.PICTURE);
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
                cameraView.setFlash(Flash.OFF);
            }
        });
        flipToBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipToFrontButton.setVisibility(View.VISIBLE);
                flipToBackButton.setVisibility(View.GONE);
                cameraView.setFacing(Facing.BACK);
                cameraView.setMode(Mode.PICTURE);
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
                cameraView.setFlash(Flash.OFF);
            }
        });
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera resources held by the CameraView.
        cameraView.destroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the activity is resumed; onPause unregisters it, so each
        // registration is matched.
        registerReceiver(locationReceiver, locationFilter, Context.RECEIVER_EXPORTED);
        // Paired with unregisterListener in onPause, so the stamp keeps turning after the preview.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // Running this check on every resume means that returning from the location settings
        // updates the dialog.
        showLocationDialog();
        // Both automatic time and automatic time zone must be on. For example, with automatic time
        // on but the time zone off, the blocking dialog is shown.
        if (!(isAutoTimeEnabled() && isAutoTimeZoneEnabled())) {
            buildDateTimeDialog().show();
        } else dateTimeDialog.dismiss();
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
        sensorManager.unregisterListener(this);
    }
    /**
     * Rebuilds the dialog's text and button on every call, then shows it only when neither the GPS
     * nor the network provider is enabled.
     */
    protected void showLocationDialog() {
        gpsDialog.setTitle("LOCATION ERROR !");
        gpsDialog.setCancelable(false);
        gpsDialog.setContentView(R.layout.gps_dialog);
        TextView txt = gpsDialog.findViewById(R.id.txt_location);
        txt.setText("Location is disabled. Please enable Location with 'HIGH ACCURACY MODE'.");
        txt.setTextColor(Color.BLACK);
        Button gpsbtn = gpsDialog.findViewById(R.id.btngps);
        gpsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(it);
            }
        });
        if (!(isLocationEnabled())) {
            gpsDialog.show();
        } else gpsDialog.dismiss();
    }
    /**
     * Returns true if either provider is on; an exception from either query leaves that provider
     * counted as disabled.
     */
    public final boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        return (gps_enabled || network_enabled);
    }
    public boolean isAutoTimeEnabled() {
        // A missing setting falls back to 0 and so counts as disabled.
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) > 0;
    }
    public boolean isAutoTimeZoneEnabled() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) > 0;
    }
    /**
     * Reconfigures the single dialog created in onCreate, so repeated resumes do not stack new
     * dialogs. The Settings button opens the date settings with request code 0.
     */
    public AlertDialog buildDateTimeDialog() {
        dateTimeDialog.setTitle(getString(R.string.app_name));
        dateTimeDialog.setMessage("It's look like you have disabled the automatic date & time or Automatic time zone. In order to use this application you need to enable it.");
        dateTimeDialog.setCancelable(false);
        dateTimeDialog.setIcon(R.drawable.final1);
        dateTimeDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                dialog.dismiss();
            }
        });
        return dateTimeDialog;
    }
    /**
     * mkdirs also creates missing parents; its boolean results are ignored.
     */
    public void createAppDirectories() {
        File appDir = new File(appDirPath);
        File pixDir = new File(pixDirPath);
        File dbDir = new File(dbDirPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        if (!pixDir.exists()) {
            pixDir.mkdirs();
        }
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save in the preview finishes this screen. A discard returns RESULT_CANCELED,
        // which leaves the camera open for another shot.
        if ((requestCode == this.requestCode) && (resultCode == RESULT_OK))
        {
            setResult(RESULT_OK);
            finish();
        }
    }
    // values taken by orientation
    private static final int NATURAL = 1;
    private static final int LANDSCAPE_RIGHT = 2;
    private static final int UPSIDE_DOWN = 3;
    private static final int LANDSCAPE_LEFT = 4;
    /**
     * -1 marks "no readable angle" and is never an orientation bucket.
     */
    private int initialAngle = -1;
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d("TAG", "Sensor Changed");

        int newAngle = initialAngle; // stays -1 while the device lies too flat to tell its rotation

        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // magnitude is the squared horizontal component. The test below passes when that component
        // is at least half of the vertical one; flat on a table (x=y=0, z=-9.8) it fails, since 0
        // < 96.
        float magnitude = x * x + y * y;
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            // atan2 is converted to degrees, then 90 minus it, normalised into 0–359, gives the
            // screen rotation. Held upright, the raw y is 9.8, so y=-9.8 and x=0; atan2(9.8, 0) is
            // 90° and newAngle is 0, which means NATURAL. With raw x = 9.8, atan2(0, -9.8) is
            // 180°, giving -90 and then 270, which means LANDSCAPE_LEFT.
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            newAngle = 90 - Math.round(angle);
            while (newAngle >= 360) newAngle -= 360;
            while (newAngle < 0) newAngle += 360;
        }
        // The orientation is re-evaluated only when the angle changes; a reading of -1 updates
        // lastAngle but keeps the previous orientation.
        if (newAngle != lastAngle) {
            lastAngle = newAngle;
            if (newAngle!=-1)
            {
                // The buckets are (45,135] for LANDSCAPE_RIGHT, (135,225] for UPSIDE_DOWN and
                // (225,315] for LANDSCAPE_LEFT; 0–45 and 316–359 mean NATURAL.
                if(newAngle>45 && newAngle<=315) {
                    if(newAngle>45 && newAngle<=135)
                        orientation=LANDSCAPE_RIGHT;
                    else if(newAngle>135 && newAngle<=225)
                        orientation=UPSIDE_DOWN;
                    else if(newAngle>225 && newAngle<=315)
                        orientation=LANDSCAPE_LEFT;
                }
                else orientation=NATURAL;
            }
        }
        // The layout is replaced only when the bucket changes, not on every sensor event.
        if (lastOrientation != orientation) {
            lastOrientation = orientation;
            switch (orientation) {
                case NATURAL:
                    RelativeLayout.LayoutParams relativeLayout1 = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rotatingLayout.setLayoutParams(relativeLayout1);
                    relativeLayout1.setMargins(0, 0, 0, 0);
                    rotatingLayout.setRotation(0);
                    break;
                case UPSIDE_DOWN:
                    RelativeLayout.LayoutParams relativeLayout3 = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rotatingLayout.setLayoutParams(relativeLayout3);
                    relativeLayout3.setMargins(0, 0, 0, 0);
                    rotatingLayout.setRotation(180);
                    break;
                case LANDSCAPE_RIGHT:
                    // In landscape, the layout's height is set to the screen width, then the
                    // layout is centred and turned ±90°, so it spans the screen the long way; on a
                    // 1080-pixel-wide screen it is 1080 pixels high before rotation.
                    RelativeLayout.LayoutParams relativeLayout2 = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
                    rotatingLayout.setLayoutParams(relativeLayout2);
                    relativeLayout2.setMargins(0, 0, 0, 0);
                    relativeLayout2.addRule(RelativeLayout.CENTER_VERTICAL);
                    rotatingLayout.setRotation(-90);
                    break;
                case LANDSCAPE_LEFT:
                    RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
                    rotatingLayout.setLayoutParams(relativeLayout);
                    relativeLayout.setMargins(0, 0, 0, 0);
                    relativeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    rotatingLayout.setRotation(90);
                    break;
            }
        }
    }
}
