/*
 * When run, passes the saved session, false and the saved time to service.a. It then sets
 * service.zza to null and passes null to zzg().zza. The session is handed over before either
 * reference is cleared.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzin;

public final class SessionClearTask implements Runnable {
    public final long time;
    public final zzim service;
    public final zzin session;

    public SessionClearTask(zzim service, zzin session, long time) {
        this.service = service;
        this.session = session;
        this.time = time;
    }

    @Override
    public final void run() {
        service.a(this.session, false, this.time);
        service.zza = null;
        service.zzg().zza((zzin) null);
    }
}
