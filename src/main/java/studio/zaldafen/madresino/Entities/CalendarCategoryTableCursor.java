/*
 * Writes CalendarCategoryTable objects into the store through ObjectBox's native cursor. Column
 * ids are cached from the CalendarCategoryTable_ metadata. A put sends the name and cat_id in one
 * collect call and copies the returned id back into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CalendarCategoryTableCursor extends Cursor<CalendarCategoryTable> {

    public static final CalendarCategoryTable_.IdGetterImpl idGetter = CalendarCategoryTable_.idGetter;

    public final static int catIdIndex = CalendarCategoryTable_.cat_id.id;
    public final static int nameIndex = CalendarCategoryTable_.name.id;
    
    public CalendarCategoryTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, CalendarCategoryTable_.__INSTANCE, boxStoreForEntities);
    }


    @Override
    public final long getId(CalendarCategoryTable entity) {
        return idGetter.getId(entity);
    }


    @Override
    public final long put(CalendarCategoryTable entity) {
        String name = entity.name;
        // A null name gets property id 0, so the store ignores that slot.
        int __id2 = name != null ? nameIndex : 0;

        // FIRST and COMPLETE are passed together because both fields fit in one call, and unused
        // slots carry id 0. The returned id is stored in entity.id, so a new entity with id 0 gets
        // the id the store assigns.
        return entity.id = collect313311(this.cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, name, 0, null, 0, null, 0, null,
                catIdIndex, entity.cat_id, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
    }


    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<CalendarCategoryTable> {
        @Override
        public Cursor<CalendarCategoryTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CalendarCategoryTableCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
