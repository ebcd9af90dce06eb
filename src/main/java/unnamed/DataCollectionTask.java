/*
 * Task whose a() passes the stored flag to setDataCollectionEnabled on the service's h field and
 * may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

public final class DataCollectionTask extends zzag.b {

    public final boolean dataCollectionEnabled;
    public final zzag service;

    public DataCollectionTask(zzag service, boolean flag) {
        // zzag.b is an inner class, so its constructor runs on the given service, with true as its
        // argument.
        service.super(true);
        this.service = service;
        this.dataCollectionEnabled = flag;
    }

    @Override
    public final void a() throws RemoteException {
        this.service.h.setDataCollectionEnabled(this.dataCollectionEnabled);
    }
}
