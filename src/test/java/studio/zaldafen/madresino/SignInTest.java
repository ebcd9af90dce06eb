/*
 * Exercises sign-in end to end under Robolectric: the phone-number screen, the code-verify screen,
 * the resend countdown and logout from the dashboard menu. The tests share the session held by
 * AppController, so the assertions read the stored mobile, token, mode and user id after the
 * screens have acted. verifyScreen recreates the state LoginActivity leaves behind: it stores the
 * phone and runs ApiSignin to completion before building VerifyActivity, so a code has already
 * been issued by the server. The logout test checks both the emptied object store and what the
 * session keeps.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.objectbox.BoxStore;
import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.LoginActivity;
import studio.zaldafen.madresino.Activities.SplashActivity;
import studio.zaldafen.madresino.Activities.VerifyActivity;
import studio.zaldafen.madresino.Api.ApiSignin;
import studio.zaldafen.madresino.Entities.SchoolTable;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Utils.SessionManager;
import studio.zaldafen.madresino.app.AppController;

public class SignInTest extends AppTestBase {

    /**
     * Looked up on every call, so each read goes to the session of the current AppController
     * instance.
     */
    private static SessionManager session() {
        return AppController.getInstance().getSessionManager();
    }

    /** The verify screen after a code was sent to the phone, as LoginActivity leaves it. */
    private ActivityController<VerifyActivity> verifyScreen(String phone) {
        // Stored before the request, matching what LoginActivity stores; the verify screen sends
        // this stored number, not one passed in an intent.
        session().setMobile(phone);
        Outcome signin = new Outcome();
        new ApiSignin(signin).call(phone);
        // The request is asynchronous, and await holds the test until the Outcome completes. This
        // way the server has recorded a code before the screen is built.
        signin.await();
        // setup() drives the activity through create, start and resume, so the caller gets a
        // screen already in the resumed state.
        return Robolectric.buildActivity(VerifyActivity.class).setup();
    }

    @Test
    public void codeRequestAlertsOnAnEmptyFieldThenSendsThePhoneAndOpensVerify() {
        LoginActivity login = start(LoginActivity.class);
        // The first click, with the field empty, must raise the alert and start nothing.
        login.submitButton.performClick();
        assertTrue(texts(login).contains("موبایل خود را وارد کنید"));

        // The surrounding spaces check that the number is trimmed before it is sent. The server
        // lookup and the session assertion below both use the bare number and would fail
        // otherwise.
        login.phoneInput.setText(" " + STUDENT + " ");
        login.submitButton.performClick();
        // Waiting on isFinishing lets the asynchronous request finish before the started intent
        // and the issued code are checked.
        waitFor(login::isFinishing);
        assertStarted(login, VerifyActivity.class);
        assertNotNull(server.lastCode(STUDENT));
        // the stored number is the one the code went to; verify and resend send it
        assertEquals(STUDENT, session().getMobile());
    }

    @Test
    public void codeSignsInAndOpensDashboardWithTokenAndUserStored() {
        VerifyActivity verify = verifyScreen(STUDENT).get();
        // The typed code is the one the server recorded for this number, so the verify request
        // succeeds.
        verify.codeEditText.setText(server.lastCode(STUDENT));
        verify.submitButton.performClick();
        waitFor(verify::isFinishing);

        assertStarted(verify, DashboardActivity.class);
        assertTrue(session().isLoggedIn());
        assertEquals(1, session().getMode());
        assertFalse(session().getToken().isEmpty());
        assertEquals(1, session().getUserId());
        assertEquals("علی رضایی", session().getUserName());
        // The school is read back from the SchoolTable box, which shows that the sign-in response
        // is persisted in the object store and not only kept in the session.
        assertEquals("دبیرستان نمونه",
                AppController.getInstance().getBoxStore().boxFor(SchoolTable.class).query().build().findFirst().name);
    }

    @Test
    public void resendComesAfterTheCountdownEvenAfterAPauseAndEditNumberGoesBack() {
        ActivityController<VerifyActivity> controller = verifyScreen(STUDENT);
        VerifyActivity verify = controller.get();
        // Looper time is advanced in steps, two seconds while resumed and two while paused, so the
        // scheduled countdown ticks run on both sides of the pause/resume cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the user switches away to read the SMS and comes back
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.resume();
        // Setting the remaining seconds directly skips the long wait. The 5 seconds idled next
        // outlast the 3 left, so the label must have switched to its resend text.
        verify.countdownSeconds = 3; // the rest of the 200 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("ارسال مجدد", verify.timerText.getText().toString());

        // Clicking the label in its resend state requests a new code. The countdown is back at the
        // full 200 seconds once that goes through.
        verify.timerText.performClick();
        waitFor(() -> verify.countdownSeconds == 200);

        // Edit number starts LoginActivity and finishes the verify screen.
        verify.editNumberText.performClick();
        assertStarted(verify, LoginActivity.class);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void logoutFromTheMenuEmptiesEveryBoxAndReturnsToTheLauncher() {
        signIn(STUDENT);
        // An FCM id is set before logout so the test can check that it survives while the login
        // data is wiped.
        session().setFcmId("fcm-token");
        DashboardActivity dashboard = start(DashboardActivity.class);
        BoxStore store = AppController.getInstance().getBoxStore();
        waitFor(() -> store.boxFor(TodoTable.class).count() > 0 && !dashboard.events.isEmpty());

        dashboard.findViewById(R.id.nav_logout).performClick();
        Intent next = assertStarted(dashboard, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so no dashboard stays beneath
        // the launcher.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Every entity class registered with the store is checked, not a fixed list. The simple
        // name labels whichever box still holds rows.
        for (Class<?> entity : store.getAllEntityClasses()) {
            assertEquals(entity.getSimpleName(), 0, store.boxFor(entity).count());
        }
        assertFalse(session().isLoggedIn());
        assertEquals("", session().getToken());
        assertEquals(0, session().getUserId());
        // The push id is the one session value that logout keeps, unlike the token and user id
        // cleared above.
        assertEquals("fcm-token", session().getFcmId());
    }
}
