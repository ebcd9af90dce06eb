/*
 * Plays one video full screen with ExoPlayer, taking its address from the "url" intent extra and
 * hiding the system bars. onCreate builds the player, track selector and view wiring but loads no
 * media. onResume builds a media source from url and prepares it, and onPause stops playback, so
 * each return to the foreground prepares the same address again. The controlsVisible flag is true
 * between onResume and onPause and is read by the delayed re-hide task in hideSystemUi, so bars
 * are not hidden again once the activity is paused. onDestroy releases the player.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.lang.ref.WeakReference;

import studio.zaldafen.madresino.R;

import unnamed.BackClickListener;
import unnamed.FadeInAnimationListener;
import unnamed.FadeOutAnimationListener;
import unnamed.ControllerVisibilityListener;

public class PlayerActivity extends AppCompatActivity {

    public WeakReference<Context> contextRef;
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public String url = "";
    public PlayerView playerView;
    public DefaultTrackSelector trackSelector;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public FrameLayout topLayout;
    public boolean controlsVisible = false;

    /**
     * Applies the immersive fullscreen flags and registers a visibility listener; each call
     * replaces the listener set by the previous call on the decor view.
     */
    public final void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Hide the system bars again a few seconds after they were shown
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Every visibility change, including the bars appearing after a swipe, posts a new
                // task 4000 ms later. The task re-hides only if controlsVisible is still true, so
                // a change just before onPause does not hide the bars afterward.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(controlsVisible) {
                            hideSystemUi();
                        }
                    }
                }, 4000);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        contextRef = new WeakReference<>(this);

        fadeInAnimation = AnimationUtils.loadAnimation(contextRef.get(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(contextRef.get(), R.anim.fade_out);

        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        dataSourceFactory = new DefaultDataSourceFactory(contextRef.get(), "vavmusic");

        // A null or empty extra leaves url empty and requests back navigation. The rest of
        // onCreate still runs, and the empty check in onResume then skips preparing any media.
        String urlParam = getIntent().getStringExtra("url");
        if(urlParam != null && !urlParam.equals("")) {
            this.url = urlParam;
        } else {
            onBackPressed();
        }

        topLayout = findViewById(R.id.main_top_layout);

        playerView = findViewById(R.id.exoPlayer);

        findViewById(R.id.menu_btn_back).setOnClickListener(new BackClickListener(this));

        fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));


        // Adaptive selection lets the chosen track vary with the bandwidth this meter measures.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Text tracks prefer the "fa" language, and text with an undetermined language is not
        // selected by default.
        trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder()
                .setSelectUndeterminedTextLanguage(false)
                .setPreferredTextLanguage("fa")
                .build());
        player = ExoPlayerFactory.newSimpleInstance(contextRef.get(), trackSelector);

        playerView.setPlayer(player);
        playerView.setControllerVisibilityListener(new ControllerVisibilityListener(this));
        // Play-when-ready is set before any source exists, so playback starts once the prepare
        // call in onResume has buffered enough.
        player.setPlayWhenReady(true);
        player.setVolume(1f);
    }

    @Override
    public void onDestroy() {
        // Frees the player's resources; the view and factory fields are cleared afterwards.
        player.release();
        playerView = null;
        dataSourceFactory = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        controlsVisible = false;
        if(player != null) {
            // stop(false) keeps the player's position, which onResume reuses by passing false for
            // resetPosition.
            player.stop(false);
        }
        // Lets the screen sleep again and restores layout flags without FULLSCREEN or
        // HIDE_NAVIGATION, which makes the system bars visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before hideSystemUi so the delayed re-hide tasks keep working while in the
        // foreground.
        controlsVisible = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(this.url != null && !this.url.equals("")) {
            // A new extractor source is built from url on each resume. Passing false for
            // resetPosition and resetState continues from the position kept by stop(false) in
            // onPause.
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(this.url));
            player.prepare(videoSource, false, false);
        }
        hideSystemUi();
    }
}
