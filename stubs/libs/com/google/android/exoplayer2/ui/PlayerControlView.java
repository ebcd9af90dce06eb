// Stand-in for ExoPlayer 2's PlayerControlView: only its VisibilityListener is used (PlayerView shows and hides the controller).
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {

    private PlayerControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
