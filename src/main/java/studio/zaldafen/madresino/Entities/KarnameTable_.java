/*
 * Describes KarnameTable to ObjectBox: database name, entity id 23, thirteen properties including
 * the examId link column, the exam relation, and how to read ids and create cursors. Everything is
 * a static final built at class load, and the interface methods return those shared objects.
 * KarnameTableCursor copies each property's id into its column constants, and KarnameTable's exam
 * field is built from the exam relation declared here, so both depend on this class being
 * initialized first.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class KarnameTable_ implements EntityInfo<KarnameTable> {

  public static final String __DB_NAME = "KarnameTable";
  public static final Class<KarnameTable> __ENTITY_CLASS = KarnameTable.class;
  public static final CursorFactory<KarnameTable> __CURSOR_FACTORY = new KarnameTableCursor.KarnameTableCursorFactory();
  @Internal
  public static final KarnameTableIdGetter __ID_GETTER = new KarnameTableIdGetter();
  public static final int __ENTITY_ID = 23;
  public static final String __ENTITY_NAME = "KarnameTable";
  /**
   * Created before the Property fields and the exam relation, which all receive it; static fields
   * initialize in textual order, so a later position would leave them holding null.
   */
  public static final KarnameTable_ __INSTANCE = new KarnameTable_();

  public static final Property<KarnameTable>[] __ALL_PROPERTIES;
  /**
   * Positions run 0..12 in declaration order, while stored ids do not: student_id is position 2
   * but id 9, and finish_time is position 10 but id 7. The cursor writes by id, so changing an id
   * moves the value to another column.
   */
  public static final Property<KarnameTable> id =
          new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final Property<KarnameTable> karname_id =
          new Property<>(__INSTANCE, 1, 2, int.class, "karname_id");
  public static final Property<KarnameTable> student_id =
          new Property<>(__INSTANCE, 2, 9, int.class, "student_id");
  public static final Property<KarnameTable> avg =
          new Property<>(__INSTANCE, 3, 3, int.class, "avg");
  public static final Property<KarnameTable> info =
          new Property<>(__INSTANCE, 4, 4, String.class, "info");
  public static final Property<KarnameTable> classpoint_count =
          new Property<>(__INSTANCE, 5, 5, int.class, "classpoint_count");
  public static final Property<KarnameTable> classpoint_sum =
          new Property<>(__INSTANCE, 6, 6, int.class, "classpoint_sum");
  public static final Property<KarnameTable> category_id =
          new Property<>(__INSTANCE, 7, 10, int.class, "category_id");
  public static final Property<KarnameTable> type_id =
          new Property<>(__INSTANCE, 8, 13, int.class, "type_id");
  public static final Property<KarnameTable> category_name =
          new Property<>(__INSTANCE, 9, 12, String.class, "category_name");
  public static final Property<KarnameTable> finish_time =
          new Property<>(__INSTANCE, 10, 7, String.class, "finish_time");
  public static final Property<KarnameTable> title =
          new Property<>(__INSTANCE, 11, 11, String.class, "title");
  /**
   * Holds the id of the linked ExamTable row; KarnameTableCursor fills it from
   * entity.exam.getTargetId(), and the exam relation below uses it as its key.
   */
  public static final Property<KarnameTable> examId =
          new Property<>(__INSTANCE, 12, 8, long.class, "examId", true);

  static {

    // Listed in position order 0..12, so entry n is the property built with first int n.
    __ALL_PROPERTIES = new Property[]{
            id,
            karname_id,
            student_id,
            avg,
            info,
            classpoint_count,
            classpoint_sum,
            category_id,
            type_id,
            category_name,
            finish_time,
            title,
            examId
    };
  }
  public static final Property<KarnameTable> __ID_PROPERTY = id;
  @Override
  public Property<KarnameTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<KarnameTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<KarnameTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<KarnameTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<KarnameTable> getEntityClass() {
    return __ENTITY_CLASS;
  }
    /**
     * Pairs KarnameTable with ExamTable through examId; its getter hands back the entity's own
     * ToOne field. It is declared after __INSTANCE and examId, so both are already set when it is
     * built.
     */
    public static final RelationInfo<KarnameTable, ExamTable> exam = new RelationInfo<KarnameTable, ExamTable>(__INSTANCE, ExamTable_.__INSTANCE, examId, new ToOneGetter<KarnameTable>() {

        @Override
        public ToOne<ExamTable> getToOne(KarnameTable entity) {
            return entity.exam;
        }
    });


    @Override
  public int getEntityId() {
    // Repeats __ENTITY_ID as a literal, so the two must be changed together.
    return 23;
  }

  @Override
  public String getEntityName() {
    return "KarnameTable";
  }

  @SuppressWarnings("unchecked")
  @Internal
  public static final class KarnameTableIdGetter implements IdGetter<KarnameTable> {
    @Override
    public long getId(KarnameTable object) {
      // Used by KarnameTableCursor.getId through its idGetter constant.
      return object.id;
    }
  }

}
