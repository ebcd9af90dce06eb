/*
 * Writes MeetingTable objects in one collect313311 call that carries three strings, the meeting
 * id, the done flag and the entity id, then copies the id the store returns back into the entity.
 * The column constants are the property ids read from MeetingTable_. The nested factory builds one
 * cursor for each transaction the store hands it.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MeetingTableCursor extends Cursor<MeetingTable> {
  public static final int meetingIdColumn = MeetingTable_.meeting_id.id;
  public static final int meetinguserColumn = MeetingTable_.meetinguser.id;
  public static final int meetinguserRoleColumn = MeetingTable_.meetinguser_role.id;
  public static final int dateColumn = MeetingTable_.date.id;
  public static final int meetingdoneColumn = MeetingTable_.meetingdone.id;

  public static final MeetingTable_.MeetingTableIdGetter idGetter = MeetingTable_.__ID_GETTER;

  public MeetingTableCursor(io.objectbox.Transaction tx, long cursor, BoxStore store) {
    super(tx, cursor, MeetingTable_.__INSTANCE, store);
  }
  @Override
  public final long getId(MeetingTable entity) {

    // Delegates to the shared id getter, which reads entity.id.
    if(idGetter!=null)return idGetter.getId(entity);
    throw null;
  }

  @Override
  public final long put(MeetingTable entity) {
    String meetinguser = entity.meetinguser;
    // A null string is passed with property id 0, the same form as the unused 0/null pairs, so
    // that column is skipped; the same holds for the role and date below.
    int meetinguserIndex = meetinguser != null ? meetinguserColumn : 0;
    String meetinguser_role = entity.meetinguser_role;
    int meetinguser_roleIndex = meetinguser_role != null ? meetinguserRoleColumn : 0;
    String date = entity.date;
    int dateIndex = date != null ? dateColumn : 0;
    // The boolean goes into an int slot as 1 or 0, so meetingdone true is stored as 1. Flag 3
    // makes this one call both start and finish the put, and the fourth string pair is unused.
    long id = collect313311(this.cursor, entity.id, 3, meetinguserIndex, meetinguser, meetinguser_roleIndex, meetinguser_role, dateIndex, date, 0, null, meetingIdColumn, entity.meeting_id, meetingdoneColumn, entity.meetingdone?1:0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);


    entity.id = id;
    return id;
  }

  @Internal
  public static final class MeetingTableCursorFactory implements CursorFactory<MeetingTable> {
    @Override
    public Cursor<MeetingTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new MeetingTableCursor(tx, cursor, boxStore);
    }
  }
}
