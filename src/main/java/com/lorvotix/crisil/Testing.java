/*
 * Full-screen alarm activity that plays the default alarm sound and shows the DIALOGMESSAGE text
 * until the condition named by DIALOGFOR, "GPS" or "INTERNET", is met. It raises the ring volume
 * and offers a button that opens the matching settings screen. It closes itself when a broadcast,
 * onResume or regained window focus finds location or the network available. The back key and
 * outside touches cannot close it, and onDestroy stops the sound and unregisters the receiver that
 * onCreate registered.
 */
package com.lorvotix.crisil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Method;

import utils.AppUtils;

public class Testing extends Activity {

    TextView messageView;
    Ringtone ringtone;
    BroadcastReceiver networkReceiver;
    /**
     * dialogFor is compared with equalsIgnoreCase in several places, so the launching intent has
     * to supply DIALOGFOR.
     */
    String dialogFor = "", dialogMessage = "";
    /**
     * Filled by reflection in onCreate; it stays false when that call fails.
     */
    boolean mobileDataEnabled = false;
    Uri ringtoneUri;
    Button positiveButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow ( ).setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.activity_testing);
        // The override at the end of the class passes false whatever is given here.
        setFinishOnTouchOutside (false);
        messageView = (TextView) findViewById (R.id.message);
        Intent intent = getIntent ( );
        dialogFor = intent.getStringExtra ("DIALOGFOR");
        dialogMessage = intent.getStringExtra ("DIALOGMESSAGE");
        messageView.setText (dialogMessage);

        ringtoneUri = (RingtoneManager.getDefaultUri (RingtoneManager.TYPE_ALARM));

        ringtone = RingtoneManager.getRingtone (this, ringtoneUri);
        AudioManager audioManager = (AudioManager) getSystemService (Context.AUDIO_SERVICE);
        try {
            // Sets the ring stream to its maximum with flags 0, so no volume UI appears; a
            // SecurityException from the platform is caught and only logged.
            audioManager.setStreamVolume (AudioManager.STREAM_RING,
                    audioManager.getStreamMaxVolume (AudioManager.STREAM_RING),
                    0);
        } catch (SecurityException e) {
            Log.d ("PROBLEMISTHIS", "ring volume not changed");
        }
        ringtone.play ( );
        positiveButton = (Button) findViewById (R.id.positive_button);
        positiveButton.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                Intent intent;
                // GPS opens the location source settings and INTERNET opens the general settings;
                // any other value makes the button do nothing.
                if (dialogFor.equalsIgnoreCase ("GPS")) {
                    intent = new Intent (android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                } else if (dialogFor.equalsIgnoreCase ("INTERNET")) {
                    intent = new Intent (Settings.ACTION_SETTINGS);
                } else {
                    return;
                }
                startActivity (intent);
            }
        });

        ConnectivityManager cm = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
        try {
            // Looks up the connectivity manager's own class and calls its getMobileDataEnabled
            // method by reflection; any exception is swallowed.
            Class cmClass = Class.forName (cm.getClass ( ).getName ( ));
            Method method = cmClass.getDeclaredMethod ("getMobileDataEnabled");
            method.setAccessible (true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke (cm);
        } catch (Exception e) {


        }

        // Stops the sound and closes the activity only when a matching broadcast arrives while the
        // matching service is available; every other broadcast is ignored.
        networkReceiver = new BroadcastReceiver ( ) {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d ("OMOMOMOMMOM", intent.getAction ( ));
                // The GPS branch applies only to a GPS alert. The INTERNET branch compares
                // dialogFor case-sensitively, unlike
                // the other checks.
                if (AppUtils.isGpsEnabled (getApplicationContext ( )) && intent.getAction ( ).equals (LocationManager.PROVIDERS_CHANGED_ACTION) && dialogFor.equalsIgnoreCase ("GPS")) {
                    ringtone.stop ( );
                    Log.d ("PROBLEMISTHIS", "Yes with gps");
                    Log.d ("ZZZZZZZZ", "BROADCASTCALLED");
                } else if ((AppUtils.isNetworkAvailable (getApplicationContext ( )) || AppUtils.isNetworkAvailable (getApplicationContext ( ))) && intent.getAction ( ).equals (ConnectivityManager.CONNECTIVITY_ACTION) && dialogFor.equals ("INTERNET")) {

                    ringtone.stop ( );
                    Log.d ("ZZZZZZZZ", "BROADCASTCALLED");
                    Log.d ("PROBLEMISTHIS", "receiver with internet " + intent.getAction ( ));
                } else {
                    return;
                }
                finish ( );
            }
        };

        IntentFilter intentFilter = new IntentFilter ( );
        // Connectivity changes serve the INTERNET alert, and provider changes serve the GPS alert.
        intentFilter.addAction (ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction (Intent.ACTION_PROVIDER_CHANGED);
        intentFilter.addAction (LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver (networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ( );
        LocationManager lm = (LocationManager) getSystemService (Context.LOCATION_SERVICE);
        lm.isProviderEnabled (LocationManager.GPS_PROVIDER);
        ringtone.stop ( );
        unregisterReceiver (networkReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the alert cannot be dismissed with it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown (keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause ( );


    }

    @Override
    protected void onResume() {

        super.onResume ( );

        // Covers the return from the settings screen: if the condition is already met, the sound
        // stops and the activity closes.
        if ((AppUtils.isGpsEnabled (this) && dialogFor.equalsIgnoreCase ("GPS"))) {

            Log.d ("PROBLEMISTHIS", "Yes on resume with gps");
            ringtone.stop ( );
            finish ( );

        } else if ((AppUtils.isNetworkAvailable (this) && dialogFor.equalsIgnoreCase ("INTERNET"))) {

            Log.d ("PROBLEMISTHIS", "Yes on resume with internet");
            ringtone.stop ( );
            finish ( );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged (hasFocus);
        // Only the INTERNET case is checked here; GPS relies on the receiver and onResume.
        if (hasFocus && (AppUtils.isNetworkAvailable (this) && dialogFor.equalsIgnoreCase ("INTERNET"))) {

            Log.d ("PROBLEMISTHIS", "Yes focus");
            ringtone.stop ( );
            finish ( );
        }
    }

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        // Ignores the argument and always passes false.
        super.setFinishOnTouchOutside (false);
    }
}
