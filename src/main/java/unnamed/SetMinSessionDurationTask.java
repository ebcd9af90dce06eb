/*
 * Runnable that stores the minimum session duration through zza on the o field of zzr(), then logs
 * the value through zzq().zzv().
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzhe;

public final class SetMinSessionDurationTask implements Runnable {

    public final long durationMs;
    public final zzhe service;

    public SetMinSessionDurationTask(zzhe service, long minDurationMs) {
        this.service = service;
        this.durationMs = minDurationMs;
    }

    @Override
    public final void run() {
        service.zzr().o.zza(this.durationMs);
        service.zzq().zzv().zza("Minimum session duration set", durationMs);
    }
}
