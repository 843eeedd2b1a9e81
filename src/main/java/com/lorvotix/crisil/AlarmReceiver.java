/*
 * Broadcast receiver that, on each delivery, loads the shared preferences, reads the SERVICETIME
 * setting (default 60000) and starts RingerService through the application context. It also builds
 * a broadcast PendingIntent aimed at itself under request code 67678, which cancelAlarm uses to
 * cancel that intent and remove any alarm registered with it; no method in this class schedules
 * that alarm.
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

@SuppressLint("Wakelock")
public class AlarmReceiver extends WakefulBroadcastReceiver {
	
	private int alarmRequestCode = 67678;
	SharedPreferences sharedpreferences;
	private int serviceTime = 60000;
	
	private AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
	}
	
	private PendingIntent getPendingIntent(Context context) {
		Intent newIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
		// cancelAlarm only matches an alarm set with an equal PendingIntent: the same request code
		// and this receiver class, with no action or data.
		return PendingIntent.getBroadcast(context.getApplicationContext(), alarmRequestCode, newIntent, PendingIntent.FLAG_IMMUTABLE);
	}
	
	public void cancelAlarm(Context context) {
		AlarmManager alarmManager = getAlarmManager(context);
		PendingIntent pendingIntent = getPendingIntent(context);
		pendingIntent.cancel();
		alarmManager.cancel(pendingIntent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		sharedpreferences = AppUtils.getPrefs(context);
		serviceTime = sharedpreferences.getInt("SERVICETIME", 60000);
		context.getApplicationContext().startService(new Intent(context.getApplicationContext(), RingerService.class));
		
	}
}
