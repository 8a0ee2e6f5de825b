/*
 * Plain holder that groups one ad request's identifiers, caller data, layout settings and loaded
 * view in public mutable fields.
 */
package org.cocos2dx.javascript;

import com.mobjump.mjadsdk.view.MJAdView;

class AdLoadInfo {
    public long adId;
    public String posId;
    public String tag;
    public String userData;
    public float viewHeightPercent;
    public int parentViewLayout;
    public MJAdView mjAdView;

    /**
     * Copies each argument into the field of the same name; it checks no value and applies no
     * defaults.
     */
    public AdLoadInfo(long adId, String posId, String tag, String userData,
                      float viewHeightPercent, int parentViewLayout,
                      MJAdView mjAdView) {
        this.adId = adId;
        this.posId = posId;
        this.tag = tag;
        this.userData = userData;
        this.viewHeightPercent = viewHeightPercent;
        this.parentViewLayout = parentViewLayout;
        this.mjAdView = mjAdView;
    }
}
