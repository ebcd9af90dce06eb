/*
 * Runnable that passes app metadata to the zzkp held in the service's a field. It first calls f(),
 * zzp().zzc() and d() on it, and requires the metadata's zza to be non-empty.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgc;
import com.google.android.gms.measurement.internal.zzkp;
import com.google.android.gms.measurement.internal.zzn;

public final class SetMetadataTask implements Runnable {

    public final zzgc service;
    public final zzn metadata;

    public SetMetadataTask(zzgc service, zzn metadata) {
        this.service = service;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        service.a.f();

        // an instance of zzkp
        zzkp firebase = service.a;
        zzn appMetadata = metadata;

        // These preparation calls run before the precondition, so they happen even when the check
        // then throws.
        firebase.zzp().zzc();
        firebase.d();

        // throws if zza is null or empty
        Preconditions.checkNotEmpty(appMetadata.zza);

        firebase.c(appMetadata);
    }
}
