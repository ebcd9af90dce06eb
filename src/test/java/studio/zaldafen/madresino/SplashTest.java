/*
 * Checks the launcher screen. The manifest's launch intent must resolve to SplashActivity under
 * the AppController application, the role chooser must appear after the splash delay, and a stored
 * sign-in must skip the chooser and go to the dashboard. Time is advanced on the main looper
 * instead of waited on, so the delay runs at once. One test recreates the activity mid-launch to
 * make sure the delayed switch still happens on the new instance.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.LoginActivity;
import studio.zaldafen.madresino.Activities.SplashActivity;
import studio.zaldafen.madresino.app.AppController;

public class SplashTest extends AppTestBase {

    @Test
    public void launcherShowsChooserAndRoleTileOpensLogin() {
        Context context = RuntimeEnvironment.getApplication();
        // Confirms the manifest's application class is AppController, which the session and store
        // lookups in these tests go through.
        assertTrue(context instanceof AppController);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = start(SplashActivity.class, launch);
        // Five seconds of looper time lets the delayed switch to the chooser run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.chooserLayout.isShown());

        splash.privacyPolicyText.performClick();
        // The privacy link leaves the app as an ACTION_VIEW intent; only the path suffix is
        // checked, not the host.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/page/Privacy-Policy"));

        splash.studentLayout.performClick();
        assertStarted(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void chooserShowsWhenTheScreenTurnsDuringLaunch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // recreate() destroys and rebuilds the activity, as on rotation, and the new instance must
        // still reveal the chooser once time passes.
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.get().chooserLayout.isShown());
    }

    @Test
    public void signedInUserGoesStraightToDashboard() {
        signIn(TEACHER);
        SplashActivity splash = start(SplashActivity.class);
        // Four seconds of idle time lets the routing run; the chooser must stay hidden for a
        // signed-in teacher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.chooserLayout.isShown());
        assertStarted(splash, DashboardActivity.class);
        assertTrue(splash.isFinishing());
    }
}
