/*
 * Shows a task's remarks as a server web page and lets the user add a remark with an optional
 * photo. onCreate reads the task and stage ids from the intent and the user and location from
 * shared preferences, then loads the page, and the Add Remark button is made visible when a page
 * finishes loading. Opening the remark dialog generates a visit id that names both the photo file
 * and the remark, so generateVid has to run before openCamera or updateImageFile build the image
 * path. A submitted remark is first written to the local database and then uploaded when a network
 * is available. A successful upload marks the local row synced and reloads the page.
 */
package com.lorvotix.crisil;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.TaskRemarks;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import utils.AppUtils;
import network.ApiClient;

import java.io.File;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskRemarksWebview extends AppCompatActivity {

    private Toolbar toolbar;
    private WebView webView;
    private Button addRemarkButton;
    /**
     * Set to true by the upload callback, and only after the server answers with "success".
     */
    boolean remarkSaved = false;
    private ProgressBar progressBar;
    private String currentUrl;
    /**
     * backCount counts back navigations inside the WebView and is never reset here; once it passes
     * 1, a main page load error also closes the screen.
     */
    private int taskAid = 0, stageAid = 0 , backCount = 0;
    private String usersAid = "0", logTag = "TASKREMARKSWEBVIEWTAG", locationTime = "NA";
    private String latitude = "0.0", longitude = "0.0", altitude = "0.0", address = "Not Found";

    private String dataErrorMessage = "Something went wrong in data, Please contact system Administrator";
    private String connectionErrorMessage = "Facing Some issue while connecting to server, Please try again";
    private String weakNetworkMessage = "Weak internet connection, Please try again";
    private DatabaseHelper taskRepository;
    private int cameraRequestCode = 1;
    private File[] externalMediaDirs;
    /**
     * Photo folder under the first external media directory; it ends with a slash so a file name
     * can be appended directly.
     */
    private String pixDirectory;
    private File imageFile;
    /**
     * Visit id shared by the photo file name and the remark; it stays "NA" until generateVid runs.
     */
    private String vid = "NA";
    private Button submitButton, cancelButton;
    private ImageButton photoButton;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    String firstName, userId;
    /**
     * Replaced by openCamera with one of the two sets below, chosen by platform version.
     */
    String[] permissions = new String[2];
    /**
     * Storage write plus camera, used up to API level 32.
     */
    String[] writePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,

    };

    /**
     * Media image read plus camera, used above API level 32.
     */
    String[] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
    };

    /**
     * Only reports the outcome with a toast; a grant does not open the camera, so the user has to
     * tap the photo button again.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(TaskRemarksWebview.this, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(TaskRemarksWebview.this,
                    "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the id as firstName + userId + "-" + timestamp. In the dd/MMM/yyyy HH:mm:ss pattern,
     * slashes become spaces, then spaces and colons become underscores, so the timestamp ends in
     * the form dd_MMM_yyyy_HH_mm_ss. The id is stored under both VID and IMGVID, and the
     * yyyy-MM-dd HH:mm:ss time is stored under DATETIME.
     */
    private void generateVid() {
        String vid_1 = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH).format (new Date()).replace('/',' ').replaceAll(" ", "_").replaceAll(",", "_").replaceAll("__", "_").replaceAll(":", "_");
        vid = firstName + userId + "-" + vid_1;
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        prefs.edit().putString("VID", vid).apply();
        prefs.edit().putString("IMGVID", vid).apply();
        prefs.edit().putString("DATETIME", currentDateTimeString + "").apply();
    }

    /**
     * When the user refuses, TedPermission shows the denied message that points to the settings
     * path.
     */
    private void requestPermissionsWithRationale(String[] permissions) {
        TedPermission.create()
                .setPermissionListener(permissionCallback)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n" +
                        "\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permissions)
                .check();
    }

    /**
     * Sends the user id and the remark fields to the server asynchronously, with a progress dialog
     * that cannot be cancelled and stays up until one of the callbacks runs.
     */
    private boolean uploadRemark(final TaskRemarks taskRemarks) {

        Call<com.lorvotix.crisil.modules.Response> call = ApiClient.getClient().create(RetrofitArrayAPI.class).setTasksRemarks(usersAid,
                String.valueOf(taskRemarks.getTaskaid()), taskRemarks.getRemark(), taskRemarks.getAddedon(),
                taskRemarks.getStageaid(), taskRemarks.getVid());
        showProgress("Please wait, Uploading Remark");

        call.enqueue(new Callback<com.lorvotix.crisil.modules.Response>() {
            @Override
            public void onResponse(Call<com.lorvotix.crisil.modules.Response> call, Response<com.lorvotix.crisil.modules.Response> response) {

                {
                    if (response.isSuccessful() && response.body() != null) {
                        // The res field is compared to "success" without regard to case.
                        if (response.body().getRes().equalsIgnoreCase("success")) {
                            dismissProgress();
                            // Reloads so the page lists the remark that was just uploaded.
                            webView.reload();
                            Toast.makeText(TaskRemarksWebview.this, "Remark added successfully", Toast.LENGTH_SHORT).show();
                            remarkSaved = true;
                            // The local row is found by the task id and added-on time that the
                            // server echoes back in the body.
                            taskRepository.markRemarkSynced(response.body().getTaskaid(), response.body().getAddedon());

                        } else {

                            try {
                                dismissProgress();
                                // The server answered but did not report success, so the data
                                // error message is shown with "Task Remarks" appended.
                                showAlertDialog(dataErrorMessage + "Task Remarks", true, TaskRemarksWebview.this);
                            } catch (Exception e) {
                                dismissProgress();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An HTTP error or an empty body only closes the progress dialog, with no
                        // message, and the local row is not marked synced on this path.
                        dismissProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.lorvotix.crisil.modules.Response> call, Throwable t) {
                {
                    dismissProgress();
                    // An unresolvable host gets the connection message; every other failure, such
                    // as a timeout, gets the weak network message.
                    if (t instanceof UnknownHostException) {
                        showAlertDialog(connectionErrorMessage, true, TaskRemarksWebview.this);
                    } else {
                        showAlertDialog(weakNetworkMessage, true, TaskRemarksWebview.this);

                    }
                }
            }
        });
        return remarkSaved;
    }

    /**
     * Builds an alert with an inflated "Alert" title that the back key and outside touches cannot
     * dismiss. Exit starts the home screen and finishes this activity only when isCancelable is
     * false. Every call in this class passes true, so Exit leaves this activity in place behind
     * the home screen.
     */
    private void showAlertDialog(String message, final boolean isCancelable, Context context) {

        LayoutInflater li = LayoutInflater.from(TaskRemarksWebview.this);
        View promptsView = li.inflate(R.layout.dialog_title, null);
        TextView dialogTitle = promptsView.findViewById(R.id.custom_dialog_title);
        dialogTitle.setText("Alert");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setCustomTitle(promptsView);

        if (isCancelable) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);

                if (!isCancelable) {
                    finish();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Keeps link navigation inside the WebView and ties the progress bar and the Add Remark button
     * to page loading.
     */
    private class RemarksWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Made visible again every time a page finishes loading.
            addRemarkButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This variant fires for subresources as well as the main page; only a main page
            // failure replaces the page with the error asset.
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // After more than one back step, a failing main page shows the error asset and also
            // closes the screen; earlier failures only show the error asset.
            if (backCount > 1) {
                webView.loadUrl("file:///android_asset/myerrorpage.html");
                finish();
            } else {
                webView.loadUrl("file:///android_asset/myerrorpage.html");
            }
        }
    }


    /**
     * Picks the permission set for the API level and requests it if any permission is missing.
     * Otherwise it launches the custom camera to write a JPEG at the vid-based path, with the
     * stored coordinates and a stamp, and the result comes back to onActivityResult under
     * cameraRequestCode.
     */
    public void openCamera() {
        // S_V2 is API level 32.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permissions = writePermissions;
        } else {
            permissions = mediaPermissions;
        }

        if (!AppUtils.hasPermissions(this, permissions)) {

            requestPermissionsWithRationale(permissions);

        } else {
            // Recomputed here so the path uses the vid that was generated when the dialog opened.
            updateImageFile();
            Intent intent = new Intent(this, Cust_Camera.class);
            intent.putExtra("path", String.valueOf(imageFile));
            intent.putExtra("lat", latitude);
            intent.putExtra("lon", longitude);
            intent.putExtra("cameratype", "Back");
            intent.putExtra("stampprint", "true");
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * Only the dialog created by the most recent showProgress call is held in the field, so only
     * that one can be dismissed here.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the remark dialog, which cannot be cancelled, with submit, cancel and photo buttons.
     * A new vid is generated each time the dialog opens, so a photo belongs to the remark
     * submitted from the same opening.
     */
    public void showRemarkDialog() {

        this.generateVid();

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(TaskRemarksWebview.this);
        View mView = LayoutInflater.from(TaskRemarksWebview.this).inflate(R.layout.task_remark_dialog, null);
        mBuilder.setView(mView);
        final EditText remarkInput = (EditText) mView.findViewById(R.id.custom_dialog_et);
        TextView dialogTitle = (TextView) mView.findViewById(R.id.custom_dialog_title);
        submitButton = (Button) mView.findViewById(R.id.btnsubmitholder);
        cancelButton = (Button) mView.findViewById(R.id.btncancelholder);
        photoButton = (ImageButton) mView.findViewById(R.id.ibphotoholder);
        remarkInput.setHint("Remark");
        dialogTitle.setText("Status Remark");
        final androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
        dialog.setCancelable(false);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Input that is only whitespace counts as empty and keeps the dialog open.
                if (isTextNotEmpty(remarkInput)) {
                    String remarkText = remarkInput.getText().toString().trim();
                    // The characters ' ; % = ( ) - : | are removed, not escaped; for example "it's
                    // 5:30 (late)" becomes "its 530 late".
                    remarkText = remarkText.replace("'", "");//special case!!
                    remarkText = remarkText.replace(";", "");//special case!!
                    remarkText = remarkText.replace("%", "");//special case!!
                    remarkText = remarkText.replace("=", "");//special case!!
                    remarkText = remarkText.replace("(", "");//special case!!
                    remarkText = remarkText.replace(")", "");//special case!!
                    remarkText = remarkText.replace("-", "");//special case!!
                    remarkText = remarkText.replace(":", "");//special case!!
                    remarkText = remarkText.replace("|", "");//special case!!
                    final TaskRemarks taskRemarks = new TaskRemarks();
                    // This timestamp is sent with the upload and comes back in the response, where
                    // markRemarkSynced uses it to find the row.
                    taskRemarks.setAddedon(AppUtils.getCurrentDateTime());
                    taskRemarks.setRemark(remarkText);
                    taskRemarks.setTaskaid(taskAid);
                    taskRemarks.setVid(vid);
                    taskRemarks.setStageaid(String.valueOf(stageAid));
                    List<TaskRemarks> tasksRemarksList = new ArrayList<>();
                    tasksRemarksList.add(taskRemarks);
                    // Saved locally with status COMPLETE before any network attempt, so the remark
                    // is kept even when the upload fails.
                    taskRepository.insertTaskRemarks(tasksRemarksList, "COMPLETE");
                    // Clearing VID and IMGVID ends this visit; the next opening of the dialog
                    // writes fresh values.
                    prefs.edit().putString("VID", null).apply();
                    prefs.edit().putString("IMGVID", null).apply();

                    if (AppUtils.isNetworkAvailable(TaskRemarksWebview.this)) {

                        // The returned flag is not used; the outcome is reported by the callbacks.
                        // startSync runs right after the request is queued and does not wait for
                        // it.
                        uploadRemark(taskRemarks);
                        AppUtils.startSync(getApplicationContext());


                    } else {
                        Toast.makeText(TaskRemarksWebview.this, "Remark added successfully, It will upload once internet connection is available", Toast.LENGTH_LONG).show();

                    }


                    // The dialog closes on both the online and the offline path.
                    dialog.dismiss();

                } else {

                    Toast.makeText(TaskRemarksWebview.this, "Please enter remark", Toast.LENGTH_SHORT).show();

                }
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openCamera();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reads the shared preferences entries LATITUDE, LONGITUDE, ADDRESS and LOCATIONTIME. Missing
     * keys fall back to "0.0", "Not found" and the current locationTime. The coordinates are
     * passed to the camera for its stamp.
     */
    public void loadLocationPrefs() {
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
    }

    public void updateImageFile() {
        // pixDirectory already ends with "/", so the path is the folder followed by vid and
        // ".jpg".
        imageFile = new File(pixDirectory + vid + ".jpg");

    }

    public void showProgress(String message) {
        // Each call creates a new spinner dialog that the user cannot cancel and overwrites the
        // stored reference.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public boolean isTextNotEmpty(EditText editText) {
        return !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with RESULT_OK for the camera request is checked; a cancelled capture
        // leaves the photo button unchanged.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            updateImageFile();
            // Integer division to kilobytes: an 800-byte file gives 0 and is treated as missing,
            // while 2048 bytes gives 2 and turns the button icon green.
            long fileSize = (imageFile.length() / 1024);
            if (imageFile.exists() && fileSize > 0L) {
                photoButton.setImageResource(R.drawable.ic_camera2_green);
            } else {
                Toast.makeText(this, "APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_remarks_webview);

        externalMediaDirs = getExternalMediaDirs();
        // Index 0 is the primary external media directory; the photos go to .fieldor/pix under it.
        pixDirectory = externalMediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        addRemarkButton = (Button) findViewById(R.id.btn_add_remark);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Task Remarks");

        taskRepository = new DatabaseHelper(this);

        // Missing extras leave both ids at 0.
        taskAid = getIntent().getIntExtra("SELECTEDTASKAID", 0);
        stageAid = getIntent().getIntExtra("SELECTEDSTAGEAID", 0);

        usersAid = AppUtils.getUserId(this);
        prefs = AppUtils.getPrefs(this);
        firstName = prefs.getString("FNAME", "");
        userId = prefs.getString("USERID", "");
        // Loaded once here, so the camera receives the coordinates that were stored when the
        // screen opened.
        this.loadLocationPrefs();

        webView = (WebView) findViewById(R.id.tasksremarkwebview);
        progressBar = (ProgressBar) findViewById(R.id.pb_dashboardwebview);
        progressBar.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new RemarksWebViewClient());
        // The user id and task id are added as query parameters, and the URL passes through
        // ApiClient.resolveUrl before it is loaded.
        webView.loadUrl(ApiClient.resolveUrl(this, "https://field.example/fieldor/Apptaskmange/Taskremarks.aspx?usersaid=" + usersAid + "&taskaid=" + taskAid));
        currentUrl = webView.getUrl();
        addRemarkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showRemarkDialog();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // go back in our history
            if (webView.canGoBack()) {
                // go back a page
                webView.goBack();
                // Counted so that onReceivedError can close the screen after repeated back
                // navigation.
                backCount += 1;
            } else {
                // no history left, close the screen
                finish();
            }
            // if we took care of things, return true
            return true;
        }
        // let the system handle other button presses
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // app icon in action bar clicked
                if (webView.canGoBack()) {
                    webView.goBack();
                    // Counted the same way as the hardware back key, so the up arrow moves through
                    // the WebView history too.
                    backCount += 1;
                } else {
                    finish();
                }
            }
            default: {

            }
        }

        return super.onOptionsItemSelected(item);
    }
}
