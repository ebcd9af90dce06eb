// Stand-in for ExoPlayer 2's DefaultTrackSelector: keeps the track preferences it is given.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private final AdaptiveTrackSelection.Factory trackSelectionFactory;
    private Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public static final class Parameters {
        public final String preferredTextLanguage;
        public final boolean selectUndeterminedTextLanguage;

        private Parameters(String preferredTextLanguage, boolean selectUndeterminedTextLanguage) {
            this.preferredTextLanguage = preferredTextLanguage;
            this.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;
        }
    }

    public static final class ParametersBuilder {
        private String preferredTextLanguage;
        private boolean selectUndeterminedTextLanguage;

        public ParametersBuilder setPreferredTextLanguage(String language) {
            preferredTextLanguage = language;
            return this;
        }

        public ParametersBuilder setSelectUndeterminedTextLanguage(boolean select) {
            selectUndeterminedTextLanguage = select;
            return this;
        }

        public Parameters build() {
            return new Parameters(preferredTextLanguage, selectUndeterminedTextLanguage);
        }
    }
}
