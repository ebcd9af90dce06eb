/*
 * Pairs a new byte array of the given size with a zzhf that zzhf.zza builds over that same array.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzhf;

public final class SizedOutputBuffer {

    public final byte[] buffer;
    public final zzhf outputStream;

    public SizedOutputBuffer(int size, OutputBufferAccess access) {
        this.buffer = new byte[size];
        this.outputStream = zzhf.zza(this.buffer);
    }
}
