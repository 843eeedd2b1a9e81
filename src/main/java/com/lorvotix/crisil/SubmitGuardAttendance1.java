/*
 * Captures attendance photos for one site visit and marks the visit complete. Tapping the register
 * card or the grid's add tile launches Cust_Camera with a target path AR<vid>_<n>.jpg in the app's
 * external media pix folder, while the other card targets a single VR<vid>.jpg. onActivityResult
 * checks that the file arrived and ticks the matching button; for register photos it also sets
 * photoTaken and advances photoIndex. onResume then rescans the folder to rebuild the photo grid.
 * Save cleans the remark, refuses until a register photo exists, updates the visit in the
 * database, resets some preferences, starts a sync and returns to GuardSites.
 */
package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.database.DatabaseHelper;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import utils.AppUtils;

import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.Item;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubmitGuardAttendance1 extends AppCompatActivity {

    private SharedPreferences prefs;
    /**
     * Visit identity and camera caption data. userId is read from the intent and then replaced by
     * the stored USERID preference in onCreate, and siteLabel is built from the stored unitid
     * preference rather than unitId.
     */
    private String userId, username, latitude, longitude, unitId, siteMasterVid, siteLabel;
    private String visitId;
    private CardView registerCard;
    private CardView otherCard;
    private Button otherImageButton;
    private Button registerImageButton;

    private DatabaseHelper databaseHelper;
    private Button saveButton;
    private EditText remarkInput;
    private File photoFile;
    private Uri photoUri;
    private GridView gridView;
    /**
     * mediaDirPath ends with a slash, so file names are appended directly, e.g. <media
     * dir>/.fieldor/pix/AR<vid>_1.jpg.
     */
    private String logTag = "ATTENDANCE_DETAILS :", mediaDirPath;
    /**
     * Request codes that onActivityResult uses to tell a register (AR) capture from an other (VR)
     * capture.
     */
    int cameraRequestCode = 1, otherRequestCode = 2;
    private File[] mediaDirs;
    private SharedPreferences.Editor prefsEditor;
    private PhotoGridAdapter gridAdapter;
    private ArrayList gridItems = new ArrayList();
    /**
     * Suffix of the next AR file. It starts at 1 and grows only after a capture is confirmed on
     * disk, so a cancelled or failed capture reuses the same name.
     */
    private int photoIndex = 1;
    /**
     * Shared by every getView call: each call overwrites it with the holder of the cell it is
     * binding and uses it before returning.
     */
    ViewHolder viewHolder = null;
    /**
     * Set only by a confirmed register capture, and the save button refuses to complete the visit
     * while it is false. It is not written to any saved state, so a recreated screen starts at
     * false.
     */
    private boolean photoTaken = false;

    /**
     * Checked together by AppUtils.hasPermissions before every camera launch; if any one is
     * missing, the permission prompt is shown instead of the camera.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for whichever of requiredPermissions are missing. The callback only shows a toast, so
     * after granting the user must tap again to open the camera.
     */
    private void requestCameraPermissions() {
        TedPermission.create().setPermissionListener(permissionCallback)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(requiredPermissions)
                .check();
    }

    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            // Permission Granted successfully
            Toast.makeText(SubmitGuardAttendance1.this, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List list) {
            // Permission Denied
            Toast.makeText(SubmitGuardAttendance1.this, "Permission Denied\n" + list.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes under the ATTENDANCE_DETAILS tag; onCreate uses it for the intent extras.
     */
    public void logDebug(String message) {
        Log.d(logTag, message);
    }

    /**
     * Binds each Item in the list to a grid cell. The adapter keeps the ArrayList handed in, so
     * when loadGridItems builds a new list, onResume wraps it in a new adapter.
     */
    public class PhotoGridAdapter extends ArrayAdapter {
        Context context;
        int layoutResId;
        ArrayList items = new ArrayList();

        public PhotoGridAdapter(Context context, int layoutResourceId, ArrayList items) {
            super(context, layoutResourceId, items);
            layoutResId = layoutResourceId;
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled cells keep their holder in the view tag, so the child lookups happen only
            // when a cell is first inflated.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.cameraImage = (ImageView) convertView.findViewById(R.id.image_camera);
                viewHolder.removeImage = (ImageView) convertView.findViewById(R.id.remove_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reattached on every bind because cells are recycled and the captured position must
            // match the item now shown.
            viewHolder.cameraImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ret;
                    ret = AppUtils.hasPermissions(SubmitGuardAttendance1.this, requiredPermissions);
                    if (!ret) {
                        requestCameraPermissions();
                    } else {
                        // Only the first cell, the add tile, opens the camera; taps on photo cells
                        // launch nothing.
                        if (position == 0) {
                            System.out.println("fixedImagename--" + siteMasterVid);
                            // Same name pattern as the register card and onActivityResult, e.g.
                            // vid 5012 with photoIndex 2 gives AR5012_2.jpg. All three must stay
                            // in step, or the result check looks at a different file.
                            String imagePath = mediaDirPath + "AR" + siteMasterVid + "_" + photoIndex + ".jpg";
                            photoFile = new File(imagePath);
                            prefsEditor = prefs.edit();
                            // Stored as photoname and committed synchronously before the camera
                            // starts.
                            prefsEditor.putString("photoname", mediaDirPath + "AR" + siteMasterVid + "_" + photoIndex + ".jpg");
                            prefsEditor.commit();

                            Intent launchIntent = new Intent(SubmitGuardAttendance1.this, Cust_Camera.class);
                            launchIntent.putExtra("path", String.valueOf(photoFile));
                            launchIntent.putExtra("maincaption", siteLabel);
                            launchIntent.putExtra("lat", latitude);
                            launchIntent.putExtra("lon", longitude);
                            launchIntent.putExtra("cameratype", "Back");
                            launchIntent.putExtra("stampprint", "true");
                            startActivityForResult(launchIntent, cameraRequestCode);
                        } else {
                            String localpath = mediaDirPath + "AR" + siteMasterVid + "_" + (position + 1) + ".jpg";
                            File localfile = new File(localpath);
                        }
                    }
                }
            });
            // Items come from the list given to the constructor; index 0 is the add tile in both
            // onCreate and loadGridItems.
            Item image = (Item) items.get(position);
            System.out.println("Title --->" + image.getTitle());
            System.out.println("count --->" + (position + 1));
            // The "Home" title marks the add tile, which shows the add icon instead of a photo
            // URI.
            if (image.getTitle().equals("Home")) {
                viewHolder.cameraImage.setVisibility(View.VISIBLE);
                viewHolder.cameraImage.setImageResource(R.drawable.add);
            } else
                viewHolder.cameraImage.setImageURI(image.getImage());

            return convertView;
        }
    }

    /**
     * Cached child views of one grid cell, kept in the cell's tag.
     */
    class ViewHolder {
        ImageView cameraImage, removeImage;
    }

    /**
     * Handles the other card. Each visit has one fixed VR<vid>.jpg, so a retake targets the same
     * path and leaves photoIndex and photoTaken unchanged.
     */
    private CardView.OnClickListener otherImageCard_Listener = new CardView.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean ret;
            ret = AppUtils.hasPermissions(SubmitGuardAttendance1.this, requiredPermissions);
            if (!ret) {
                requestCameraPermissions();
            } else {
                photoFile = new File(mediaDirPath + "VR" + siteMasterVid + ".jpg");
                Intent launchIntent = new Intent(SubmitGuardAttendance1.this, Cust_Camera.class);
                launchIntent.putExtra("path", String.valueOf(photoFile));
                launchIntent.putExtra("maincaption", siteLabel);
                launchIntent.putExtra("lat", latitude);
                launchIntent.putExtra("lon", longitude);
                launchIntent.putExtra("cameratype", "Back");
                launchIntent.putExtra("stampprint", "true");
                startActivityForResult(launchIntent, otherRequestCode);
            }
        }
    };


    // Rebuilds the grid: the "add" tile first, then every AR or VR photo named after the site visit id
    public void loadGridItems(int photoIndex) {
        // A fresh list on each call, so onResume must build a new adapter for it; the old adapter
        // still holds the previous list.
        gridItems = new ArrayList();
        String customURI = null;

        File directory = new File(mediaDirPath);
        // listFiles returns null when the folder does not exist or cannot be read; the grid then
        // holds only the add tile.
        File[] mediaFiles = directory.listFiles();
        Resources resources = getResources();
        customURI = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(R.drawable.add) + '/' +
                resources.getResourceTypeName(R.drawable.add) + '/' +
                resources.getResourceEntryName(R.drawable.add);

        gridItems.add(new Item(Uri.parse(customURI), "Home"));
        System.out.println("gridArray.size()=" + gridItems.size());
        if (mediaFiles != null) {
            for (File mediaFile : mediaFiles) {
                System.out.println("File names---" + mediaFile.getName().toUpperCase(Locale.ENGLISH).trim());
                System.out.println("File names 1---" + siteMasterVid.toUpperCase(Locale.ENGLISH).trim());
                // Matching is a case-insensitive test against this visit's AR and VR file names,
                // so both the AR and VR files of this visit are listed.
                String upperName = mediaFile.getName().toUpperCase(Locale.ENGLISH).trim();
                String upperVid = siteMasterVid.toUpperCase(Locale.ENGLISH).trim();
                // Example: vid ab12 accepts ARAB12_1.JPG and vrab12.jpg but not ARAB123_1.JPG,
                // because the underscore must follow the vid directly. siteMasterVid must be
                // non-null here.
                if (upperName.startsWith("AR" + upperVid + "_") || upperName.equals("VR" + upperVid + ".JPG")) {
                            // Content URI from the FileProvider for this authority; getUriForFile
                            // throws IllegalArgumentException if the folder is not among the
                            // provider's configured paths.
                            photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.lorvotix.crisil.fileProvider", mediaFile);
                          System.out.println("mediaFile.getPath()=" + mediaFile.getPath());
                          // Every photo Item gets the method's photoIndex argument as its title,
                          // so titles do not differ per file; getView only checks for Home.
                          gridItems.add(new Item(photoUri, "" + photoIndex));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK, so a cancelled camera leaves photoIndex and photoTaken unchanged.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            photoFile = new File(mediaDirPath + "AR" + siteMasterVid + "_" + photoIndex + ".jpg");
            // Integer division: a file under 1024 bytes gives 0 and counts as a failed capture.
            // For example, 900 bytes fails, while 2048 bytes gives 2 and passes.
            long sizeInKb = photoFile.length() / 1024;
            if (photoFile.exists() && sizeInKb > 0) {
                registerImageButton.setBackgroundResource(R.drawable.ic_tick);
                // prefsEditor was created in onCreate; this commits photocheck=ok synchronously.
                prefsEditor.putString("photocheck", "ok");
                prefsEditor.commit();
                Runtime.getRuntime().gc();
                photoTaken = true;
                // Advanced only after the file is confirmed, so the next register capture targets
                // AR<vid>_<n+1>.jpg and the earlier file is kept.
                photoIndex++;
            } else {
                Toast.makeText(SubmitGuardAttendance1.this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
            }
        }
        // A VR result ticks its own button but does not set photoTaken, so a VR photo alone cannot
        // unlock saving.
        if (requestCode == otherRequestCode && resultCode == RESULT_OK) {
            photoFile = new File(mediaDirPath + "VR" + siteMasterVid + ".jpg");
            long sizeInKb = photoFile.length() / 1024;
            if (photoFile.exists() && sizeInKb > 0) {
                otherImageButton.setBackgroundResource(R.drawable.ic_tick);
            } else {
                Toast.makeText(SubmitGuardAttendance1.this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendancedetail1);
        try {
            // Installs a VM policy built with no detections or penalties, replacing whatever VM
            // policy was active. Any exception is swallowed.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception e) {

        }
        mediaDirs = getExternalMediaDirs();
        // Same folder SyncActivity counts files in.
        mediaDirPath = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";

        databaseHelper = new DatabaseHelper(SubmitGuardAttendance1.this);

        final Bundle bundle = getIntent().getExtras();
        // All visit identifiers come from the launching intent. siteMasterVid names every photo
        // file and keys the database update.
        if (bundle != null) {
            visitId = bundle.getString("vid_pass");
            logDebug("vid" + visitId);
            userId = bundle.getString("userid_pass");
            logDebug("userid" + userId);
            unitId = bundle.getString("unitid_pass");
            logDebug("unitid" + unitId);
            username = bundle.getString("username_pass");
            siteMasterVid = bundle.getString("sitemastervid");
        }

        prefs = AppUtils.getPrefs(SubmitGuardAttendance1.this);
        prefsEditor = prefs.edit();
        // Coordinates are passed to the camera as strings, with "0.0" when none are stored.
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        // Replaces the userid_pass extra read above; null when no USERID is stored.
        userId = prefs.getString("USERID", null);
        siteLabel = "SITEID: " + prefs.getString("unitid", "NA");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Photograph");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        registerCard = (CardView) findViewById(R.id.card_registerphoto);
        otherCard = (CardView) findViewById(R.id.card_other);
        otherImageButton = (Button) findViewById(R.id.ib_otherimg);
        registerImageButton = (Button) findViewById(R.id.ib_register);

        remarkInput = (EditText) findViewById(R.id.input_remark);
        saveButton = (Button) findViewById(R.id.btn_save);

        // Same capture path as the grid's add tile: target AR<vid>_<photoIndex>.jpg with
        // cameraRequestCode, checked by onActivityResult.
        registerCard.setOnClickListener(new CardView.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ret = AppUtils.hasPermissions(SubmitGuardAttendance1.this, requiredPermissions);
                if (!ret) {
                    requestCameraPermissions();
                } else {
                    photoFile = new File(mediaDirPath + "AR" + siteMasterVid + "_" + photoIndex + ".jpg");
                    Intent launchIntent = new Intent(SubmitGuardAttendance1.this, Cust_Camera.class);
                    launchIntent.putExtra("path", String.valueOf(photoFile));
                    launchIntent.putExtra("maincaption", siteLabel);
                    launchIntent.putExtra("lat", latitude);
                    launchIntent.putExtra("lon", longitude);
                    launchIntent.putExtra("cameratype", "Back");
                    launchIntent.putExtra("stampprint", "true");

                    startActivityForResult(launchIntent, cameraRequestCode);
                }
            }
        });

        otherCard.setOnClickListener(otherImageCard_Listener);



        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the text, then removes each listed character; e.g. "Gate (night), ok."
                // becomes "Gate night ok". An empty result is stored as NA.
                String remarkInput_text = remarkInput.getText().toString().trim();
                remarkInput_text = remarkInput_text.replace("#", "");
                remarkInput_text = remarkInput_text.replace("?", "");
                remarkInput_text = remarkInput_text.replace("!", "");
                remarkInput_text = remarkInput_text.replace(";", "");
                remarkInput_text = remarkInput_text.replace("'", "");
                remarkInput_text = remarkInput_text.replace("*", "");
                remarkInput_text = remarkInput_text.replace("-", "");
                remarkInput_text = remarkInput_text.replace("+", "");
                remarkInput_text = remarkInput_text.replace(",", "");
                remarkInput_text = remarkInput_text.replace(".", "");
                remarkInput_text = remarkInput_text.replace("(", "");
                remarkInput_text = remarkInput_text.replace(")", "");

                final String remarks = TextUtils.isEmpty(remarkInput_text) ? "NA" : remarkInput_text;

                photoFile = new File(mediaDirPath + "AR" + siteMasterVid + ".jpg");
                // Requires a confirmed register capture in this session; a VR photo alone is not
                // enough.
                if (!photoTaken) {
                    Toast.makeText(getApplicationContext(), "Please click attendance register photo", Toast.LENGTH_SHORT).show();

                } else {
                    // Both overloads are called for the same visit, first with the remark and then
                    // without it.
                    databaseHelper.updateAttendanceStatus(siteMasterVid, "COMPLETE", remarks);
                    databaseHelper.updateAttendanceStatus(siteMasterVid, "COMPLETE");
                    // currentvid, GUARDSELECTED and IMGVID are reset for the next selection;
                    // IMGVID is committed synchronously before the sync starts.
                    prefsEditor.putString("currentvid", "transovative");
                    prefsEditor.apply();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    Toast.makeText(getApplicationContext(), "Attendance Report Saved", Toast.LENGTH_SHORT).show();
                    prefs.edit().putBoolean("GUARDSELECTED", false).apply();
                    prefsEditor.putString("IMGVID", "VIDISNULL").commit();

                    // Starts a sync, then returns to GuardSites; FLAG_ACTIVITY_CLEAR_TOP removes
                    // activities above an existing GuardSites in the task.
                    AppUtils.startSync(getApplicationContext());
                    Intent i = new Intent(getApplicationContext(), GuardSites.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });

        //Display photos
        if (gridView == null) {
            // gridView is null on every new instance, so this block always runs in onCreate. That
            // matters because onResume calls gridView.setAdapter right after onCreate.
            System.out.println("onCreate");
            Resources resources = getResources();
            String customURI = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    resources.getResourcePackageName(R.drawable.add) + '/' +
                    resources.getResourceTypeName(R.drawable.add) + '/' +
                    resources.getResourceEntryName(R.drawable.add);

            gridItems.add(new Item(Uri.parse(customURI), "Home"));
            gridView = (GridView) findViewById(R.id.gridView1);
            // Four columns, and the first cell is always the add tile.
            gridView.setNumColumns(4);
            gridAdapter = new PhotoGridAdapter(SubmitGuardAttendance1.this, R.layout.photo_grid, gridItems);
            gridView.setAdapter(gridAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper created in onCreate.
        databaseHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        // Consumes every menu item, not only Up, so none reach the superclass.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Display photos
        loadGridItems(photoIndex);
        gridAdapter = new PhotoGridAdapter(SubmitGuardAttendance1.this, R.layout.photo_grid, gridItems);
        gridView.setAdapter(gridAdapter);
        System.gc();
    }
}
