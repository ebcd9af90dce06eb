/*
 * Checks how an Api call's outcome reaches its delegate for a signed-in student. A valid token
 * gives success, and a refused token gives the invalid-token callback for both ApiInfo and
 * ApiUpdateFcmId. A stopped server gives the connection-error callback.
 */
package studio.zaldafen.madresino.Api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import studio.zaldafen.madresino.AppTestBase;
import studio.zaldafen.madresino.app.AppController;

/** The answers every Api class maps the same way: the token header, 401/403, no answer. */
public class ApiRulesTest extends AppTestBase {

    /**
     * Runs ApiInfo and idles the main looper until the delegate records an outcome, then returns
     * its label.
     */
    private String infoOutcome() {
        Outcome outcome = new Outcome();
        new ApiInfo(outcome).call();
        waitFor(() -> outcome.result != null);
        return outcome.result;
    }

    @Test
    public void tokenIsSentAndRefusalsReachTheirCallbacks() {
        signIn(STUDENT);
        assertEquals("success", infoOutcome());

        AppController.getInstance().getSessionManager().setToken("not-a-token");
        assertEquals("invalid token", infoOutcome());
        Outcome post = new Outcome();
        new ApiUpdateFcmId(post).call("fcm-token");
        waitFor(() -> post.result != null);
        assertEquals("invalid token", post.result);

        server.stop();
        assertEquals("connection error", infoOutcome());
    }
}
