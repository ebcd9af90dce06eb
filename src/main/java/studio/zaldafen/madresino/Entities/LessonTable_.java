/*
 * Describes LessonTable to ObjectBox: database name, entity id 49, the three properties id,
 * lesson_id and name, how to read an object's id, and the factory for LessonTableCursor. All
 * values are static finals built once at class load, and each interface method returns one of
 * them. LessonTableCursor reads the property ids from here for its column constants, so this class
 * must initialize before those constants are used.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LessonTable_ implements EntityInfo<LessonTable> {

  public static final String __DB_NAME = "LessonTable";
  public static final Class<LessonTable> __ENTITY_CLASS = LessonTable.class;
  public static final CursorFactory<LessonTable> __CURSOR_FACTORY = new LessonTableCursor.LessonTableCursorFactory();
  @Internal
  public static final LessonTableIdGetter __ID_GETTER = new LessonTableIdGetter();
  public static final int __ENTITY_ID = 49;
  public static final String __ENTITY_NAME = "LessonTable";
  /**
   * Created before the Property fields, which each receive it; static fields initialize in textual
   * order, so moving it lower would hand them null.
   */
  public static final LessonTable_ __INSTANCE = new LessonTable_();

  public static final Property<LessonTable>[] __ALL_PROPERTIES;
  /**
   * The first int is the position in __ALL_PROPERTIES and the second the stored property id the
   * cursor writes by; here positions 0..2 map to ids 1..3.
   */
  public static final Property<LessonTable> id =
          new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final Property<LessonTable> lesson_id =
          new Property<>(__INSTANCE, 1, 2, int.class, "lesson_id");
  public static final Property<LessonTable> name =
          new Property<>(__INSTANCE, 2, 3, String.class, "name");

  static {

    // Listed in position order, so entry n is the property built with first int n.
    __ALL_PROPERTIES = new Property[]{
            id,
            lesson_id,
            name
    };


  }
  public static final Property<LessonTable> __ID_PROPERTY = id;
  @Override
  public Property<LessonTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<LessonTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<LessonTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<LessonTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<LessonTable> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Repeats __ENTITY_ID as a literal, so the two must be changed together.
    return 49;
  }

  @Override
  public String getEntityName() {
    return "LessonTable";
  }

  @SuppressWarnings("unchecked")
  @Internal
  public static final class LessonTableIdGetter implements IdGetter<LessonTable> {
    @Override
    public long getId(LessonTable object) {
      return object.id;
    }
  }

}
