package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated internal. Do not use directly.
 */
public final class TodoTableCursor extends Cursor<TodoTable> {

    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<TodoTable> {
        @Override
        public Cursor<TodoTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new TodoTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    // properties to be mapped to DB columns
    public static final int studentIdColumn = TodoTable_.student_id.id;
    public static final int titleColumn = TodoTable_.title.id;
    public static final int infoColumn = TodoTable_.info.id;
    public static final int scheduleIdColumn = TodoTable_.schedule_id.id;
    public static final int daynameColumn = TodoTable_.dayname.id;
    public static final int dayofweekColumn = TodoTable_.dayofweek.id;
    public static final int specificTimeColumn = TodoTable_.specific_time.id;
    public static final int specificTimeStringColumn = TodoTable_.specific_time_string.id;
    public static final int specificTimeDowColumn = TodoTable_.specific_time_dow.id;
    public static final int specificTimeDnColumn = TodoTable_.specific_time_dn.id;
    public static final int isDoneColumn = TodoTable_.isDone.id;

    public static final TodoTable_.TodoTableIdGetter idGetter = TodoTable_.__ID_GETTER;
    
    public TodoTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TodoTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TodoTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(TodoTable entity) {
        String title = entity.title;
        // A null string becomes column id 0, an empty slot, so the collect call writes nothing for
        // that column.
        int __id2 = title != null ? titleColumn : 0;
        String info = entity.info;
        int __id3 = info != null ? infoColumn : 0;
        String dayname = entity.dayname;
        int __id5 = dayname != null ? daynameColumn : 0;
        String specific_time_string = entity.specific_time_string;
        int __id9 = specific_time_string != null ? specificTimeStringColumn : 0;

        // Key 0 and PUT_FLAG_FIRST open the put, and the two calls below continue and finish it,
        // so their order must not change.
        collect400000(cursor, 0,
                PUT_FLAG_FIRST, 
                __id2, title,
                __id3, info,
                __id5, dayname,
                __id9, specific_time_string);

        // Flags 0 make this a middle step of the same put, neither opening nor completing it, and
        // it passes key 0 because only the completing call takes the real key.
        collect004000(cursor, 0,0,
                studentIdColumn, entity.student_id,
                scheduleIdColumn, entity.schedule_id,
                dayofweekColumn, entity.dayofweek,
                specificTimeColumn, entity.specific_time);

        // Completes the put with the entity's key and stores the returned key in entity.id; isDone
        // goes in as 1 or 0, and the final 0, 0 pair is an empty slot.
        return entity.id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                specificTimeDowColumn, entity.specific_time_dow,
                specificTimeDnColumn, entity.specific_time_dn,
                isDoneColumn,
                entity.isDone ? 1 : 0,
                0, 0);
    }
}
