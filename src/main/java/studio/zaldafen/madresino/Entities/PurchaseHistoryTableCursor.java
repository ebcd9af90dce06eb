/*
 * Writes PurchaseHistoryTable objects into ObjectBox through a cursor that the nested factory
 * creates for each transaction. put sends the single title string in one collect313311 call and
 * stores the returned id back on the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for PurchaseHistoryTable. Used internally for database access.
 */
public final class PurchaseHistoryTableCursor extends Cursor<PurchaseHistoryTable> {

    @Internal
    public static final class PurchaseHistoryTableCursorFactory
            implements CursorFactory<PurchaseHistoryTable> {
        @Override
        public Cursor<PurchaseHistoryTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new PurchaseHistoryTableCursor(tx, cursorHandle, boxStore);
        }
    }

    public static final PurchaseHistoryTable_.PurchaseHistoryTableIdGetter idGetter = PurchaseHistoryTable_.idGetter;

    public final static int __ID_title = PurchaseHistoryTable_.title.id;

    public PurchaseHistoryTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PurchaseHistoryTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PurchaseHistoryTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(PurchaseHistoryTable entity) {
        String title = entity.title;
        // A null title gets id 0, which drops it from the write just like the unused slots.
        int __id2 = title != null ? __ID_title : 0;

        // Only the first string slot is used and every other slot carries id 0. Flag 3 both opens
        // and completes the record in this one call.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id2, title, 0, null, 0, null,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Storing the assigned id lets a later put update this same record.
        entity.id = __assignedId;

        return __assignedId;
    }
}
