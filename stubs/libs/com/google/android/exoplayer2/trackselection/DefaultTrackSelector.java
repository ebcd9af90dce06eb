// Stand-in for ExoPlayer 2's DefaultTrackSelector: takes the track preferences PlayerActivity sets.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    /**
     * The body is empty, so the parameters are dropped and no text-language preference takes
     * effect, unlike in ExoPlayer.
     */
    public void setParameters(Parameters parameters) {
    }

    public static final class Parameters {
        private Parameters() {
        }
    }

    public static final class ParametersBuilder {
        public ParametersBuilder setPreferredTextLanguage(String language) {
            return this;
        }

        public ParametersBuilder setSelectUndeterminedTextLanguage(boolean select) {
            return this;
        }

        public Parameters build() {
            return new Parameters();
        }
    }
}
