/*
 * Logs each start of a scheduled job and reports it as still running; when the system stops it,
 * returning false asks for no retry.
 */
package com.lorvotix.crisil;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class JobSchedulerService extends JobService{
	@Override
public boolean onStartJob(final JobParameters params) {
	Log.d("ERROR"+"ERROR", "onStartJob");
	return true;
	}

	@Override
	public boolean onStopJob(JobParameters arg0) {
		return false;
	}
}
