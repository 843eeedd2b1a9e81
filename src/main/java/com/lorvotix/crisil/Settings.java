/*
 * Shows a read-only profile: name, mobile, email, role and company from shared preferences, plus
 * counts of pending photos and pending reports. onCreate must set pixDirPath before
 * countPendingPhotos runs, because the count reads that path. Each field's key listener is kept in
 * its tag and then removed, so no field accepts typing. Tapping the first-name field starts a
 * background thread that sends a pinned HTTPS login request through Retrofit and OkHttp, logs the
 * first role name returned, and then logs the SIM string.
 */
package com.lorvotix.crisil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import network.ApiClient;
import utils.AppUtils;

import com.lorvotix.crisil.modules.LoginModule;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Settings extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    EditText firstNameEdit;
    EditText pendingPhotosEdit;
    EditText pendingReportsEdit;
    EditText lastNameEdit;
    EditText emailEdit;
    EditText roleEdit;
    EditText mobileEdit;
    EditText companyEdit;
    String firstName;
    DatabaseHelper dbHelper;
    String pendingReportCount = "0";
    long pendingPhotoCount = 0;
    String lastName;
    String mobileNumber;
    String email;
    String role;
    String companyName;
    Toolbar toolbar;
    private String pixDirPath;
    private File[] externalMediaDirs;


    /**
     * Counts every entry listFiles returns in the pix directory, subdirectories included. If the
     * directory does not exist, the empty initial array gives 0.
     */
    private long countPendingPhotos() {

        File fpixDir = new File(pixDirPath);
        File[] fpixFiles = {};

        if (fpixDir.exists()) {
            fpixFiles = fpixDir.listFiles();
        }

        return fpixFiles.length;

    }

    @Override
    public void onClick(View v) {
        // Only the first-name field has this listener. callLoginApi waits for its response before
        // the SIM string is logged, on a thread of its own: Android refuses network calls on the
        // main thread.
        if(v.getId() == R.id.et_fname)
        {
            new Thread(() -> {
            callLoginApi();
            String simString = AppUtils.getSimString(getApplicationContext());
            Log.d("SIMCARDSIMCARD", simString);
            }).start();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        externalMediaDirs = getExternalMediaDirs();

        // Uses the first external media directory, with a ".fieldor/pix/" subfolder under it.
        pixDirPath = externalMediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";

        prefs = AppUtils.getPrefs(getApplicationContext());
        // "-" is shown for any profile key that is missing.
        firstName = prefs.getString("FNAME", "-");
        lastName = prefs.getString("LNAME", "-");
        mobileNumber = prefs.getString("MOBILENO", "-");
        email = prefs.getString("EMAILID", "-");
        companyName = prefs.getString("COMPANYNAME", "-");
        role = prefs.getString("ROLE", "-");

        //Toolbar - start
        setSupportActionBar(toolbar);

        //Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Settings");
        //Toolbar - end
        dbHelper = new DatabaseHelper(this);

        pendingPhotoCount = countPendingPhotos();
        // The report count arrives as a String and is shown as-is.
        pendingReportCount = dbHelper.getCompleteResponseCount();

        firstNameEdit = (EditText) findViewById(R.id.et_fname);
        pendingPhotosEdit = (EditText) findViewById(R.id.et_pendingPhotos);
        pendingReportsEdit = (EditText) findViewById(R.id.et_pendingReports);

        lastNameEdit = (EditText) findViewById(R.id.et_lname);
        emailEdit = (EditText) findViewById(R.id.et_emailid);
        roleEdit = (EditText) findViewById(R.id.et_role);
        mobileEdit = (EditText) findViewById(R.id.et_mobileno);
        companyEdit = (EditText) findViewById(R.id.et_compantname);

        pendingPhotosEdit.setText(pendingPhotoCount + " photos are pending");
        pendingReportsEdit.setText(pendingReportCount + " reports are pending");
        firstNameEdit.setText(firstName);

        lastNameEdit.setText(lastName);
        emailEdit.setText(email);
        roleEdit.setText(role);
        mobileEdit.setText(mobileNumber);
        companyEdit.setText(companyName);

        // The original key listener of each field is kept in its tag before it is cleared below.
        firstNameEdit.setTag(firstNameEdit.getKeyListener());
        pendingPhotosEdit.setTag(pendingPhotosEdit.getKeyListener());
        pendingReportsEdit.setTag(pendingReportsEdit.getKeyListener());
        lastNameEdit.setTag(lastNameEdit.getKeyListener());
        emailEdit.setTag(emailEdit.getKeyListener());
        roleEdit.setTag(roleEdit.getKeyListener());
        mobileEdit.setTag(mobileEdit.getKeyListener());
        companyEdit.setTag(companyEdit.getKeyListener());

        // A null key listener stops keyboard input, but the field can still be clicked, which the
        // first-name listener relies on.
        firstNameEdit.setKeyListener(null);
        pendingPhotosEdit.setKeyListener(null);
        pendingReportsEdit.setKeyListener(null);
        lastNameEdit.setKeyListener(null);
        pendingReportsEdit.setKeyListener(null);
        emailEdit.setKeyListener(null);
        roleEdit.setKeyListener(null);
        mobileEdit.setKeyListener(null);
        companyEdit.setKeyListener(null);

        firstNameEdit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Blocks on the network until the response arrives, so it must run off the main thread, as
     * onClick does. A new pinned client is built on every call.
     */
    public void callLoginApi()
    {
        String domainToValidate = "portal.example";
        String knownHash1 = "sha256/XLVpG3NuaMXsnDmr4rQJdC4o9tXOiH89cZYMvTBpQPM=";
        String knownHash2 = "sha256//vxB0P2x4dG73m41+U8tjy0z4JhJCyCZsmBA/QERRKM=";
        String mobNumber = "9000000000";
        String password = "PASSWORD_PLACEHOLDER";
        String firebaseToken = "";
        String simString = "";
        String versionString = "1";

        // Connections to this host succeed only if the server chain has a key whose SHA-256 hash
        // matches one of the two pins. Otherwise execute throws an IOException, which is caught
        // below.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(domainToValidate, knownHash1).add(domainToValidate, knownHash2)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .build();

        // The base URL is whatever ApiClient.resolveUrl returns for the given default. Retrofit
        // requires it to end with "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.resolveUrl(this, "https://portal.example/service/mService.asmx/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI api = retrofit.create(RetrofitArrayAPI.class);

        // The request sends the fixed values declared above.
        Call<List<LoginModule>> call = api.getLogin(mobNumber, password, firebaseToken, simString, versionString);
        try {
            Response<List<LoginModule>> response = call.execute();
            // Only the first record is read, and only when the call succeeded and the list is not
            // empty.
            if(response.isSuccessful() && !response.body().isEmpty()) {
                Log.d("ZAQZAQ", response.body().get(0).getRolename());
            }
        } catch (IOException e) {
            // A network or pinning failure prints its stack trace, and no role is logged.
            e.printStackTrace();
        }
    }
}
