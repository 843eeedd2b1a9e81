package com.lorvotix.crisil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvotix.crisil.modules.Clientpackagedetail;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.Module;

import java.util.List;

import app.database.DatabaseHelper;
import device.DeviceInfo;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * The launcher. A signed-in user goes straight to the DashBoard; otherwise the sign-in form checks
 * the login id and password with the server and stores the user, the LOGIN row and the module
 * packages before the app's alarms are armed.
 */
public class SplashScreen extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    EditText loginIdEdit;
    EditText passwordEdit;
    Button signInButton;
    ProgressBar progress;
    TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppUtils.getPrefs(this);
        if (!prefs.getString("USERID", "NA").equalsIgnoreCase("NA")) {
            AppUtils.resetAlarms(this);
            openDashBoard();
            return;
        }
        setContentView(R.layout.activity_splash);
        loginIdEdit = (EditText) findViewById(R.id.et_loginid);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        signInButton = (Button) findViewById(R.id.btn_signin);
        progress = (ProgressBar) findViewById(R.id.progress);
        messageText = (TextView) findViewById(R.id.tv_message);
        signInButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String loginId = loginIdEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (loginId.isEmpty()) {
            loginIdEdit.setError(getString(R.string.enter_loginid));
            return;
        }
        if (password.isEmpty()) {
            passwordEdit.setError(getString(R.string.enter_password));
            return;
        }
        final String deviceDetails = AppUtils.getDeviceDetails(this);
        final String deviceId = DeviceInfo.getDeviceId(this);
        showProgress(true, "");
        Call<List<LoginModule>> call = ApiClient.getClient().create(RetrofitArrayAPI.class)
                .getLogin(loginId, password, deviceDetails, deviceId, "1");
        call.enqueue(new Callback<List<LoginModule>>() {
            @Override
            public void onResponse(Call<List<LoginModule>> call, Response<List<LoginModule>> response) {
                List<LoginModule> users = response.body();
                if (!response.isSuccessful() || users == null || users.isEmpty()) {
                    showProgress(false, getString(R.string.login_failed));
                } else if (users.get(0).getUsersaid() == null) {
                    String error = users.get(0).getError();
                    showProgress(false, error == null ? getString(R.string.login_failed) : error);
                } else {
                    storeUser(users.get(0), loginId, password, deviceDetails, deviceId);
                    AppUtils.resetAlarms(SplashScreen.this);
                    openDashBoard();
                }
            }

            @Override
            public void onFailure(Call<List<LoginModule>> call, Throwable t) {
                showProgress(false, getString(R.string.login_no_connection));
            }
        });
    }

    private void storeUser(LoginModule user, String loginId, String password, String deviceDetails, String deviceId) {
        DatabaseHelper db = new DatabaseHelper(this);
        // The LOGIN row keeps no password: only the dashboard's sign-in needs it, from the preferences.
        db.insertLogin(user.getUsersaid(), String.valueOf(user.getRegaid()), "", user.getRole(), user.getFirstname(),
                user.getLastName(), user.getEmailid(), user.getPhoneno(), AppUtils.getCurrentDateTime(), deviceDetails,
                deviceId, user.getUserstatus(), "", user.getInternetringer(), user.getGpsringer(), user.getSynctime(),
                user.getAppstatus(), "");
        db.clearPackages();
        if (user.getClientpackagedetail() != null) {
            for (Clientpackagedetail pack : user.getClientpackagedetail()) {
                for (Module module : pack.getModules()) {
                    db.insertPackage(String.valueOf(pack.getPackageaid()), pack.getPackagename(), String.valueOf(module.getModuleaid()),
                            module.getModulename(), module.getStatus(), pack.getDateofaddition(), pack.getDateofcompletion());
                }
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USERID", user.getUsersaid());
        editor.putString("FNAME", user.getFirstname());
        editor.putString("LNAME", user.getLastName());
        editor.putString("LOGINID", loginId);
        editor.putString("PASSWORD", password);
        editor.putString("EMAILID", user.getEmailid());
        editor.putString("MOBILENO", user.getPhoneno());
        editor.putString("ROLE", user.getRolename());
        editor.putString("COMPANYNAME", user.getCompanyname());
        editor.putString("RECIPIENT", user.getRecipient());
        try {
            editor.putInt("SERVICETIME", Integer.parseInt(user.getSynctime()) * 60 * 1000);
        } catch (NumberFormatException e) {
            editor.remove("SERVICETIME");
        }
        editor.apply();
    }

    private void showProgress(boolean busy, String message) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        signInButton.setEnabled(!busy);
        messageText.setText(message);
    }

    private void openDashBoard() {
        startActivity(new Intent(this, DashBoard.class));
        finish();
    }
}
