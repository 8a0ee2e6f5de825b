package com.mobjump.mjadsdk.view;

import android.content.Context;
import android.view.View;

import com.mobjump.mjadsdk.adline.interfaces.MJAdListener;

import java.util.Random;

/**
 * Stand-in for the ad SDK's ad view: shown when attached to a window, clicked, and closed when
 * detached, each told to the listener of the load that made it.
 */
public class MJAdView extends View {
    private final MJAdListener listener;
    private final int price = 1 + new Random().nextInt(1000);

    public MJAdView(Context context, MJAdListener listener) {
        super(context);
        this.listener = listener;
    }

    public int getPrice() {
        return price;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow();
    }

    @Override
    public boolean performClick() {
        listener.onAdClicked();
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener.onAdReward(true, 1, "reward");
        listener.onAdDismiss(this);
    }
}
