/*
 * ObjectBox cursor for AdvisorsTable: its factory makes one per transaction, and put turns an
 * advisor into property-id and value pairs using ids from AdvisorsTable_ and stores the assigned
 * id back on the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AdvisorsTableCursor extends Cursor<AdvisorsTable> {
    @Internal
    public static final class AdvisorsTableCursorFactory implements CursorFactory<AdvisorsTable> {
        @Override
        public Cursor<AdvisorsTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AdvisorsTableCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public static final AdvisorsTable_.AdvisorsTableIdGetter ID_GETTER = AdvisorsTable_.__ID_GETTER;


    public final static int __ID_advisor_id = AdvisorsTable_.advisor_id.id;
    public final static int __ID_name = AdvisorsTable_.name.id;

    public AdvisorsTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, AdvisorsTable_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(AdvisorsTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AdvisorsTable entity) {
        String name = entity.name;
        // A null name is sent with property id 0, so the slot is skipped and no name is written.
        int __id2 = name != null ? __ID_name : 0;

        // Only name and advisor_id carry data; the remaining slots are zeros and nulls, and the
        // assigned id replaces entity.id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, name, 0, null, 0, null, 0, null, __ID_advisor_id, entity.advisor_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
