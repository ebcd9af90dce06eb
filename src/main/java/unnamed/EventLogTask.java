/*
 * Captures the arguments of one event-logging call so they can be run later as a Runnable. run
 * passes the eight stored values, in constructor order, to measurement.zza. Nothing is checked or
 * changed on the way.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhe;

public final class EventLogTask implements Runnable {
    public final zzhe measurement;
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Bundle params;
    public final boolean authenticated;
    public final boolean cacheable;
    public final boolean fromInternal;
    public final String source;

    public EventLogTask(zzhe measurement, String origin, String name, long timestamp, Bundle params, boolean authenticated, boolean cacheable, boolean fromInternal, String source) {
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        // Only the Bundle reference is stored, so changes made to it before run executes are what
        // gets logged.
        this.params = params;
        this.authenticated = authenticated;
        this.cacheable = cacheable;
        this.fromInternal = fromInternal;
        this.source = source;
    }

    @Override
    public final void run() {
        measurement.zza(this.origin, this.name, this.timestamp, this.params, this.authenticated, this.cacheable, this.fromInternal, this.source);
    }

}
