/*
 * Writes StaffTable objects into ObjectBox. The factory builds one cursor per transaction and
 * handle, and put streams the fields to the native cursor in four collect calls that together form
 * one record. It then writes the assigned ID back to the entity. Column numbers come from the
 * model property IDs in StaffTable_ and are read once, when the class loads.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class StaffTableCursor extends Cursor<StaffTable> {

    @Internal
    public static final class StaffTableCursorFactory implements CursorFactory<StaffTable> {
        @Override
        public Cursor<StaffTable> createCursor(io.objectbox.Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StaffTableCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public static final StaffTable_.StaffTableIdGetter idGetter = StaffTable_.__ID_GETTER;
    /**
     * These constants are model property IDs, not ordinals; for example, staff_id has ordinal 1
     * but ID 2.
     */
    public static final int staffIdColumn = StaffTable_.staff_id.id;
    public static final int roleTitleColumn = StaffTable_.role_title.id;
    public static final int roleIdColumn = StaffTable_.role_id.id;
    public static final int firstNameColumn = StaffTable_.first_name.id;
    public static final int lastNameColumn = StaffTable_.last_name.id;
    public static final int mobileColumn = StaffTable_.mobile.id;
    public static final int genderColumn = StaffTable_.gender.id;
    public static final int phoneColumn = StaffTable_.phone.id;
    public static final int emailColumn = StaffTable_.email.id;
    public static final int provinceColumn = StaffTable_.province.id;
    public static final int cityColumn = StaffTable_.city.id;
    public static final int fieldOfStudyColumn = StaffTable_.fieldofstudy.id;
    public static final int lastEducationalDegreeColumn = StaffTable_.lasteducationaldegree.id;
    public static final int studyBackgroundColumn = StaffTable_.studybackground.id;
    public static final int startYearColumn = StaffTable_.startyear.id;


    @Override
    public final long getId(StaffTable entity) {
        return idGetter.getId(entity);
    }

    public StaffTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StaffTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(StaffTable entity) {
        // A null string maps to column 0, the same value used below to pad unused slots, so that
        // field is not written for this object.
        int __id5 = entity.role_title != null ? roleTitleColumn : 0;
        int __id6 = entity.first_name != null ? firstNameColumn : 0;
        int __id7 = entity.last_name != null ? lastNameColumn : 0;
        int __id8 = entity.mobile != null ? mobileColumn : 0;
        int __id9 = entity.gender != null ? genderColumn : 0;
        int __id10 = entity.phone != null ? phoneColumn : 0;
        int __id11 = entity.email != null ? emailColumn : 0;
        int __id12 = entity.province != null ? provinceColumn : 0;
        int __id13 = entity.city != null ? cityColumn : 0;
        int __id14 = entity.fieldofstudy != null ? fieldOfStudyColumn : 0;
        int __id15 = entity.lasteducationaldegree != null ? lastEducationalDegreeColumn : 0;
        int __id16 = entity.startyear != null ? startYearColumn : 0;

        // Each collect400000 call carries up to four strings, so the twelve string fields need
        // three calls. PUT_FLAG_FIRST opens the record, and the key is 0 here because the ID is
        // passed only in the final call.
        collect400000(
                this.cursor, 0,
                PUT_FLAG_FIRST,
                __id5, entity.role_title,
                __id6, entity.first_name,
                __id7, entity.last_name,
                __id8, entity.mobile
        );

        // Middle calls pass flag 0 to add to the record that is already open, so they must stay
        // between the opening call and the completing call.
        collect400000(
                this.cursor,0, 0,
                __id9, entity.gender,
                __id10, entity.phone,
                __id11, entity.email,
                __id12, entity.province
        );

        collect400000(
                this.cursor, 0, 0,
                __id13, entity.city,
                __id14, entity.fieldofstudy,
                __id15, entity.lasteducationaldegree,
                __id16, entity.startyear
        );

        // The last call carries the three int columns plus a spare 0,0 slot, passes the current ID
        // as key and sets PUT_FLAG_COMPLETE to close the record. It returns the stored ID, which
        // is newly assigned when the entity's ID is 0.
        long __id = collect004000(
                this.cursor, entity.id, PUT_FLAG_COMPLETE,
                staffIdColumn, entity.staff_id,
                roleIdColumn, entity.role_id,
                studyBackgroundColumn, entity.studybackground,
                0,0);

        // Copying the ID back makes a later put of the same object update this record instead of
        // inserting a new one.
        entity.id=__id;

        return __id;
    }
}
