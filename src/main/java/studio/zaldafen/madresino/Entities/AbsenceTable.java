/*
 * ObjectBox entity for an absence record with a store-assigned id and defaulted status, student,
 * absence and text fields.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AbsenceTable {
    @Id
    public long id;
    public int status = 0;
    public int student_id = 0;
    public int absence_id = 0;
    public String created_at = "";
    public String info = "";
}
