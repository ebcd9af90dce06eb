package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import saman.zamani.persiandate.PersianDate;
import schoolserver.SchoolServer;
import studio.zaldafen.madresino.Api.ApiInfo;
import studio.zaldafen.madresino.Api.ApiSignin;
import studio.zaldafen.madresino.Api.ApiVerify;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketsList;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.TicketsDelegate;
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
        // FileProvider keeps its roots in a static cache; the next test's would name this test's temp folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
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

    /** Lets the main looper run layout and short animations. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The visible texts after a short run of the main looper. */
    public static List<String> shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(activity);
    }

    public static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity).contains(text));
    }

    /** Texts of the alert shown on the activity, or none. */
    public static List<String> alert(Activity activity) {
        View alert = activity.findViewById(android.R.id.content).findViewWithTag("alerter");
        return alert == null ? new ArrayList<>() : texts(alert);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts a screen with an int extra. */
    public static <T extends Activity> T start(Class<T> screen, String key, int value) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    /** The intent the activity started last, checked by the screen it opens. */
    public static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent the activity started last, checked by screen and int extra. */
    public static Intent assertStarted(Activity from, Class<?> screen, String key, int value) {
        Intent intent = assertStarted(from, screen);
        assertEquals(value, intent.getIntExtra(key, -9));
        return intent;
    }

    /** Starts the screen the activity started last, checking which it is. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(screen, assertStarted(from, screen));
    }

    /** The row of a list showing the text, once there is one. */
    public static View row(RecyclerView list, String text) {
        waitFor(() -> rowOrNull(list, text) != null);
        return rowOrNull(list, text);
    }

    public static View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The row of a list at a position, once laid out. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Persian month of a day counted from today. */
    public static int monthOf(int days) {
        LocalDate day = LocalDate.now().plusDays(days);
        return PersianDate.toJalali(day.getYear(), day.getMonthValue(), day.getDayOfMonth())[1];
    }

    /** The month half a year away. */
    public static int otherMonth(int month) {
        return (month + 5) % 12 + 1;
    }

    /** Delivers the download's completion to the receiver the screen registered, as the system does. */
    public static void completeDownload(Activity screen, BroadcastReceiver receiver) {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).contains(receiver));
        // a receiver registered by an activity gets that activity as its context
        receiver.onReceive(screen, done);
    }

    /** The text of the PDF at this address, as a reader of the file gets it. */
    public static String pdfText(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** The signed-in user's tickets on the server by title, through the app's ticket list call. */
    public static Map<String, TicketTable> serverTickets() {
        Map<String, TicketTable> out = new TreeMap<>();
        boolean[] done = {false};
        new ApiTicketsList(new TicketsDelegate() {
            public void onSuccess(List<TicketTable> data) {
                data.forEach(t -> out.put(t.title, t));
                done[0] = true;
            }
            public void onError(String message) { throw new AssertionError(message); }
            public void onInvalidToken() { throw new AssertionError("invalid token"); }
            public void onConnectionError() { throw new AssertionError("connection error"); }
        }).getAll("1000", "1");
        waitFor(() -> done[0]);
        return out;
    }
}
