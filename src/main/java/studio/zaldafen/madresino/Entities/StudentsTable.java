/*
 * ObjectBox entity for a student. Fields start as empty strings or 0, except absence, which starts
 * at 2, and the string form is just the name, so anything that prints a student shows that name.
 */
package studio.zaldafen.madresino.Entities;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StudentsTable {
    @Id
    public long id;    public int student_id = 0;
    public int class_id = 0;
    public int avg = 0;
    public int enzebat = 0;
    public String name = "";
    public String picture = "";
    public String picture_cropped = "";
    public String picture_cropped_2 = "";
    public String degree = "";
    public int absence = 2;
    public String teacher_ids = "";
    public int advisor_id = 0;
    public String parent_ids = "";

    @Override
    @NonNull
    public String toString() {
        return name;
    }
}
