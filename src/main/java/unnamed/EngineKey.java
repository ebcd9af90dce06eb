/*
 * Identifies a resource load by combining model, signature, size, transformations, resource class,
 * transcode class and options. equals and hashCode both use all eight values, so equal keys always
 * hash equally. The hash is computed lazily on first use and cached in a mutable field. The
 * constructor rejects null for every reference argument, so later methods dereference them without
 * checks.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;
import java.util.Map;

/**
 * A key that uniquely identifies a resource.
 */
public class EngineKey implements Key {

    public final Object model;
    public final int width;
    public final int height;
    public final Class<?> resourceClass;
    public final Class<?> transcodeClass;
    public final Key signature;
    public final Map<Class<?>, Transformation<?>> transformations;
    public final Options options;

    /**
     * Zero means not yet computed. A key whose real hash is 0 recomputes on every call, but the
     * result is the same each time.
     */
    public int hash;

    public EngineKey(
            Object model,
            Key signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options) {
        // Preconditions.checkNotNull throws NullPointerException for null and otherwise returns
        // its argument, so each assignment also validates. width and height are not checked and
        // may be any int.
        this.model = Preconditions.checkNotNull(model);
        this.signature = Preconditions.checkNotNull(signature, "Signature must not be null");
        this.width = width;
        this.height = height;
        this.transformations = Preconditions.checkNotNull(transformations);
        this.resourceClass = Preconditions.checkNotNull(resourceClass, "Resource class must not be null");
        this.transcodeClass = Preconditions.checkNotNull(transcodeClass, "Transcode class must not be null");
        this.options = Preconditions.checkNotNull(options);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and falls through to false. Subclass instances also
        // pass this test.
        if (o instanceof EngineKey) {
            EngineKey other = (EngineKey) o;
            // Every field used in hashCode is compared here. Adding a field to one method without
            // the other would break hash-based lookup.
            return model.equals(other.model)
                    && signature.equals(other.signature)
                    && height == other.height
                    && width == other.width
                    && transformations.equals(other.transformations)
                    && resourceClass.equals(other.resourceClass)
                    && transcodeClass.equals(other.transcodeClass)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            hash = model.hashCode();
            // Each step multiplies by 31 and adds the next field. For example, with a model hash
            // of 1 and a signature hash of 2, the value becomes 31 * 1 + 2 = 33 before width is
            // added. Overflow simply wraps around.
            hash = 31 * hash + signature.hashCode();
            hash = 31 * hash + width;
            hash = 31 * hash + height;
            hash = 31 * hash + transformations.hashCode();
            hash = 31 * hash + resourceClass.hashCode();
            hash = 31 * hash + transcodeClass.hashCode();
            hash = 31 * hash + options.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return "EngineKey{"
                + "model=" + model
                + ", width=" + width
                + ", height=" + height
                + ", resourceClass=" + resourceClass
                + ", transcodeClass=" + transcodeClass
                + ", signature=" + signature
                + ", hashCode=" + hash
                + ", transformations=" + transformations
                + ", options=" + options
                + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key cannot feed a disk cache digest; any caller that tries gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
