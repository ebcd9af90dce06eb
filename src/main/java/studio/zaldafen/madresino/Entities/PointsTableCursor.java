/*
 * Writes PointsTable objects to the store with one native collect call. category takes the first
 * string slot, point_id the first long slot and point the final double slot. put writes the id the
 * store assigns back into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class PointsTableCursor extends Cursor<PointsTable> {

    public final static PointsTable_.PointsTableIdGetter __ID_GETTER = PointsTable_.__ID_GETTER;
    public final static int __ID_point_id = PointsTable_.point_id.id;
    public final static int __ID_category = PointsTable_.category.id;
    public final static int __ID_point = PointsTable_.point.id;

    public PointsTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PointsTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PointsTable entity) {
        return __ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PointsTable entity) {
        String category = entity.category;
        // A null category gets field id 0 and is left out of the write.
        int __id2 = category != null ? __ID_category : 0;
        Double point = entity.point;
        int __id4 = point != null ? __ID_point : 0;

        // The double value is unboxed only when __id4 is non-zero, so a null point is skipped
        // rather than throwing NullPointerException. Flags 3 opens and finishes the object in this
        // one call.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, category, 0, null, 0, null, 0, null,
                __ID_point_id, entity.point_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id4, __id4 != 0 ? point.doubleValue() : 0);

        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<PointsTable> {
        @Override
        public Cursor<PointsTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PointsTableCursor(tx, cursor, boxStore);
        }
    }
}
