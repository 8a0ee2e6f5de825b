/*
 * Robolectric tests of the ad cache, run against stub SDK classes that answer each load on the
 * main looper and fail any load with an empty position id. Each test resets the cache singleton
 * and starts AppActivity so that its Init runs. It then lines up the four ObtainAdView variants
 * with their cache lists and position ids by index. Loads stay pending until idle() runs the main
 * looper. The tests check fetching and refilling, retries, the expiry timer, price and listener
 * routing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.mobjump.mjadsdk.adline.interfaces.MJAdListener;
import com.mobjump.mjadsdk.bean.MJAdConfig;
import com.mobjump.mjadsdk.view.MJAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AdCacheMgrTest {
    /**
     * Lets the four ObtainAdView variants be driven by index in loops.
     */
    interface Fetch {
        MJAdView get(String posId, MJAdListener listener);
    }

    /**
     * IDS[i] is the only id that fetches[i] accepts.
     */
    static final String[] IDS = {"YOUR_AD_POS_ID", "YOUR_AD_POS_ID_1", "YOUR_AD_POS_ID_2", "YOUR_AD_POS_ID_3"};

    AppActivity activity;
    AdCacheMgr mgr;
    Fetch[] fetches;
    List<?>[] caches;

    @Before
    public void startApp() {
        // Clearing the singleton makes AppActivity's onCreate initialise a fresh manager, so no
        // cached ads or timers from an earlier test carry over.
        AdCacheMgr.mIns = null;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        mgr = AdCacheMgr.GetIns();
        fetches = new Fetch[] {mgr::ObtainAdView, mgr::ObtainAdView1, mgr::ObtainAdView2, mgr::ObtainAdView3};
        caches = new List<?>[] {mgr.mCacheList, mgr.mCacheList1, mgr.mCacheList2, mgr.mCacheList3};
    }

    static void idle() {
        // Runs tasks posted to the main looper, which delivers the stub SDK's load results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPositionFetchesOnlyByItsOwnIdAndKeepsTheNextAdLoaded() {
        for (int i = 0; i < 4; i++) {
            // A foreign id (for i = 3 it is IDS[0]), an empty id and null all return null and
            // start no load, so the cache stays empty.
            assertNull(fetches[i].get(IDS[(i + 1) % 4], null));
            assertNull(fetches[i].get("", null));
            assertNull(fetches[i].get(null, null));
            idle();
            assertEquals(0, caches[i].size());

            // The first fetch finds an empty cache and returns null, but it starts a load that
            // idle() completes.
            assertNull(fetches[i].get(IDS[i], null));
            idle();
            // The second fetch hands out the cached ad and starts a replacement load, so
            // afterwards the cache again holds one ad, a different one.
            MJAdView ad = fetches[i].get(IDS[i], null);
            assertNotNull(ad);
            idle();
            assertEquals(1, caches[i].size());
            assertNotSame(ad, caches[i].get(0));
        }
    }

    @Test
    public void failedLoadIsTriedThreeTimesThenTheRoundEndsWithTheExpiryTimer() {
        // An empty position id makes every stub load fail.
        mgr.mAdConfig = new MJAdConfig.Builder().activity(activity).posId("").build();
        ShadowLog.clear();
        mgr.ObtainAdView(IDS[0], null);
        idle();
        // The attempts are counted from log lines starting with "TryLoad"; exactly 3 shows that
        // retrying stops after the third failure.
        long tries = ShadowLog.getLogsForTag(AdCacheMgr.TAG).stream().filter(log -> log.msg.startsWith("TryLoad")).count();
        assertEquals(3, tries);
        assertEquals(0, mgr.mCacheList.size());
        assertNotNull(mgr.mCheckExpiredTimer);

        // The next round must replace the timer and cancel the old one; schedule on a cancelled
        // java.util.Timer throws IllegalStateException.
        Timer first = mgr.mCheckExpiredTimer;
        mgr.ObtainAdView(IDS[0], null);
        idle();
        assertNotSame(first, mgr.mCheckExpiredTimer);
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
    }

    @Test
    public void expiryDropsTheCachedAdAndLoadsAnew() {
        mgr.ObtainAdView(IDS[0], new MJAdListener());
        idle();
        Object expired = mgr.mCacheList.get(0);
        assertNotNull(mgr.mCheckExpiredTimer);

        // Runs the expiry task directly instead of waiting. The cache and display listener are
        // cleared at once, and the reload lands only after idle().
        mgr.new ExpiredTaskTimer().run();
        assertEquals(0, mgr.mCacheList.size());
        assertNull(mgr.mDisplayListener);
        idle();
        assertEquals(1, mgr.mCacheList.size());
        assertNotSame(expired, mgr.mCacheList.get(0));
    }

    @Test
    public void priceIsTheFirstPositionsCachedAdsOrZero() {
        // With nothing cached the price is 0.
        assertEquals(0, mgr.getPrice());
        mgr.ObtainAdView(IDS[0], null);
        idle();
        MJAdView cached = mgr.mCacheList.get(0);
        // Stub ads are priced from 1 to 1000, so a loaded ad always has a positive price.
        assertTrue(cached.getPrice() > 0);
        assertEquals(cached.getPrice(), mgr.getPrice());
    }

    /**
     * Records the ad event names in the order they arrive.
     */
    static class Recorder extends MJAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdReward(boolean rewardVerify, int rewardAmount, String rewardName) {
            events.add("reward");
        }

        @Override
        public void onAdDismiss(MJAdView adView) {
            events.add("dismiss");
        }
    }

    @Test
    public void adEventsReachTheLatestFetchersListenerOnEachPosition() {
        // The stub view reports show when attached to a window, click on performClick, and reward
        // then dismiss when detached, so the content view drives every event.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 4; i++) {
            Recorder earlier = new Recorder(), latest = new Recorder();
            // This fetch returns null and starts the load; the next fetch, with a new listener,
            // receives the ad, and all events must reach only that newest listener.
            fetches[i].get(IDS[i], earlier);
            idle();
            MJAdView ad = fetches[i].get(IDS[i], latest);

            content.addView(ad);
            ad.performClick();
            content.removeView(ad);

            assertEquals(List.of("show", "click", "reward", "dismiss"), latest.events);
            assertEquals(List.of(), earlier.events);
        }
    }
}
