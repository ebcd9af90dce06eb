/*
 * Entry set view over a SortedArrayMap whose iterator walks the map with a new SortedEntryIterator
 * on each call.
 */
package unnamed;

import java.util.Iterator;

public final class MapEntryIterable extends SortedEntrySet {
    public final SortedArrayMap map;

    public MapEntryIterable(SortedArrayMap newProtoSet, SortedArrayMapAccess access) {
        super(newProtoSet, null);
        this.map = newProtoSet;
    }

    @Override
    public final Iterator iterator() {
        return new SortedEntryIterator(map, null);
    }
}
