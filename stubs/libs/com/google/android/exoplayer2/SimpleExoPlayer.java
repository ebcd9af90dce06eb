// Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps the playback state and plays through the platform VideoView its PlayerView lends it.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class SimpleExoPlayer {

    /**
     * This is stored but never consulted, so the preferences set on it do not affect playback,
     * unlike in ExoPlayer.
     */
    private final DefaultTrackSelector trackSelector;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private ExtractorMediaSource source;
    private boolean playWhenReady;
    private float volume = 1f;
    private int positionMillis;
    private boolean released;

    SimpleExoPlayer(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** Called by PlayerView.setPlayer: the view the video is shown in (null to detach). */
    public void setVideoView(VideoView view) {
        videoView = view;
        if (view != null && source != null && !released) load();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (videoView == null || source == null) return;
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) return;
        source = mediaSource;
        if (resetPosition) positionMillis = 0;
        if (videoView != null) load();
    }

    /** Stops playback; without reset the position is kept for the next prepare. */
    public void stop(boolean reset) {
        if (videoView != null && source != null) {
            int position = videoView.getCurrentPosition();
            if (position > 0) positionMillis = position;
            videoView.stopPlayback();
        }
        mediaPlayer = null;
        if (reset) {
            positionMillis = 0;
            source = null;
        }
    }

    public void release() {
        stop(false);
        released = true;
        videoView = null;
    }

    /**
     * Playback goes to the platform VideoView and its MediaPlayer instead of ExoPlayer's own
     * renderers, and volume reaches the MediaPlayer only once it is prepared.
     */
    private void load() {
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setVolume(volume, volume);
        });
        videoView.setVideoURI(source.getUri(), source.getHeaders());
        if (positionMillis > 0) videoView.seekTo(positionMillis);
        if (playWhenReady) videoView.start();
    }
}
