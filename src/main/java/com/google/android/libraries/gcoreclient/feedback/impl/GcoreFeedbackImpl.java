/*
 * Wraps the Play services feedback calls. ApiBuilderImpl gives the handle that a client builder
 * adds, and BuilderImpl unwraps the built client into a GcoreFeedbackImpl. OptionsBuilderImpl
 * gathers the report fields into an OptionsImpl, and startFeedback passes those options and the
 * client to Feedback.startFeedback. The casts tie these together, so each object handed in must
 * come from the matching implementation here.
 */
package com.google.android.libraries.gcoreclient.feedback.impl;

import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.feedback.Feedback;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.libraries.gcoreclient.common.api.GcoreApi;
import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.common.api.impl.GcoreApiImpl;
import com.google.android.libraries.gcoreclient.common.api.impl.GcoreGoogleApiClientImpl;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;

/**
 * A {@link GcoreFeedback} over the Play services {@link Feedback} API, with the builders of its
 * API handle and its options.
 */
final class GcoreFeedbackImpl implements GcoreFeedback {
    private final GoogleApiClient client;

    GcoreFeedbackImpl(GoogleApiClient client) {
        this.client = client;
    }

    @Override
    public void startFeedback(GcoreFeedbackOptions options) {
        // Options from any other GcoreFeedbackOptions implementation fail here with a
        // ClassCastException.
        Feedback.startFeedback(client, ((OptionsImpl) options).options);
    }

    static final class BuilderImpl implements GcoreFeedback.Builder {
        @Override
        public GcoreFeedback build(GcoreGoogleApiClient apiClient) {
            // The client must be a GcoreGoogleApiClientImpl; this method does not check whether it
            // is connected or has the feedback API.
            return new GcoreFeedbackImpl(
                    ((GcoreGoogleApiClientImpl) apiClient).getGoogleApiClient());
        }
    }

    static final class ApiBuilderImpl implements GcoreFeedbackApi.Builder {
        @Override
        public GcoreApi build() {
            // Each call wraps the same Feedback.API constant in a new GcoreApiImpl.
            return new GcoreApiImpl(Feedback.API);
        }
    }

    static final class OptionsImpl implements GcoreFeedbackOptions {
        /**
         * Package-private so that startFeedback can read the wrapped options directly.
         */
        final FeedbackOptions options;

        OptionsImpl(FeedbackOptions options) {
            this.options = options;
        }
    }

    static final class OptionsBuilderImpl implements GcoreFeedbackOptions.Builder {
        /**
         * Replaced on every build, so a setter called after build goes into the next report. For
         * example, setCategoryTag with a tag, then build, then build again gives a first report
         * with that tag and a second one without it.
         */
        private FeedbackOptions.Builder builder = new FeedbackOptions.Builder();

        @Override
        public GcoreFeedbackOptions.Builder setAccountInUse(String accountName) {
            builder.setAccountInUse(accountName);
            return this;
        }

        @Override
        public GcoreFeedbackOptions.Builder setCategoryTag(String categoryTag) {
            builder.setCategoryTag(categoryTag);
            return this;
        }

        @Override
        public GcoreFeedbackOptions.Builder setScreenshot(Bitmap screenshot) {
            builder.setScreenshot(screenshot);
            return this;
        }

        @Override
        public GcoreFeedbackOptions.Builder addPsd(String name, String value) {
            builder.addPsd(name, value);
            return this;
        }

        @Override
        public GcoreFeedbackOptions.Builder addProductSpecificBinaryData(
                String name, String mimeType, byte[] data) {
            builder.addProductSpecificBinaryData(name, mimeType, data);
            return this;
        }

        @Override
        public GcoreFeedbackOptions build() {
            // The builder is bound once and shared, so each report starts from an empty one.
            FeedbackOptions options = builder.build();
            builder = new FeedbackOptions.Builder();
            return new OptionsImpl(options);
        }
    }
}
