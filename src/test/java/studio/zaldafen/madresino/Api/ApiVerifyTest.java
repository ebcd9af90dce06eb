/*
 * Checks that verifying a code sets the session mode from the role in the answer. A user whose
 * role maps to no mode is refused, which leaves mode 0 and an empty token.
 */
package studio.zaldafen.madresino.Api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import studio.zaldafen.madresino.AppTestBase;
import studio.zaldafen.madresino.Utils.SessionManager;
import studio.zaldafen.madresino.app.AppController;

public class ApiVerifyTest extends AppTestBase {

    /**
     * Asks for a code, then verifies with the last code the server issued for that phone. Unlike
     * signIn, it returns the outcome without asserting success.
     */
    private Outcome verify(String phone) {
        AppController.getInstance().getSessionManager().setMobile(phone);
        Outcome signin = new Outcome();
        new ApiSignin(signin).call(phone);
        signin.await();
        Outcome verify = new Outcome();
        new ApiVerify(verify).call(server.lastCode(phone));
        waitFor(() -> verify.result != null);
        return verify;
    }

    @Test
    public void roleOfTheAnswerSetsTheModeAndAnUnknownRoleIsRefused() {
        SessionManager session = AppController.getInstance().getSessionManager();
        String[] phones = {STUDENT, TEACHER, ADVISER, PARENT};
        // phones is ordered so that index mode - 1 holds the user for that mode. Mode 2 checks
        // TEACHER.
        for (int mode = 1; mode <= 4; mode++) {
            assertEquals("success", verify(phones[mode - 1]).result);
            assertEquals(mode, session.getMode());
        }

        session.setMode(0);
        session.setToken("");
        // a seeded user whose role the app has no mode for
        assertEquals("error: نقشی برای این کاربر در نظر گرفته نشده است", verify("09120000008").result);
        assertEquals(0, session.getMode());
        assertEquals("", session.getToken());
    }
}
