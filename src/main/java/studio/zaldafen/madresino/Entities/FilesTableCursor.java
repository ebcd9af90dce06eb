/*
 * Writes FilesTable objects into the store in one native put that opens and completes the record,
 * then copies the returned id onto the object. Factory builds this cursor for the store, and
 * FilesTable_ provides the property ids.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "FilesTable".
 */
@SuppressWarnings("unused")
public final class FilesTableCursor extends Cursor<FilesTable> {
    public final static FilesTable_.FilesTableIdGetter idGetter = FilesTable_.__ID_GETTER;
    public final static int __ID_file_id = FilesTable_.file_id.id;
    public final static int __ID_title = FilesTable_.title.id;
    public final static int __ID_file_name = FilesTable_.file_name.id;
    public final static int __ID_file_url = FilesTable_.file_url.id;

    public FilesTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FilesTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FilesTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(FilesTable entity) {
        String __str = entity.title;
        // Each null string gets slot id 0 and is left out of the record rather than written.
        int __id3 = __str != null ? __ID_title : 0;
        String __str2 = entity.file_name;
        int __id4 = __str2 != null ? __ID_file_name : 0;
        String __str3 = entity.file_url;
        int __id5 = __str3 != null ? __ID_file_url : 0;

        // The three strings fill all three string slots, and file_id widens into the first long
        // slot. The byte array, the remaining long slots and the int, float and double slots get
        // id 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, __str, __id4, __str2,
                __id5, __str3, 0, null,
                __ID_file_id, entity.file_id, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Setting the id lets a later put update this record rather than insert a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create a FilesTableCursor for each transaction that needs one.
     */
    @Internal
    public static final class Factory implements CursorFactory<FilesTable> {
        @Override
        public Cursor<FilesTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FilesTableCursor(tx, cursor, boxStore);
        }
    }
}
