/*
 * Job service that hands each job to MainThreadPoster.execute and returns at once. The posted
 * runJob picks the work by job ID and always reports the job finished.
 */
package background.internal;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import unnamed.BackgroundTask;
import unnamed.MainThreadPoster;
import unnamed.WeatherJobScheduler;
import unnamed.WidgetUpdater;

/**
 * Runs the jobs WeatherJobScheduler schedules, on the weather-request executor:
 * 23001 (periodic) queues an update of every city, 23002 works through the queued requests,
 * 23003 completes a pending cached widget restore. 23002 and 23003 schedule again whatever is
 * still queued or pending afterwards.
 */
public final class WeatherUpdateJobService extends JobService {

	@Override
	public boolean onStartJob(final JobParameters params) {
		final Context context = getApplicationContext();
		WidgetUpdater.setAppContext(context);
		MainThreadPoster.execute(() -> runJob(context, params));
		// Returning true tells the system the job is still running, so it is kept until
		// jobFinished is called from runJob.
		return true;
	}

	private void runJob(Context context, JobParameters params) {
		try {
			switch (params.getJobId()) {
				case 23002:
					// Both queued-work jobs end with the same kind-12 task, run after their own
					// step so it sees what that step left behind.
					new BackgroundTask(context, (byte) 4).run();
					new BackgroundTask(context, (byte) 12).run();
					break;
				case 23003:
					new BackgroundTask(context, (byte) 1).run();
					new BackgroundTask(context, (byte) 12).run();
					break;
				default:
					// Any other ID, including the periodic one, queues a weather request with a
					// null city.
					WeatherJobScheduler.enqueueWeatherRequest(context, null);
					break;
			}
		} finally {
			// In finally, so the job is released even when a task throws; false asks the system
			// not to retry this run.
			jobFinished(params, false);
		}
	}

	/**
	 * A stopped job is run again later; queued requests and the restore marker stay stored until
	 * they are done.
	 */
	@Override
	public boolean onStopJob(JobParameters params) {
		return true;
	}
}
