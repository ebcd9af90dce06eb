/*
 * Live view of a CompactMap's values. clear and size go straight to the map. Iteration uses the
 * delegate map's values when delegateMap() returns one, and a CompactMapValueIterator otherwise.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView extends AbstractCollection {
    
    public final CompactMap map;

    public MapValuesView(CompactMap map) {
        super();
        this.map = map;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final Iterator iterator() {
        CompactMap map = this.map;
        Map delegate = map.delegateMap();
        if (delegate != null) {
            return delegate.values().iterator();
        }
        return new CompactMapValueIterator(map);
    }

    @Override
    public final int size() {
        return map.size();
    }
}
