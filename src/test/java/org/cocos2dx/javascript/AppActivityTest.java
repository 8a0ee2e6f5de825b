/*
 * Checks that starting AppActivity initialises the ad cache with that activity, and that the first
 * fetch for a position returns null because nothing has loaded yet.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startInitialisesTheAdCache() {
        AdCacheMgr.mIns = null;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AdCacheMgr.GetIns().mActivity);
        assertNull(AdCacheMgr.GetIns().ObtainAdView("YOUR_AD_POS_ID", null));
    }
}
