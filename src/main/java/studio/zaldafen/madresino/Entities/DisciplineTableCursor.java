/*
 * Stores DisciplineTable objects in ObjectBox, taking property ids from DisciplineTable_.
 * Instances are created through the nested Factory that DisciplineTable_ gives to the store. put
 * sends the three text fields and the three int fields in a single native collect call, then
 * writes the returned id onto the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "DisciplineTable". Note that this is a low-level class: usually you should stick to Box and Query.
 */
public final class DisciplineTableCursor extends Cursor<DisciplineTable> {
    public final static DisciplineTable_.DisciplineTableIdGetter ID_GETTER = DisciplineTable_.__ID_GETTER;

    public final static int __ID_enzebat_id = DisciplineTable_.enzebat_id.id;
    public final static int __ID_info = DisciplineTable_.info.id;
    public final static int __ID_by_user = DisciplineTable_.by_user.id;
    public final static int __ID_student_id = DisciplineTable_.student_id.id;
    public final static int __ID_is_draft = DisciplineTable_.is_draft.id;
    public final static int __ID_created_at = DisciplineTable_.created_at.id;


    public DisciplineTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DisciplineTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DisciplineTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DisciplineTable entity) {
        String info = entity.info;
        // Each null string maps to property id 0, so an info, by_user or created_at left null is
        // skipped rather than stored.
        int __id2 = info != null ? __ID_info : 0;
        String by_user = entity.by_user;
        int __id3 = by_user != null ? __ID_by_user : 0;
        String created_at = entity.created_at;
        int __id6 = created_at != null ? __ID_created_at : 0;

        // The three ints travel in the call's three long slots, enzebat_id first, then student_id
        // and is_draft. The byte array, int, float and double slots carry id 0 and go unused.
        // Flags 3 make this call both the first and the last part of the put.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id2, info, __id3, by_user, __id6, created_at,
                0, null, __ID_enzebat_id, entity.enzebat_id,
                __ID_student_id, entity.student_id,
                __ID_is_draft, entity.is_draft,
        0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<DisciplineTable> {
        @Override
        public Cursor<DisciplineTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DisciplineTableCursor(tx, cursor, boxStore);
        }
    }
}
