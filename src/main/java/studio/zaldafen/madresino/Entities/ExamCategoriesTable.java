/*
 * Holds an exam category as an ObjectBox entity that stores name and category_id, with toString
 * returning the name text.
 */
package studio.zaldafen.madresino.Entities;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Entity annotated class for table "ExamCategoriesTable".
 */
@Entity
public class ExamCategoriesTable {

    @Override
    @NonNull
    public String toString() {
        return  name;
    }

    @Id
    public long id;


    public String name="";

    public int category_id=0;

}
