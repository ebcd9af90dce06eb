/*
 * Writes CalendarTable objects into the store through ObjectBox's native cursor. Its seven strings
 * and five ints need two chained collect calls. The first call opens the put with four strings.
 * The second sends the other three strings and all five ints, passes the id and completes the put.
 * Column ids are cached from the CalendarTable_ metadata.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CalendarTableCursor extends Cursor<CalendarTable> {

    /**
     * Takes the id getter instance from the CalendarTable_ metadata class.
     */
    public static final CalendarTable_.CalendarTableIdGetter idGetter = CalendarTable_.__ID_GETTER;

    public final static int calendarIdIndex = CalendarTable_.calendar_id.id;
    public final static int classIdIndex = CalendarTable_.class_id.id;
    public final static int classNameIndex = CalendarTable_.class_name.id;
    public final static int categoryIndex = CalendarTable_.category.id;
    public final static int infoIndex = CalendarTable_.info.id;
    public final static int rotateIndex = CalendarTable_.rotate.id;
    public final static int rotatenameIndex = CalendarTable_.rotatename.id;
    public final static int dateIndex = CalendarTable_.date.id;
    public final static int dayidIndex = CalendarTable_.dayid.id;
    public final static int daynameIndex = CalendarTable_.dayname.id;
    public final static int daymonthidIndex = CalendarTable_.daymonthid.id;
    public final static int timeIndex = CalendarTable_.time.id;

    public CalendarTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, CalendarTable_.__INSTANCE, boxStoreForEntities);
    }


    @Override
    public final long getId(CalendarTable entity) {
        return idGetter.getId(entity);
    }


    @Override
    public final long put(CalendarTable entity) {
        String class_name = entity.class_name;
        // A null string is sent with property id 0, so the store skips it instead of writing a
        // value.
        int __id2 = class_name != null ? classNameIndex : 0;
        String category = entity.category;
        int __id3 = category != null ? categoryIndex : 0;
        String info = entity.info;
        int __id4 = info != null ? infoIndex : 0;
        String rotatename = entity.rotatename;
        int __id5 = rotatename != null ? rotatenameIndex : 0;

        // The first call uses key 0 and only PUT_FLAG_FIRST. It carries class_name, category, info
        // and rotatename, because one call holds at most four strings.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id2, class_name, __id3, category,
                __id4, info, __id5, rotatename);

        // The other three strings are read here, after the first call, for the completing call.
        String date = entity.date;
        int __id6 = date != null ? dateIndex : 0;
        String dayname = entity.dayname;
        int __id7 = dayname != null ? daynameIndex : 0;
        String time = entity.time;
        int __id8 = time != null ? timeIndex : 0;

        // The fourth string slot is unused (id 0). The five ints fill the three long slots and two
        // int slots. The store returns the id, which is assigned back to entity.id, so an entity
        // with id 0 gets a new id.
        return entity.id = collect313311(this.cursor, entity.id, PUT_FLAG_COMPLETE,
                __id6, date, __id7, dayname, __id8, time, 0, null,
                calendarIdIndex, entity.calendar_id,
                classIdIndex, entity.class_id,
                rotateIndex, entity.rotate,
                dayidIndex, entity.dayid,
                daymonthidIndex, entity.daymonthid,
                0, 0, 0, 0.0f, 0, 0.0);
    }


    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<CalendarTable> {
        @Override
        public Cursor<CalendarTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CalendarTableCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
