package com.mobjump.mjadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobjump.mjadsdk.adline.interfaces.MJAdListener;
import com.mobjump.mjadsdk.bean.ErrorModel;
import com.mobjump.mjadsdk.bean.MJAdConfig;
import com.mobjump.mjadsdk.view.MJAdView;

import java.util.Collections;

/**
 * Stand-in for the ad SDK, which no registry serves: a load answers on the main thread after it
 * returns, with one new ad for a position id, or a failure for an empty one.
 */
public class MJAd {
    public static void loadAd(MJAdConfig config, MJAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.getPosId())) {
                listener.onAdLoadFail(new ErrorModel());
            } else {
                listener.onAdLoadSuccess(Collections.singletonList(new MJAdView(config.getActivity(), listener)));
            }
        });
    }
}
