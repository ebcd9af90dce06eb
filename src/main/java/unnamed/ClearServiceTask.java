/*
 * Runnable that hands the stored long to zza on the service's zzd() result, then sets the
 * service's zza field to null.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzim;

public final class ClearServiceTask implements Runnable {

    public final long value;
    public final zzim service;

    public ClearServiceTask(zzim service, long value) {
        this.service = service;
        this.value = value;
    }

    @Override
    public final void run() {
        this.service.zzd().zza(this.value);
        this.service.zza = null;
    }
}
