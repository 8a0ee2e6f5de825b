/*
 * Carries a load request's activity and position id, set once through a chained builder.
 */
package com.mobjump.mjadsdk.bean;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's request settings: the activity that shows the ad and its position id.
 */
public class MJAdConfig {
    private final Activity activity;
    private final String posId;

    private MJAdConfig(Builder builder) {
        activity = builder.activity;
        posId = builder.posId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private Activity activity;
        private String posId;

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public MJAdConfig build() {
            return new MJAdConfig(this);
        }
    }
}
