package studio.zaldafen.madresino.Activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import studio.zaldafen.madresino.app.AppController;

/**
 * Base of the app's screens: records whether the screen is in the foreground, so async callbacks
 * can skip UI work, and keeps the signed-in user's token at hand.
 */
public class BaseActivity extends AppCompatActivity {

    public static String BEARER_TOKEN = "";

    public boolean active = false;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BEARER_TOKEN = AppController.getInstance().getSessionManager().getToken();
        active = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        BEARER_TOKEN = AppController.getInstance().getSessionManager().getToken();
        active = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }
}
