/*
 * Reads and replaces List fields of an object at a raw memory offset through UnsafeAccess.
 * mutableListWithCapacity makes a field writable before use. An empty list is swapped for a fresh
 * list of the matching kind. An unmodifiable or zzks list is copied into a larger ArrayList or
 * zzio. Any other list is returned as it is or regrown. makeImmutableList freezes the field, and
 * mergeLists appends a source object's field onto the target's.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzid;
import com.google.android.gms.internal.measurement.zzin;
import com.google.android.gms.internal.measurement.zzio;
import com.google.android.gms.internal.measurement.zzks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema extends ListFieldSchemaBase {

    /**
     * Runtime class of the JDK's unmodifiable list wrapper, used to spot lists already frozen by
     * Collections.unmodifiableList.
     */
    public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldSchema(ListFieldSchemaAccess access) {
        super(null);
    }

    @Override
    public final <E> List<E> getMutableList(Object target, long offset) {
        // Requests 10 slots of room, so an empty field is replaced by a new list with capacity 10.
        return mutableListWithCapacity(target, offset, (int) 10);
    }

    @Override
    public final void makeImmutableList(Object target, long offset) {
        Object unmodifiableList;
        List list = (List) UnsafeAccess.getObject(target, offset);
        if (list instanceof zzin) {
            unmodifiableList = ((zzin) list).h_();
        } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            // The field already holds an unmodifiable wrapper, so it is left untouched.
            return;
        } else {
            if ((list instanceof PrimitiveListMarker) && (list instanceof zzid)) {
                zzid protoList = (zzid) list;
                // Lists of this kind are frozen in place by i_() when zza() is true; the field
                // itself is not replaced in either case.
                if (protoList.zza()) {
                    protoList.i_();
                    return;
                }
                return;
            }
            unmodifiableList = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(target, offset, unmodifiableList);
    }

    public static <L> List<L> mutableListWithCapacity(Object target, long offset, int capacity) {
        List copy;
        List newList;
        List current = (List) UnsafeAccess.getObject(target, offset);
        if (current.isEmpty()) {
            if (current instanceof zzin) {
                newList = new zzio(capacity);
            } else if (!(current instanceof PrimitiveListMarker) || !(current instanceof zzid)) {
                newList = new ArrayList(capacity);
            } else {
                newList = ((zzid) current).zza(capacity);
            }
            UnsafeAccess.putObject(target, offset, (Object) newList);
            return newList;
        }
        if (unmodifiableListClass.isAssignableFrom(current.getClass())) {
            // Example: a frozen list of 3 elements with capacity 10 becomes an ArrayList sized for
            // 13 that holds the same 3 elements.
            copy = new ArrayList(current.size() + capacity);
            copy.addAll(current);
            UnsafeAccess.putObject(target, offset, (Object) copy);
            return copy;
        } else if (current instanceof zzks) {
            copy = new zzio(current.size() + capacity);
            copy.addAll((zzks) current);
            UnsafeAccess.putObject(target, offset, (Object) copy);
            return copy;
        } else if (!(current instanceof PrimitiveListMarker) || !(current instanceof zzid)) {
            // Any other plain list is returned as it is, without growing.
            return current;
        } else {
            zzid protoList = (zzid) current;
            // When zza() is true, the current list is returned; otherwise zza(size + capacity)
            // builds a new list that replaces the field.
            if (protoList.zza()) {
                return current;
            }
            newList = protoList.zza(
                current.size() + capacity);
            UnsafeAccess.putObject(target, offset, (Object) newList);
            return newList;
        }
    }

    @Override
    public final <E> void mergeLists(Object target, Object source, long offset) {
        List list = (List) UnsafeAccess.getObject(source, offset);
        // The capacity requested equals the source size, so a copied list has room for every
        // incoming element.
        List mutableListWithCapacity = mutableListWithCapacity(target, offset, list.size());
        int size = mutableListWithCapacity.size();
        int sourceSize = list.size();
        if (size > 0 && sourceSize > 0) {
            mutableListWithCapacity.addAll(list);
        }
        // When the target was empty, the field gets the source's own list object, shared by both;
        // otherwise it gets the merged list. Example: target [] with source [a] receives the
        // source list itself, while target [x] with source [a] becomes [x, a].
        if (size > 0) {
            list = mutableListWithCapacity;
        }
        UnsafeAccess.putObject(target, offset, (Object) list);
    }
}
