/*
 * When run, first calls f() on the service's store and then branches on whether request.zzc.zza()
 * is null. In both branches a zzn is fetched from the store with b, using request.zza. Only a
 * non-null result goes on, together with the request: to b in the null case and to a otherwise.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgc;
import com.google.android.gms.measurement.internal.zzkp;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

public final class MeasurementUploadTask implements Runnable {
    public final zzgc service;
    public final zzw request;

    public MeasurementUploadTask(zzgc service, zzw request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        service.a.f();
        // The choice between the two calls depends only on this null test; a missing zzn ends run
        // silently on either path.
        if (this.request.zzc.zza() == null) {
            zzkp store = service.a;
            zzw request = this.request;
            if (store == null) {
                throw null;
            }
            zzn record = store.b(request.zza);
            if (record != null) {
                store.b(request, record);
                return;
            }
            return;
        }
        zzkp store2 = service.a;
        zzw request2 = this.request;
        if (store2 == null) {
            throw null;
        }
        zzn record2 = store2.b(request2.zza);
        if (record2 != null) {
            store2.a(request2, record2);

        }
    }
}
