package com.mobjump.mjadsdk.adline.interfaces;

import com.mobjump.mjadsdk.bean.ErrorModel;
import com.mobjump.mjadsdk.view.MJAdView;

import java.util.List;

/**
 * Stand-in for the ad SDK's listener of a load and of what the user does with the loaded ad.
 */
public class MJAdListener {
    public void onAdLoadSuccess(List<MJAdView> adList) {
    }

    public void onAdLoadFail(ErrorModel errorModel) {
    }

    public void onAdShow() {
    }

    public void onAdDismiss(MJAdView adView) {
    }

    public void onAdReward(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    public void onAdClicked() {
    }
}
