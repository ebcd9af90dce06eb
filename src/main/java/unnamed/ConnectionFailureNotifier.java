/*
 * Runnable that, when run, passes a ConnectionResult built with code 4 to zag on the owner's g
 * field.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zace;

/**
 * 回调连接失败
 */
public final class ConnectionFailureNotifier implements Runnable {
    public final zace owner;

    public ConnectionFailureNotifier(zace owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.g.zag(new ConnectionResult(4));
    }
}
