/*
 * Writes DirectoriesTable objects into the store. Because the entity has five strings, put splits
 * the record over two native collect calls on the same cursor and returns the id that the second
 * call assigns.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DirectoriesTableCursor extends Cursor<DirectoriesTable> {
    public final static DirectoriesTable_.DirectoriesTableIdGetter idGetter = DirectoriesTable_.__ID_GETTER;

    public final static int __ID_directoryId = DirectoriesTable_.directory_id.id;
    public final static int __ID_title = DirectoriesTable_.title.id;
    public final static int __ID_about = DirectoriesTable_.about.id;
    public final static int __ID_mobile = DirectoriesTable_.mobile.id;
    public final static int __ID_address = DirectoriesTable_.address.id;
    public final static int __ID_picture = DirectoriesTable_.picture.id;

    @Internal
    public static final class DirectoriesTableCursorFactory implements CursorFactory<DirectoriesTable> {
        @Override
        public Cursor<DirectoriesTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DirectoriesTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    public DirectoriesTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DirectoriesTable_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DirectoriesTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(DirectoriesTable entity) {
        String title = entity.title;
        int __id2 = title != null ? __ID_title : 0;
        String about = entity.about;
        int __id3 = about != null ? __ID_about : 0;
        String mobile = entity.mobile;
        int __id4 = mobile != null ? __ID_mobile : 0;
        String address = entity.address;
        int __id5 = address != null ? __ID_address : 0;

        // Five strings do not fit the three string slots of collect313311, so this first call,
        // flagged FIRST and passing id 0, sends title, about, mobile and address; a null string
        // goes with property id 0 and is skipped.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, title, __id3, about, __id4, mobile, __id5, address);

        String picture = entity.picture;
        int __id6 = picture != null ? __ID_picture : 0;

        // The closing call, flagged COMPLETE, adds picture and directory_id and carries the
        // object's real id; only this call returns the assigned id, so the FIRST call must come
        // before it.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id6, picture, 0, null, 0, null,
                0, null, __ID_directoryId, entity.directory_id, 0, 0, 0, 0
                , 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
