/*
 * Keeps a one-ad cache for each of four independent ad placements, numbered 0 to 3, and each has
 * its own config, cache list, expiry timer, retry counter and display listener. A caller asks
 * ObtainAdView* for a placement. The matching GetAdView* hands out the cached ad if there is one
 * and then always starts a new load round through StartLoad*, TryLoad* and Load*, which call
 * MJAd.loadAd. A round that stores an ad or gives up arms a 40-minute timer, and its task empties
 * that cache and reloads. Init must run first, because it creates the lists and configs that every
 * other method uses.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.mobjump.mjadsdk.MJAd;
import com.mobjump.mjadsdk.adline.interfaces.MJAdListener;
import com.mobjump.mjadsdk.bean.ErrorModel;
import com.mobjump.mjadsdk.bean.MJAdConfig;
import com.mobjump.mjadsdk.view.MJAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The four slots share nothing except mActivity, TAG and the two constants, so any change to one
 * slot's load, retry or expiry logic has to be copied into the three methods of the same name with
 * the other numbers.
 */
public class AdCacheMgr {
    public static final String TAG               = "AdCacheMgr";
    /**
     * 1000 × 60 × 40 = 2,400,000 ms, which fits easily in an int; every slot's expiry timer uses
     * this delay.
     */
    private static final int   K_MAX_AD_EXPIRED_MS    = 1000 * 60 * 40; //最大广告过期时间
    /**
     * A failure retries while the counter is at most this value, so counts 0 and 1 retry and count
     * 2 gives up.
     */
    private static final int   K_TRY_AD_LOAD_MAX_COUNT = 1;             //尝试次数
    protected static AdCacheMgr mIns             = null;               //单例
    protected Activity mActivity                 = null;               //Activity
    protected MJAdConfig mAdConfig               = null;               //广告配置
    protected MJAdConfig mAdConfig1               = null;               //广告配置
    protected MJAdConfig mAdConfig2               = null;               //广告配置
    protected MJAdConfig mAdConfig3               = null;     //广告配置
    /**
     * Each list holds the ads loaded for its slot. StartLoad clears it before a round and a
     * success adds only the first ad of a result, so it normally holds zero or one ad.
     */
    protected List<MJAdView> mCacheList          = null;               //缓存列表
    protected List<MJAdView> mCacheList1          = null;               //缓存列表
    protected List<MJAdView> mCacheList2          = null;               //缓存列表
    protected List<MJAdView> mCacheList3          = null;               //缓存列表
    /**
     * Each slot's pending expiry timer; it is replaced whenever a round finishes and cancelled
     * when the cached ad is handed out or its price is read.
     */
    protected Timer mCheckExpiredTimer           = null;               //计时器
    protected Timer mCheckExpiredTimer1           = null;               //计时器
    protected Timer mCheckExpiredTimer2           = null;               //计时器
    protected Timer mCheckExpiredTimer3           = null;               //计时器
    /**
     * Retries used so far in the current round of that slot; Init and StartLoad reset it to 0.
     */
    protected int mCurTryAdLoadCount             = 0;                  //尝试次数
    protected int mCurTryAdLoadCount1             = 0;                  //尝试次数
    protected int mCurTryAdLoadCount2             = 0;                  //尝试次数
    protected int mCurTryAdLoadCount3             = 0;                  //尝试次数
    /**
     * The Load* callbacks read these fields when a show, dismiss, reward or click event fires, not
     * when the ad was requested, so an ad reports to whatever listener the latest GetAdView* call
     * for that slot stored, and nothing is reported if that listener is null.
     */
    protected MJAdListener mDisplayListener      = null;
    protected MJAdListener mDisplayListener1      = null;
    protected MJAdListener mDisplayListener2      = null;
    protected MJAdListener mDisplayListener3      = null;

    /**
     * Creates the instance on the first call; every later call returns that same instance.
     */
    public static AdCacheMgr GetIns() {
        if (mIns == null) {
            mIns = new AdCacheMgr();
        }
        return mIns;
    }

    /**
     * Stores the activity used both for loading and for posting expiry work to the UI thread, then
     * builds each slot's config, empty cache and zero retry count. A second call replaces the
     * configs and lists but leaves any running timers in place.
     */
    public void Init(Activity activity) {
        Log.d(TAG, "Init");
        mActivity = activity;
        mAdConfig = new MJAdConfig.Builder()
                .activity(mActivity)
                .posId("YOUR_AD_POS_ID")
                .build();
        mCurTryAdLoadCount = 0;
        mCacheList = new ArrayList<>();
        mAdConfig1 = new MJAdConfig.Builder()
                .activity(mActivity)
                .posId("YOUR_AD_POS_ID_1")
                .build();
        mCurTryAdLoadCount1 = 0;
        mCacheList1 = new ArrayList<>();
        mAdConfig2 = new MJAdConfig.Builder()
                .activity(mActivity)
                .posId("YOUR_AD_POS_ID_2")
                .build();
        mCurTryAdLoadCount2 = 0;
        mCacheList2 = new ArrayList<>();
        mAdConfig3 = new MJAdConfig.Builder()
                .activity(mActivity)
                .posId("YOUR_AD_POS_ID_3")
                .build();
        mCurTryAdLoadCount3 = 0;
        mCacheList3 = new ArrayList<>();
    }

    /**
     * Begins a round for slot 0. It resets the retry count and empties the cache before the first
     * attempt, so an ad still cached at this point is dropped.
     */
    protected void StartLoad() {
        Log.d(TAG, "StartLoad");
        mCurTryAdLoadCount = 0;
        mCacheList.clear();
        TryLoad();
    }

    /**
     * Same round start as StartLoad, for slot 1.
     */
    protected void StartLoad1() {
        Log.d(TAG, "StartLoad1");
        mCurTryAdLoadCount1 = 0;
        mCacheList1.clear();
        TryLoad1();
    }
    /**
     * Same round start as StartLoad, for slot 2.
     */
    protected void StartLoad2() {
        Log.d(TAG, "StartLoad2");
        mCurTryAdLoadCount2 = 0;
        mCacheList2.clear();
        TryLoad2();
    }
    /**
     * Same round start as StartLoad, for slot 3.
     */
    protected void StartLoad3() {
        Log.d(TAG, "StartLoad3");
        mCurTryAdLoadCount3 = 0;
        mCacheList3.clear();
        TryLoad3();
    }

    /**
     * Makes one load attempt for slot 0 and decides from its result whether to cache, retry or
     * give up.
     */
    protected void TryLoad() {
        Log.d(TAG, "TryLoad mCurTryAdLoadCount:" + mCurTryAdLoadCount);
        Load(new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> mjAdViewList) {
                // A null or empty result ends the round here: nothing is cached, no retry runs and
                // no expiry timer is armed.
                if (mjAdViewList != null && mjAdViewList.size() > 0) {
                    // Only the first ad of the result is kept; the cache was cleared at round
                    // start, so get(0) is normally the ad just added.
                    mCacheList.add(mjAdViewList.get(0));
                    OnLoadFinish(mCacheList.get(0));
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel model) {
                super.onAdLoadFail(model);
                // Worked example: a first failure at count 0 retries with count 1, a second
                // failure at count 1 retries with count 2, and a third failure at count 2 falls to
                // the else branch, so a round makes at most three attempts.
                if (mCurTryAdLoadCount <= K_TRY_AD_LOAD_MAX_COUNT) {
                    mCacheList.clear();
                    mCurTryAdLoadCount++;
                    TryLoad();
                } else {
                    // Giving up still arms the expiry timer, so with nothing cached a new round
                    // still begins 40 minutes later.
                    OnLoadFinish(null);
                }
            }
        });
    }

    /**
     * Slot 1 copy of TryLoad, using mCurTryAdLoadCount1, mCacheList1, Load1 and OnLoadFinish1.
     */
    protected void TryLoad1() {
        Log.d(TAG, "TryLoad mCurTryAdLoadCount1:" + mCurTryAdLoadCount1);
        Load1(new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> mjAdViewList) {
                if (mjAdViewList != null && mjAdViewList.size() > 0) {
                    mCacheList1.add(mjAdViewList.get(0));
                    OnLoadFinish1(mCacheList1.get(0));
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel model) {
                super.onAdLoadFail(model);
                if (mCurTryAdLoadCount1 <= K_TRY_AD_LOAD_MAX_COUNT) {
                    mCacheList1.clear();
                    mCurTryAdLoadCount1++;
                    TryLoad1();
                } else {
                    OnLoadFinish1(null);
                }
            }
        });
    }

    /**
     * Slot 2 copy of TryLoad, with its own counter, cache, Load2 and OnLoadFinish2.
     */
    protected void TryLoad2() {
        Log.d(TAG, "TryLoad mCurTryAdLoadCount2:" + mCurTryAdLoadCount2);
        Load2(new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> mjAdViewList) {
                if (mjAdViewList != null && mjAdViewList.size() > 0) {
                    mCacheList2.add(mjAdViewList.get(0));
                    OnLoadFinish2(mCacheList2.get(0));
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel model) {
                super.onAdLoadFail(model);
                if (mCurTryAdLoadCount2 <= K_TRY_AD_LOAD_MAX_COUNT) {
                    mCacheList2.clear();
                    mCurTryAdLoadCount2++;
                    TryLoad2();
                } else {
                    OnLoadFinish2(null);
                }
            }
        });
    }

    /**
     * Slot 3 copy of TryLoad, with its own counter, cache, Load3 and OnLoadFinish3.
     */
    protected void TryLoad3() {
        Log.d(TAG, "TryLoad mCurTryAdLoadCount3:" + mCurTryAdLoadCount3);
        Load3(new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> mjAdViewList) {
                if (mjAdViewList != null && mjAdViewList.size() > 0) {
                    mCacheList3.add(mjAdViewList.get(0));
                    OnLoadFinish3(mCacheList3.get(0));
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel model) {
                super.onAdLoadFail(model);
                if (mCurTryAdLoadCount3 <= K_TRY_AD_LOAD_MAX_COUNT) {
                    mCacheList3.clear();
                    mCurTryAdLoadCount3++;
                    TryLoad3();
                } else {
                    OnLoadFinish3(null);
                }
            }
        });
    }

    /**
     * Requests an ad for slot 0 with mAdConfig. One wrapper listener sends the load result to the
     * per-attempt loadListener and sends the later display events of the same ad to
     * mDisplayListener.
     */
    protected void Load(MJAdListener loadListener) {
        MJAd.loadAd(mAdConfig, new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> adList) {
                Log.d(TAG, "load onAdLoadSuccess");
                // With a null loadListener the result is only logged and the round neither caches
                // nor retries.
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(adList);
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel errorModel) {
                super.onAdLoadFail(errorModel);
                Log.d(TAG, "load onAdLoadFail");
                if (loadListener != null) {
                    loadListener.onAdLoadFail(errorModel);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                Log.d(TAG, "load onAdShow");
                // The field is read here at event time, so the listener from the most recent
                // GetAdView call for slot 0 gets this event, even if a later call replaced the one
                // given with this ad.
                if (mDisplayListener != null) {
                    mDisplayListener.onAdShow();
                }
            }

            @Override
            public void onAdDismiss(MJAdView adView) {
                super.onAdDismiss(adView);
                Log.d(TAG, "load onAdDismiss");
                if (mDisplayListener != null) {
                    mDisplayListener.onAdDismiss(adView);
                }
            }

            @Override
            public void onAdReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                super.onAdReward(rewardVerify, rewardAmount, rewardName);
                Log.d(TAG, "load onAdReward rewardVerify:" + rewardVerify + " rewardAmount:" + rewardAmount + " rewardName:" + rewardName);
                if (mDisplayListener != null) {
                    mDisplayListener.onAdReward(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "load onAdClicked");
                if (mDisplayListener != null) {
                    mDisplayListener.onAdClicked();
                }
            }
        });
    }
    /**
     * Slot 1 version of Load, using mAdConfig1 and sending display events to mDisplayListener1.
     */
    protected void Load1(MJAdListener loadListener) {
        MJAd.loadAd(mAdConfig1, new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> adList) {
                Log.d(TAG, "load1 onAdLoadSuccess");
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(adList);
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel errorModel) {
                super.onAdLoadFail(errorModel);
                Log.d(TAG, "load1 onAdLoadFail");
                if (loadListener != null) {
                    loadListener.onAdLoadFail(errorModel);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                Log.d(TAG, "load1 onAdShow");
                if (mDisplayListener1 != null) {
                    mDisplayListener1.onAdShow();
                }
            }

            @Override
            public void onAdDismiss(MJAdView adView) {
                super.onAdDismiss(adView);
                Log.d(TAG, "load1 onAdDismiss");
                if (mDisplayListener1 != null) {
                    mDisplayListener1.onAdDismiss(adView);
                }
            }

            @Override
            public void onAdReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                super.onAdReward(rewardVerify, rewardAmount, rewardName);
                Log.d(TAG, "load1 onAdReward rewardVerify:" + rewardVerify + " rewardAmount:" + rewardAmount + " rewardName:" + rewardName);
                if (mDisplayListener1 != null) {
                    mDisplayListener1.onAdReward(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "load1 onAdClicked");
                if (mDisplayListener1 != null) {
                    mDisplayListener1.onAdClicked();
                }
            }
        });
    }
    /**
     * Slot 2 version of Load, using mAdConfig2 and sending display events to mDisplayListener2.
     */
    protected void Load2(MJAdListener loadListener) {
        MJAd.loadAd(mAdConfig2, new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> adList) {
                Log.d(TAG, "load2 onAdLoadSuccess");
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(adList);
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel errorModel) {
                super.onAdLoadFail(errorModel);
                Log.d(TAG, "load2 onAdLoadFail");
                if (loadListener != null) {
                    loadListener.onAdLoadFail(errorModel);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                Log.d(TAG, "load2 onAdShow");
                if (mDisplayListener2 != null) {
                    mDisplayListener2.onAdShow();
                }
            }

            @Override
            public void onAdDismiss(MJAdView adView) {
                super.onAdDismiss(adView);
                Log.d(TAG, "load2 onAdDismiss");
                if (mDisplayListener2 != null) {
                    mDisplayListener2.onAdDismiss(adView);
                }
            }

            @Override
            public void onAdReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                super.onAdReward(rewardVerify, rewardAmount, rewardName);
                Log.d(TAG, "load2 onAdReward rewardVerify:" + rewardVerify + " rewardAmount:" + rewardAmount + " rewardName:" + rewardName);
                if (mDisplayListener2 != null) {
                    mDisplayListener2.onAdReward(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "load2 onAdClicked");
                if (mDisplayListener2 != null) {
                    mDisplayListener2.onAdClicked();
                }
            }
        });
    }
    /**
     * Slot 3 version of Load, using mAdConfig3 and sending display events to mDisplayListener3.
     */
    protected void Load3(MJAdListener loadListener) {
        MJAd.loadAd(mAdConfig3, new MJAdListener() {
            @Override
            public void onAdLoadSuccess(List<MJAdView> adList) {
                Log.d(TAG, "load3 onAdLoadSuccess");
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(adList);
                }
            }

            @Override
            public void onAdLoadFail(ErrorModel errorModel) {
                super.onAdLoadFail(errorModel);
                Log.d(TAG, "load3 onAdLoadFail");
                if (loadListener != null) {
                    loadListener.onAdLoadFail(errorModel);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                Log.d(TAG, "load3 onAdShow");
                if (mDisplayListener3 != null) {
                    mDisplayListener3.onAdShow();
                }
            }

            @Override
            public void onAdDismiss(MJAdView adView) {
                super.onAdDismiss(adView);
                Log.d(TAG, "load3 onAdDismiss");
                if (mDisplayListener3 != null) {
                    mDisplayListener3.onAdDismiss(adView);
                }
            }

            @Override
            public void onAdReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                super.onAdReward(rewardVerify, rewardAmount, rewardName);
                Log.d(TAG, "load3 onAdReward rewardVerify:" + rewardVerify + " rewardAmount:" + rewardAmount + " rewardName:" + rewardName);
                if (mDisplayListener3 != null) {
                    mDisplayListener3.onAdReward(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "load3 onAdClicked");
                if (mDisplayListener3 != null) {
                    mDisplayListener3.onAdClicked();
                }
            }
        });
    }

    /**
     * 广告加载结束
     */
    protected void OnLoadFinish(MJAdView adInfo) {
        // Called after both success and final failure; adInfo is not used. Each call cancels the
        // previous timer and starts a new 40-minute one. When it fires, the cached ad is discarded
        // and a new load round starts.
        if (mCheckExpiredTimer != null) {
            // Cancelling first leaves at most one pending expiry for this slot; a cancelled
            // java.util.Timer cannot schedule again, which is why a new Timer is created next.
            mCheckExpiredTimer.cancel();
        }
        mCheckExpiredTimer = new Timer();
        mCheckExpiredTimer.schedule(new ExpiredTaskTimer(), K_MAX_AD_EXPIRED_MS);
    }
    /**
     * Slot 1 version of OnLoadFinish, with the same delay and ExpiredTaskTimer1.
     */
    protected void OnLoadFinish1(MJAdView adInfo) {
        if (mCheckExpiredTimer1 != null) {
            mCheckExpiredTimer1.cancel();
        }
        mCheckExpiredTimer1 = new Timer();
        mCheckExpiredTimer1.schedule(new ExpiredTaskTimer1(), K_MAX_AD_EXPIRED_MS);
    }
    /**
     * Slot 2 version of OnLoadFinish, with the same delay and ExpiredTaskTimer2.
     */
    protected void OnLoadFinish2(MJAdView adInfo) {
        if (mCheckExpiredTimer2 != null) {
            mCheckExpiredTimer2.cancel();
        }
        mCheckExpiredTimer2 = new Timer();
        mCheckExpiredTimer2.schedule(new ExpiredTaskTimer2(), K_MAX_AD_EXPIRED_MS);
    }
    /**
     * Slot 3 version of OnLoadFinish, with the same delay and ExpiredTaskTimer3.
     */
    protected void OnLoadFinish3(MJAdView adInfo) {
        if (mCheckExpiredTimer3 != null) {
            mCheckExpiredTimer3.cancel();
        }
        mCheckExpiredTimer3 = new Timer();
        mCheckExpiredTimer3.schedule(new ExpiredTaskTimer3(), K_MAX_AD_EXPIRED_MS);
    }

    /**
     * 广告过期计时器
     */
    class ExpiredTaskTimer extends TimerTask {
        /**
         * Runs on the Timer's own background thread and hands the fetch to the UI thread, where the
         * cache is used. Fetching with a null listener discards the cached ad, clears
         * mDisplayListener and starts a fresh load.
         */
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The empty posId only appears in GetAdView's log line, because GetAdView
                    // never checks its posId.
                    GetAdView("", null);
                }
            });
        }
    }
    /**
     * Expiry task for slot 1: it calls GetAdView1 with a null listener on the UI thread, which
     * drops the cached ad and reloads.
     */
    class ExpiredTaskTimer1 extends TimerTask {
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetAdView1("", null);
                }
            });
        }
    }
    /**
     * Expiry task for slot 2: it calls GetAdView2 with a null listener on the UI thread.
     */
    class ExpiredTaskTimer2 extends TimerTask {
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetAdView2("", null);
                }
            });
        }
    }
    /**
     * Expiry task for slot 3: it calls GetAdView3 with a null listener on the UI thread.
     */
    class ExpiredTaskTimer3 extends TimerTask {
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetAdView3("", null);
                }
            });
        }
    }

    /**
     * 获取广告缓存(外部)
     */
    public MJAdView ObtainAdView(String posId, MJAdListener listener) {
        // Only the exact posId configured for slot 0 gets through. Any other value, including
        // null, returns null without storing the listener, touching the cache or starting a load.
        if (!Objects.equals("YOUR_AD_POS_ID", posId)) {
            return  null;
        }
        return  GetAdView(posId, listener);
    }
    /**
     * Slot 1 entry; it accepts only the posId given to mAdConfig1.
     */
    public MJAdView ObtainAdView1(String posId, MJAdListener listener) {
        if (!Objects.equals("YOUR_AD_POS_ID_1", posId)) {
            return  null;
        }
        return  GetAdView1(posId, listener);
    }
    /**
     * Slot 2 entry; it accepts only the posId given to mAdConfig2.
     */
    public MJAdView ObtainAdView2(String posId, MJAdListener listener) {
        if (!Objects.equals("YOUR_AD_POS_ID_2", posId)) {
            return  null;
        }
        return  GetAdView2(posId, listener);
    }
    /**
     * Slot 3 entry; it accepts only the posId given to mAdConfig3.
     */
    public MJAdView ObtainAdView3(String posId, MJAdListener listener) {
        if (!Objects.equals("YOUR_AD_POS_ID_3", posId)) {
            return  null;
        }
        return  GetAdView3(posId, listener);
    }

    /**
     * 获取广告缓存(内部)
     */
    public MJAdView GetAdView(String posId, MJAdListener listener) {
        Log.d(TAG, "ObtainAdView mCacheList size:" + mCacheList.size() + " posId:" + posId);
        // The listener is stored before the cache is checked, so it replaces the previous one even
        // when the cache is empty and null comes back.
        mDisplayListener = listener;
        MJAdView adView = null;
        // When an ad is cached, its pending expiry is cancelled because the ad is being handed
        // out, and the round started below arms a new timer once it finishes. Exceptions from
        // cancel or purge are ignored.
        if (mCacheList.size() != 0) {
            if (mCheckExpiredTimer != null) {
                /**取消计时器**/
                try {
                    mCheckExpiredTimer.cancel();
                    mCheckExpiredTimer.purge();
                } catch (Exception e) {
                }
            }
            /**缓存移出**/
            adView = mCacheList.remove(0);
        }
        /**启动加载**/
        StartLoad();
        // Null means the cache was empty. The round just started fills the cache for a later call,
        // not this one, and within this class loads only start here, so the first call for a slot
        // always returns null.
        return adView;
    }
    /**
     * Reads the price of slot 0's cached ad without removing it and returns 0 when nothing is
     * cached. It also cancels slot 0's expiry timer without arming a new one, so the ad it
     * inspected stays cached until GetAdView takes it or a later round finishes.
     */
    public int getPrice(){
        int price = 0;
        if (mCacheList.size() != 0) {
            if (mCheckExpiredTimer != null) {
                /**取消计时器**/
                try {
                    mCheckExpiredTimer.cancel();
                    mCheckExpiredTimer.purge();
                } catch (Exception e) {
                }
            }
            price = mCacheList.get(0).getPrice();
        }
        return price;
    }
    /**
     * Slot 1 version of GetAdView: it stores mDisplayListener1, takes from mCacheList1 and always
     * calls StartLoad1.
     */
    public MJAdView GetAdView1(String posId, MJAdListener listener) {
        Log.d(TAG, "ObtainAdView mCacheList size:" + mCacheList1.size() + " posId:" + posId);
        mDisplayListener1 = listener;
        MJAdView adView = null;
        if (mCacheList1.size() != 0) {
            if (mCheckExpiredTimer1 != null) {
                /**取消计时器**/
                try {
                    mCheckExpiredTimer1.cancel();
                    mCheckExpiredTimer1.purge();
                } catch (Exception e) {
                }
            }
            /**缓存移出**/
            adView = mCacheList1.remove(0);
        }
        /**启动加载**/
        StartLoad1();
        return adView;
    }
    /**
     * Slot 2 version of GetAdView: it stores mDisplayListener2, takes from mCacheList2 and always
     * calls StartLoad2.
     */
    public MJAdView GetAdView2(String posId, MJAdListener listener) {
        Log.d(TAG, "ObtainAdView mCacheList size:" + mCacheList2.size() + " posId:" + posId);
        mDisplayListener2 = listener;
        MJAdView adView = null;
        if (mCacheList2.size() != 0) {
            if (mCheckExpiredTimer2 != null) {
                /**取消计时器**/
                try {
                    mCheckExpiredTimer2.cancel();
                    mCheckExpiredTimer2.purge();
                } catch (Exception e) {
                }
            }
            /**缓存移出**/
            adView = mCacheList2.remove(0);
        }
        /**启动加载**/
        StartLoad2();
        return adView;
    }
    /**
     * Slot 3 version of GetAdView: it stores mDisplayListener3, takes from mCacheList3 and always
     * calls StartLoad3.
     */
    public MJAdView GetAdView3(String posId, MJAdListener listener) {
        Log.d(TAG, "ObtainAdView mCacheList size:" + mCacheList3.size() + " posId:" + posId);
        mDisplayListener3 = listener;
        MJAdView adView = null;
        if (mCacheList3.size() != 0) {
            if (mCheckExpiredTimer3 != null) {
                /**取消计时器**/
                try {
                    mCheckExpiredTimer3.cancel();
                    mCheckExpiredTimer3.purge();
                } catch (Exception e) {
                }
            }
            /**缓存移出**/
            adView = mCacheList3.remove(0);
        }
        /**启动加载**/
        StartLoad3();
        return adView;
    }
}
