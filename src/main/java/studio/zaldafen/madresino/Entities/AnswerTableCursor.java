/*
 * ObjectBox cursor for AnswerTable, created per transaction by its factory; put maps title,
 * image_url and state to their store property ids from AnswerTable_ and writes the returned id
 * back into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AnswerTableCursor extends Cursor<AnswerTable> {
    @Internal
    public static final class AnswerTableCursorFactory implements CursorFactory<AnswerTable> {
        @Override
        public Cursor<AnswerTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AnswerTableCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public static final AnswerTable_.AnswerTableIdGetter ID_GETTER = AnswerTable_.__ID_GETTER;


    public final static int __ID_title = AnswerTable_.title.id;
    public final static int __ID_image_url = AnswerTable_.image_url.id;
    public final static int __ID_state = AnswerTable_.state.id;

    public AnswerTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, AnswerTable_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(AnswerTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AnswerTable entity) {
        String title = entity.title;
        // Null strings pass property id 0, so that field is left out of the write.
        int __id2 = title != null ? __ID_title : 0;
        String image_url = entity.image_url;
        int __id3 = image_url != null ? __ID_image_url : 0;

        // state is sent as its own pair even when it holds the default 1; the other slots are
        // zeros and nulls, and the assigned id replaces entity.id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, title, __id3, image_url, 0, null, 0, null, __ID_state, entity.state, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
