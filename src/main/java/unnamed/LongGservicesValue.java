/*
 * GservicesValue subclass for Long defaults, built from a key and a default value; zzd casts zzbq
 * to Long.
 */
package unnamed;

import com.google.android.gms.common.config.GservicesValue;

public final class LongGservicesValue extends GservicesValue {
    public LongGservicesValue(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public final Object zzd(String value) {
        Long v = (Long)zzbq;
        throw null;
    }
}
