/*
 * Keeps one Gservices reader per process. getInstance builds it once under the class lock. With
 * the READ_GSERVICES permission, the reader keeps the context and registers a GservicesObserver on
 * zzck.zza. Without it, the reader holds no context, so every lookup returns null.
 * getGservicesValue runs a GservicesQuery through zzcv.zza and turns an IllegalStateException or
 * SecurityException into a logged null. reset unregisters the observer and drops the instance, so
 * the next getInstance builds a new one.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.internal.measurement.zzck;
import com.google.android.gms.internal.measurement.zzcv;

import javax.annotation.Nullable;

public final class GservicesLoader implements GservicesReader {
    @Nullable
    public final ContentObserver observer;
    @GuardedBy("GservicesLoader.class")
    public static GservicesLoader instance;
    @Nullable
    public final Context context;

    public GservicesLoader(Context context) {
        super();
        this.context = context;
        this.observer = new GservicesObserver();
        // Passing true makes the observer also fire for URIs under zzck.zza.
        context.getContentResolver().registerContentObserver(zzck.zza, true, this.observer);
    }

    public GservicesLoader() {
        super();
        this.context = null;
        this.observer = null;
    }

    public static GservicesLoader getInstance(Context context) {
        synchronized (GservicesLoader.class) {
            if (instance == null) {
                GservicesLoader loader;
                // checkSelfPermission returns 0 when the permission is granted, so any other
                // result selects the loader without a context.
                if (PermissionChecker.checkSelfPermission(context, "com.google.android" +
                        ".providers.gsf.permission.READ_GSERVICES") != 0) {
                    loader = new GservicesLoader();
                } else {
                    loader = new GservicesLoader(context);
                }
                instance = loader;
            }
            return instance;
        }
    }

    public static synchronized void reset() {
        synchronized (GservicesLoader.class) {
            // The loader without a context never registered an observer, so there is nothing to
            // unregister.
            if (!(instance == null || instance.context == null)) {
                if (instance.observer != null) {
                    instance.context.getContentResolver().unregisterContentObserver(instance.observer);
                }
            }
            instance = null;
        }
    }

    @Override
    public final Object getGservicesValue(String name) {
        if (this.context == null) {
            return null;
        }
        try {
            return zzcv.zza(new GservicesQuery(this, name));
        } catch (IllegalStateException | SecurityException e) {
            String prefix = "Unable to read GServices for: ";
            String nameText = String.valueOf(name);
            // Logs the failure with the exception attached and returns null instead of rethrowing.
            Log.e("GservicesLoader", nameText.length() != 0 ? prefix.concat(nameText) : new String(prefix), e);
            return null;
        }
    }
}
