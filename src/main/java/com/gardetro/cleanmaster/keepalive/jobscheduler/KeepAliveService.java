package com.gardetro.cleanmaster.keepalive.jobscheduler;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.keepalive.KeepAliveManager;
import com.gardetro.device.AppConfig;
import com.qihoo.common.log.Logger2;
import java.util.concurrent.TimeUnit;

@TargetApi(21)
public class KeepAliveService extends JobService {
    private static long keepAliveDelay = TimeUnit.MINUTES.toMillis(AppConfig.useLongInterval() ? 10 : 1) - TimeUnit.SECONDS.toMillis(10);

    @Override
    public void onCreate() {
        super.onCreate();
        KeepAliveManager.startCoreService(1);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger2.debug("KeepAliveService", "onStartJob:" + params.getJobId());
        if (params.getJobId() != 206) {
            scheduleJob(params.getJobId());
            return false;
        }
        // Job 206 finishes after the delay on the main thread and schedules itself again
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    KeepAliveService.this.jobFinished(params, false);
                } catch (Exception e) {
                    Logger2.error("KeepAliveService", e.getMessage());
                }
                KeepAliveService.scheduleJob(206);
            }
        }, keepAliveDelay, TimeUnit.MILLISECONDS);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @RequiresApi(api = 21)
    public static boolean startKeepAliveJobs() {
        scheduleJob(206);
        scheduleJob(203);
        scheduleJob(204);
        scheduleJob(205);
        return true;
    }

    private static void scheduleJob(int jobId) {
        try {
            JobScheduler jobScheduler = (JobScheduler) CleanApplication.getContext().getSystemService("jobscheduler");
            JobInfo pendingJob = null;
            if (Build.VERSION.SDK_INT >= 24) {
                pendingJob = jobScheduler.getPendingJob(jobId);
            } else {
                for (JobInfo job : jobScheduler.getAllPendingJobs()) {
                    if (job.getId() == jobId) {
                        pendingJob = job;
                    }
                }
            }
            if (pendingJob != null) {
                jobScheduler.cancel(jobId);
            }
            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(CleanApplication.getContext(), KeepAliveService.class));
            switch (jobId) {
                case 203:
                    builder.setMinimumLatency(keepAliveDelay);
                    builder.setRequiresDeviceIdle(true);
                    break;
                case 204:
                    builder.setMinimumLatency(keepAliveDelay);
                    builder.setRequiresCharging(true);
                    break;
                case 205:
                    builder.setMinimumLatency(keepAliveDelay);
                    builder.setRequiredNetworkType(2);
                    break;
                case 206:
                    builder.setMinimumLatency(10000);
                    builder.setOverrideDeadline(10000);
                    builder.setRequiredNetworkType(1);
                    builder.setRequiresDeviceIdle(false);
                    builder.setRequiresCharging(false);
                    break;
                default:
                    return;
            }
            builder.setPersisted(true);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            Logger2.error("KeepAliveService", "scheduleKeepAliveJob() Exception: " + e.getMessage());
        }
    }
}
