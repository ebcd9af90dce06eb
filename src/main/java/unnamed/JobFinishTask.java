/*
 * When run, writes one log line through logger.zzw() and then calls zza with jobParams and false
 * on the zzjy taken from jobService. Nothing happens until run is called.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.gms.measurement.internal.zzex;
import com.google.android.gms.measurement.internal.zzju;
import com.google.android.gms.measurement.internal.zzjy;

public final class JobFinishTask implements Runnable {
    public final zzju jobService;
    @Override
    public final void run() {
        // Fields are read into locals before use. A null jobService is rejected before any
        // logging.
        zzju jobService = this.jobService;
        zzex logger = this.logger;
        JobParameters jobParams = this.jobParams;
        if (jobService == null) {
            throw null;
        }
        // The log entry is written before the job call, so it appears even if that call throws.
        logger.zzw().zza("AppMeasurementJobService processed last upload request.");
        ((zzjy) jobService.a).zza(jobParams, false);

    }

    public final zzex logger;
    public final JobParameters jobParams;

    public JobFinishTask(zzju jobService, zzex logger, JobParameters jobParams) {
        this.jobService = jobService;
        this.logger = logger;
        this.jobParams = jobParams;
    }
}
