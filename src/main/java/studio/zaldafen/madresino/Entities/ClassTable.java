/*
 * ObjectBox record for one class with its teacher and figures, printed as its class name.
 */
package studio.zaldafen.madresino.Entities;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ClassTable {
    @Id
    public long id;

    public int class_id = 0;
    /**
     * Strings start as "" rather than null, so the cursor's null check keeps them in every put.
     */
    public String class_name = "";
    public int avg = 0;
    public int count = 0;
    public int teacher_id = 0;
    public String teacher_name = "";
    public String degree = "";

    @NonNull
    @Override
    public String toString() {
        return class_name;
    }
}
