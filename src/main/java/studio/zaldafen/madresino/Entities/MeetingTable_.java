/*
 * Describes MeetingTable to ObjectBox: database name, entity id 45, its six properties, how to
 * read an object's id, and the factory for MeetingTableCursor. Each value is a static final built
 * once at class load, and every interface method returns one of these shared objects.
 * MeetingTableCursor takes its column constants from the property ids defined here, so any change
 * to an id alters which column the cursor writes.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MeetingTable_ implements EntityInfo<MeetingTable> {

  public static final String __DB_NAME = "MeetingTable";
  public static final Class<MeetingTable> __ENTITY_CLASS = MeetingTable.class;
  public static final CursorFactory<MeetingTable> __CURSOR_FACTORY = new MeetingTableCursor.MeetingTableCursorFactory();
  @Internal
  public static final MeetingTableIdGetter __ID_GETTER = new MeetingTableIdGetter();
  public static final int __ENTITY_ID = 45;
  public static final String __ENTITY_NAME = "MeetingTable";
  /**
   * Created before the Property fields, which each receive it; static fields initialize in textual
   * order, so a later position would pass them null.
   */
  public static final MeetingTable_ __INSTANCE = new MeetingTable_();

  public static final Property<MeetingTable>[] __ALL_PROPERTIES;
  /**
   * The first int is the position in __ALL_PROPERTIES and the second the stored property id; here
   * positions 0..5 map to ids 1..6.
   */
  public static final Property<MeetingTable> id =
          new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final Property<MeetingTable> meeting_id =
          new Property<>(__INSTANCE, 1, 2, int.class, "meeting_id");
  public static final Property<MeetingTable> meetinguser =
          new Property<>(__INSTANCE, 2, 3, String.class, "meetinguser");
  public static final Property<MeetingTable> meetinguser_role =
          new Property<>(__INSTANCE, 3, 4, String.class, "meetinguser_role");
  public static final Property<MeetingTable> date =
          new Property<>(__INSTANCE, 4, 5, String.class, "date");
  /**
   * Declared as boolean, while the cursor writes it as an int 1 or 0.
   */
  public static final Property<MeetingTable> meetingdone =
          new Property<>(__INSTANCE, 5, 6, boolean.class, "meetingdone");

  static {

    // Listed in position order, so entry n is the property built with first int n.
    __ALL_PROPERTIES = new Property[]{
            id,
            meeting_id,
            meetinguser,
            meetinguser_role,
            date,
            meetingdone
    };

  }
  public static final Property<MeetingTable> __ID_PROPERTY = id;
  @Override
  public Property<MeetingTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<MeetingTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<MeetingTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<MeetingTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<MeetingTable> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Repeats __ENTITY_ID as a literal, so the two must be changed together.
    return 45;
  }

  @Override
  public String getEntityName() {
    return "MeetingTable";
  }

  @SuppressWarnings("unchecked")
  @Internal
  public static final class MeetingTableIdGetter implements IdGetter<MeetingTable> {
    @Override
    public long getId(MeetingTable object) {
      return object.id;
    }
  }

}
