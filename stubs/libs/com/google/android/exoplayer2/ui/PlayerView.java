// Stand-in for ExoPlayer 2's PlayerView: a FrameLayout holding the video surface; a tap shows the controller, which hides again after 5 s.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private static final long CONTROLLER_TIMEOUT_MILLIS = 5000;

    private final VideoView videoView;
    private final Runnable hideController = () -> setControllerVisible(false);
    private SimpleExoPlayer player;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;
    private boolean controllerVisible;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface is a VideoView that the player drives, not ExoPlayer's own surface view.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> setControllerVisible(!controllerVisible));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) this.player.setVideoView(null);
        this.player = player;
        if (player != null) player.setVideoView(videoView);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    /**
     * No controls are drawn; only the listener hears VISIBLE or GONE, whereas ExoPlayer's
     * PlayerView shows its playback controller.
     */
    private void setControllerVisible(boolean visible) {
        removeCallbacks(hideController);
        controllerVisible = visible;
        if (visible) postDelayed(hideController, CONTROLLER_TIMEOUT_MILLIS);
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visible ? VISIBLE : GONE);
        }
    }
}
