/*
 * Writes LessonTable objects in one collect313311 call that carries the name string, the lesson_id
 * int and the entity id, then copies the returned id back into the entity. The nested factory
 * builds one cursor for each transaction the store hands it.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class LessonTableCursor extends Cursor<LessonTable> {
  public static final int lessonIdColumn = LessonTable_.lesson_id.id;
  public static final int nameColumn = LessonTable_.name.id;
  public static final LessonTable_.LessonTableIdGetter idGetter = LessonTable_.__ID_GETTER;

  public LessonTableCursor(io.objectbox.Transaction tx, long cursor, BoxStore store) {
    super(tx, cursor, LessonTable_.__INSTANCE, store);
  }
  @Override
  public final long getId(LessonTable entity) {

    // Delegates to the shared id getter, which reads entity.id.
    if(idGetter!=null)return idGetter.getId(entity);
    throw null;
  }

  @Override
  public final long put(LessonTable entity) {
    String name = entity.name;
    // A null name is passed with property id 0, the same form as the unused 0/null pairs, so the
    // column is skipped.
    int name_index = name != null ? nameColumn : 0;

    // Flag 3 is used because this single call both starts and finishes the put, unlike
    // KarnameTableCursor, which spreads it over three calls.
    long id = collect313311(this.cursor, entity.id, 3, name_index, name, 0, null, 0, null, 0, null, lessonIdColumn, entity.lesson_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.id = id;
    return id;
  }


  @Internal
  public static final class LessonTableCursorFactory implements CursorFactory<LessonTable> {
    @Override
    public Cursor<LessonTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LessonTableCursor(tx, cursor, boxStore);
    }
  }
}
