package studio.zaldafen.madresino.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import studio.zaldafen.madresino.AppTestBase;
import studio.zaldafen.madresino.Utils.SessionManager;
import studio.zaldafen.madresino.app.AppController;

public class SignInApiTest extends AppTestBase {

    @Test
    public void signinVerifyAndInfoStoreTheTokenAndUser() {
        signIn(TEACHER);
        SessionManager session = AppController.getInstance().getSessionManager();
        assertEquals(2, session.getMode());
        assertFalse(session.getToken().isEmpty());
        assertEquals(2, session.getUserId());
        assertFalse(session.getUserName().isEmpty());
    }
}
