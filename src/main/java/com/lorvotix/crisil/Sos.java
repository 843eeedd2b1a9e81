/*
 * Shows a full-screen countdown, visible over the lock screen, that sends an emergency alert when
 * it ends unless the user closes it first. onCreate reads the user id, first name, stored location
 * and emergency number, then starts a four-second timer. onFinish builds a text message with a map
 * link and calls sendSosAlert. That method sends the message through the SMS API and, only on a
 * successful response, passes the returned reference id to updateSosRecord, which reports the
 * alert to the server. onDestroy cancels the timer and clears ScreenOnOffReceiver.sosInProgress.
 */
package com.lorvotix.crisil;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

public class Sos extends AppCompatActivity {

    private String tag = "SOSTAG";
    /**
     * Defaults used when nothing else is set. The user id, coordinates, name and number are
     * replaced in onCreate, and sosDateTime is replaced in onFinish.
     */
    private String userId = "0", userName = "NA", status = "NA", latitude = "0.0", longitude = "0.0", sosDateTime = "2018-01-01 01:01:01", mobileNumber = "9999999999",
    accountName = "demo_user",accountPassword = "<SMS_GATEWAY_PASSWORD>",appName = "<SMS_SENDER_ID>";
    /**
     * A fixed code and category sent with every raiseSOS request.
     */
    private int sosCode = 0,sosCategory = 2;
    private Button sosButton,closeButton;
    private CountDownTimer countdowntimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sos);
        // Turns the screen on, keeps it on and shows the activity above the keyguard, so the
        // countdown is visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        //various startup tasks
        userId = utils.AppUtils.getUserId(this);
        latitude = utils.AppUtils.getPrefs(this).getString("LATITUDE", "0.0");
        longitude = utils.AppUtils.getPrefs(this).getString("LONGITUDE", "0.0");
        userName = utils.AppUtils.getPrefs(this).getString("FNAME", "NA");


        sosButton = findViewById(R.id.btn_sos);
        closeButton = findViewById(R.id.btn_close);
        mobileNumber = utils.AppUtils.getEmergencyNumber(getApplicationContext());


        // Runs 4000 ms with a tick every 1000 ms. toSeconds truncates, so 2999 ms left shows 2 on
        // the button.
        countdowntimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sosButton.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));

            }

            @Override
            public void onFinish() {
                Toast.makeText(Sos.this, "SOS sent successfully", Toast.LENGTH_SHORT).show();

                // The time is kept in the field, so the message and the later setSos record carry
                // the same value.
                sosDateTime = utils.AppUtils.getCurrentDateTime();
                String sosAlertMessage = "SOS Alert : SOS Alert has been raised by one of your relative/friends on " + sosDateTime + ". Please find the details: " + "Name : " + userName + " From Location : https://maps.google.com/?q=" + latitude + "," + longitude;
                //send the alert
                sendSosAlert(sosAlertMessage);

                // finish runs right after the request is queued, so the network callbacks arrive
                // while the activity is closing.
                finish();
            }
        };

        countdowntimer.start();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling prevents onFinish, so no alert is sent.
                countdowntimer.cancel();
                Sos.this.finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countdowntimer != null) {
            countdowntimer.cancel();
        }
        // Runs on every teardown, whether the alert was sent or closed.
        ScreenOnOffReceiver.sosInProgress = false;
        super.onDestroy();
    }

    private void sendSosAlert(String sosAlertMessage) {

        // The gateway account fields, emergency number, message, sosCode and sosCategory go to
        // raiseSOS. A successful response body is read as text and used as the SMS reference id;
        // the body can be read only once.
        final RetrofitArrayAPI apiService = ApiClient.getClient().create( RetrofitArrayAPI.class);
        Call<ResponseBody> call = apiService.raiseSOS(accountName, accountPassword, mobileNumber, appName, sosAlertMessage, sosCode, sosCategory);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful() && response.body() != null) {

                    try {
                        String smsreferenceid = response.body().string();

                        //report the SMS reference id back to the server
                        updateSosRecord(userId ,  smsreferenceid);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The activity has already finished by now, so the toast uses the application
                // context.
                Toast.makeText(getApplicationContext(), "SOS could not be sent", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updateSosRecord(String userId, String msgReferenceId) {

        final RetrofitArrayAPI apiService = ApiClient.getClient().create(RetrofitArrayAPI.class);
        // Sends the user id, the coordinates read in onCreate, the time from onFinish, the number
        // and the reference id; neither callback acts on the result.
        Call<com.lorvotix.crisil.modules.Response> call = apiService.setSos(userId,latitude,longitude,sosDateTime,mobileNumber,msgReferenceId);
        call.enqueue(new Callback<com.lorvotix.crisil.modules.Response>() {
            @Override
            public void onResponse(Call<com.lorvotix.crisil.modules.Response> call, Response<com.lorvotix.crisil.modules.Response> response) {

                if (!response.isSuccessful() || response.body() == null) {
                    response.errorBody();
                }
            }

            @Override
            public void onFailure(Call<com.lorvotix.crisil.modules.Response> call, Throwable t) {

            }
        });
    }

}
