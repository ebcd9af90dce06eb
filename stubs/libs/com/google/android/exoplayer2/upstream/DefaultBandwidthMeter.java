// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (VideoView picks the stream itself, so nothing is measured).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
