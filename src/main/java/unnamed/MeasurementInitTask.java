/*
 * Task run on a zzag that connects a measurement client and initializes it. It resets the
 * service's d list. It keeps the app id, origin and service tag only when zzag.a accepts the pair.
 * It gets the client through zza, then compares the local and remote dynamite module versions to
 * build the zzae passed to initialize. Any exception goes to the service's a(e, true, false).
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzag;

import java.util.ArrayList;

public final class MeasurementInitTask extends zzag.b {

    public final String appId;
    public final String origin;
    public final Context context;
    public final Bundle params;
    public final zzag service;

    public MeasurementInitTask(zzag service, String appId, String origin, Context context, Bundle params) {
        service.super(true);
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void a() {
        try {
            String resolvedOrigin;
            String resolvedAppId;
            String serviceTag = null;
            service.d = new ArrayList();
            // If the pair is rejected, the app id, origin and tag all stay null.
            if (zzag.a(appId, origin)) {
                resolvedAppId = appId;
                resolvedOrigin = origin;
                serviceTag = service.a;
            } else {
                resolvedAppId = null;
                resolvedOrigin = null;
            }
            zzag.a(context);
            // A kept app id forces the remote path even when zzag.j is false.
            boolean preferRemote = zzag.j || resolvedAppId != null;
            service.h = service.zza(context, preferRemote);
            if (service.h == null) {
                Log.w(service.a, "Failed to connect to measurement client.");
                // Without a client there is nothing to initialize, so the task stops after the
                // warning.
                return;
            }
            int localVersion = DynamiteModule.getLocalVersion(context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.getRemoteVersion(context, "com.google.android.gms.measurement.dynamite");
            // Example: with preferRemote, local 3 and remote 2 give useLocal true and max 3;
            // without it and with local 0, useLocal is false and max takes the remote version.
            boolean useLocal = preferRemote ? remoteVersion < localVersion : localVersion > 0;
            int max = preferRemote ? Math.max(localVersion, remoteVersion) : localVersion > 0 ? localVersion : remoteVersion;
            zzae initParams = new zzae(31049L, (long) max, useLocal, serviceTag, resolvedAppId, resolvedOrigin, params);
            service.h.initialize(ObjectWrapper.wrap(context), initParams,
                this.a);
        } catch (Exception e) {
            service.a(e, true, false);
        }
    }
}
