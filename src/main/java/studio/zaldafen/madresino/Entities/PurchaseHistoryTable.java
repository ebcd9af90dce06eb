/*
 * Purchase history entry for ObjectBox: a store id plus a title that starts as the empty string.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PurchaseHistoryTable {

    public PurchaseHistoryTable(){
    }
    public PurchaseHistoryTable(String title){
        this.title = title;
    }

    @Id
    public long id;
    public String title = "";

}
