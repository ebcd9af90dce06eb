/*
 * Task built on a zabd client that, when its reportServiceBinding step runs, hands the stored
 * progress callbacks a ConnectionResult with code 16 and no resolution PendingIntent.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabd;
import com.google.android.gms.common.internal.BaseGmsClient;

import javax.annotation.concurrent.GuardedBy;

public final class ServiceBindingReporter extends GuardedClientTask {

    public final BaseGmsClient.ConnectionProgressReportCallbacks callbacks;

    public ServiceBindingReporter(zabd client, BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        super(client);
        this.callbacks = callbacks;
    }

    /**
     * Marked GuardedBy mLock, so callers must hold that lock when they invoke it.
     */
    @Override
    @GuardedBy("mLock")
    public final void reportServiceBinding() {
        // reports the binding as failed with result code 16
        callbacks.onReportServiceBinding(new ConnectionResult(16, null));
    }
}
