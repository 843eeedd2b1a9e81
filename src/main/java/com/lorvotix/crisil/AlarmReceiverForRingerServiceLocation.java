/*
 * Keeps RingerServiceForLocation running on a one-minute cycle. Each delivery cancels this
 * receiver's pending alarm, starts the service, then schedules an exact RTC wake-up alarm 60000 ms
 * ahead that targets this same receiver, so the cycle lasts only while each delivery manages to
 * reschedule. The PendingIntent is rebuilt from request code 67620 and this class every time,
 * which lets cancelAlarm and scheduleAlarm refer to the same alarm.
 */
package com.lorvotix.crisil;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.legacy.content.WakefulBroadcastReceiver;

import utils.AppUtils;

import java.util.Date;

@SuppressLint("Wakelock")
public class AlarmReceiverForRingerServiceLocation extends WakefulBroadcastReceiver {
	
	private int alarmRequestCode = 67620;
	SharedPreferences prefs;
	private int interval = 60000;
	
	private AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
	}
	
	private PendingIntent getPendingIntent(Context context) {
		Intent newIntent = new Intent(context.getApplicationContext(), AlarmReceiverForRingerServiceLocation.class);
		return PendingIntent.getBroadcast(context.getApplicationContext(), alarmRequestCode, newIntent, PendingIntent.FLAG_IMMUTABLE);
	}
	
	public void cancelAlarm(Context context) {
		AlarmManager alarmManager = getAlarmManager(context);
		PendingIntent pendingIntent = getPendingIntent(context);
		pendingIntent.cancel();
		alarmManager.cancel(pendingIntent);
	}
	
	public void scheduleAlarm(Context context, long timeInMillies) {
		AlarmManager alarmManager = getAlarmManager(context);
		PendingIntent pendingIntent = getPendingIntent(context);
		try {
			// On Android 12 and later, nothing is scheduled unless exact alarms are permitted, and
			// any exception is discarded; in both cases no next delivery is armed and the cycle
			// stops here.
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.S){
				if (alarmManager.canScheduleExactAlarms()) {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillies, pendingIntent);
				}
			}else{
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillies, pendingIntent);
			}
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		prefs = AppUtils.getPrefs(context);
		cancelAlarm(context);
		context.getApplicationContext().startService(new Intent(context.getApplicationContext(), RingerServiceForLocation.class));
		// Example: a delivery at 10:00:00.000 schedules the next one for 10:01:00.000, because
		// interval keeps its initial 60000 and is never read from preferences.
		scheduleAlarm(context, new Date().getTime() + interval);
	}
	
}
