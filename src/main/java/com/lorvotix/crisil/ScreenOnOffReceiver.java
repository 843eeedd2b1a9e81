package com.lorvotix.crisil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import utils.AppUtils;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    
    /**
     * Static, so the count survives across receiver instances. timerRunning and resetTimer are per
     * instance.
     */
    private static long lastPressTime = 0;

    protected static boolean sosInProgress = false;
    protected static int pressCount = 0;

    private boolean timerRunning = false;

    private CountDownTimer resetTimer;

    /** The application the receiver is registered with. */
    private static Context registeredWith;

    /** SCREEN_ON and SCREEN_OFF reach only receivers registered at run time: one per application. */
    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (registeredWith != app) {
            registeredWith = app;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            app.registerReceiver(new ScreenOnOffReceiver(), filter);
        }
    }


    /*
    Counts screen on/off events; more than 3 presses in quick succession
    (each within 2 seconds of the previous) start the SOS.
    While an SOS is in progress no further SOS is started.
    */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SCREENONOFFRECEIVERTAG", "onReceive: ");

        //start timer to reset counter after every 3 seconds
        if(!timerRunning)
            startResetTimer();

        // Both screen-on and screen-off count as a press.
        if(intent.getAction().contains(Intent.ACTION_SCREEN_ON)) {

            //if sos not in progress
            if(!sosInProgress) {
                handlePress(context);
            }
        } else if(intent.getAction().contains(Intent.ACTION_SCREEN_OFF)) {

            //if sos not in progress
            if(!sosInProgress) {
                handlePress(context);
            }

        }
        

    }
    
    
    
    private void handlePress(Context context) {
        // A press more than 2000 ms after the previous one resets the count to 0 and is not
        // counted itself. When the count is 0, a press always counts.
        if(System.currentTimeMillis() - lastPressTime > 2000 && pressCount!=0) {
            //if more than 2 seconds, set it to 0
            pressCount = 0;
        } else {
            pressCount++;
            lastPressTime = System.currentTimeMillis();
        }

        // The fourth counted press triggers, for example four events each under 2 s apart, all
        // before the 3 s reset timer fires.
        if(pressCount > 3){
            String emgNo = AppUtils.getEmergencyNumber(context);

            // "NA" means no number is stored, so only the toast is shown.
            if(!emgNo.equals("NA")){
                sosInProgress = true;

                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);

                context.startService(new Intent(context, RingerServiceForLocation.class));

                Intent sosIntent = new Intent(context, Sos.class);
                sosIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sosIntent);
            }
            else
                Toast.makeText(context, "Emergency number not available", Toast.LENGTH_SHORT).show();

            // The counters are reset right after triggering. sosInProgress stays set until Sos
            // closes, or until the reset timer that the next press starts runs out.
            timerRunning = false;
            pressCount = 0;
            lastPressTime = 0;
            if(resetTimer!=null)
                resetTimer.cancel();
        }
    }

    private void startResetTimer() {

        timerRunning = true;

        // 3000 ms from the first event. Ticks are ignored, and only onFinish clears the counters.
        resetTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                timerRunning = false;
                sosInProgress = false;
                pressCount = 0;
                lastPressTime = 0;
                Log.i("SCREENONOFFRECEIVERTAG", "onFinish: reset counters ");
            }
        }.start();

    }
}
