/*
 * Question bank record for ObjectBox: a store id, a bank id, a name and qu_count, each starting at
 * 0 or empty.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class QuestionBankTable {
    @Id
    public long id;
    public int question_bank_id = 0;
    public String name = "";
    public int qu_count = 0;
}
