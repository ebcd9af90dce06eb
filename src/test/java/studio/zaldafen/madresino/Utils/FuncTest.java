/*
 * Checks that parsing a second exam JSON whose id is already stored updates that stored exam
 * instead of adding a row.
 */
package studio.zaldafen.madresino.Utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import studio.zaldafen.madresino.AppTestBase;
import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.app.AppController;

public class FuncTest extends AppTestBase {

    @Test
    public void parseExamUpdatesTheRowOfTheSameServerId() throws Exception {
        func.parseExam(new JSONObject("{\"id\":7,\"name\":\"Math\",\"score\":20,\"category\":{\"id\":3,\"name\":\"Final\"}}"), 1);
        ExamTable exam = func.parseExam(new JSONObject("{\"id\":7,\"name\":\"Math 2\",\"score\":10}"), 2);
        assertEquals(1, AppController.getInstance().getBoxStore().boxFor(ExamTable.class).count());
        assertEquals("Math 2", exam.name);
        assertEquals(2, exam.class_id);
        // The second JSON has no category, so the category id 3 from the first call stays on the
        // row.
        assertEquals(3, exam.category_id);
    }
}
