// Stand-in host service of the app's background job: scheduled once, it has no work to do here.
package com.brivolor.function.main.live;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * A job service whose single job is queued by schedule and reports itself finished as soon as it
 * starts.
 */
public class Cam12OpJobService extends JobService {
    public static final int JOB_ID = 1201;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling again under the fixed JOB_ID replaces any pending job with that ID, so
        // repeated calls keep one job. The job may run no sooner than 60 000 ms later.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, Cam12OpJobService.class))
                .setMinimumLatency(60_000L).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // false means the work is already done, so no jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: a stopped job is not rescheduled.
        return false;
    }
}
