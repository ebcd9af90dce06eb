package studio.zaldafen.madresino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;
import studio.zaldafen.madresino.Api.ApiInfo;
import studio.zaldafen.madresino.Api.ApiSignin;
import studio.zaldafen.madresino.Api.ApiVerify;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.SessionManager;
import studio.zaldafen.madresino.Utils.SecurePreferences;
import studio.zaldafen.madresino.app.AppController;

/** Runs each test against a fresh school server replacement, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected SchoolServer server;

    @Before
    public void startServer() throws IOException {
        server = SchoolServer.start(0);
        System.setProperty(AppController.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(AppController.SERVER_PROPERTY);
        AppController.getInstance().getBoxStore().close();
        SecurePreferences.instance = null;
    }

    /** Seeded users' phones (stubs/server/school-data.json). */
    public static final String STUDENT = "09120000001", TEACHER = "09120000002", ADVISER = "09120000003",
            PARENT = "09120000004";

    /** Signs in as the app does (VerifyActivity): code request, verify with the code, then ApiInfo. */
    public void signIn(String phone) {
        SessionManager session = AppController.getInstance().getSessionManager();
        session.setMobile(phone);
        Outcome signin = new Outcome();
        new ApiSignin(signin).call(phone);
        signin.await();
        Outcome verify = new Outcome();
        new ApiVerify(verify).call(server.lastCode(phone));
        verify.await();
        session.setIsLoggedIn(true);
        Outcome info = new Outcome();
        new ApiInfo(info).call();
        info.await();
    }

    /** Records which way an Api call ended. */
    public static class Outcome implements BaseApiDelegate {
        public String result;

        public void onSuccess() { result = "success"; }
        public void onError(String error) { result = "error: " + error; }
        public void onInvalidToken() { result = "invalid token"; }
        public void onConnectionError() { result = "connection error"; }

        /** Waits for the answer; fails unless it was a success. */
        public void await() {
            waitFor(() -> result != null);
            if (!result.equals("success")) {
                throw new AssertionError(result);
            }
        }
    }

    /** Runs the main looper, letting the HTTP workers answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
