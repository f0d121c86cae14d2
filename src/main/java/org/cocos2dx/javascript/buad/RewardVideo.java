/*
 * Loads and shows rewarded video ads through the TTAdSdk, then tells the Cocos JavaScript side
 * whether the viewer watched to the end. aheadloadRewardAd preloads an ad. loadRewardAd either
 * plays the ad already held, or loads one and, when bAuto is set, plays it as soon as its video is
 * cached. The loaded ad stays in mttRewardVideoAd until play shows it and clears the field, so
 * each ad is shown at most once. SDK callbacks move mId through states, and the close callback
 * turns that state into the value passed to _infoadbuaAndroid on the GL thread.
 */
package org.cocos2dx.javascript.buad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideo {

    /**
     * Holds at most one loaded ad that has not been shown yet; null means the next request must
     * load a new one.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Created lazily on the first load and reused for every later load.
     */
    TTAdNative mTTAdNative = null;

    /**
     * Limits the "downloading" log to once per active stretch; onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Progress code written by the SDK callbacks: 0 loading, -1 load error, 1 loaded, 3 shown, 4
     * video completed, 2 download finished, -2 skipped, then 100 or -100 on close. onAdClose reads
     * it to decide the reported result.
     */
    public int mId = 0;

    public  void aheadloadRewardAd(final String codeId, final String userId)
    {
        // Preloads only when no ad is held, and passes bAuto as false so the cached callback does
        // not start playback.
        if(mttRewardVideoAd == null)
        {
            android.util.Log.d(BUAdinit.Tag, "aheadloadRewardAd onclick11");
            loadAd(codeId, userId,false);
        }
    }

    public  void loadRewardAd(final String codeId, final String userId, final boolean bAuto)
    {
        // A held ad is played only for an automatic request; a non-automatic call while an ad is
        // held returns without doing anything.
        if(mttRewardVideoAd != null)
        {
            if(!bAuto)
                return;
            play();
        }
        else
            loadAd(codeId,userId,bAuto);
    }

    void play()
    {
        // Shows the ad on the UI thread. The null check inside covers a second play queued before
        // the first one cleared the field.
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(AppActivity.instance);
                    // Clearing the field makes the next loadRewardAd load a fresh ad instead of
                    // showing this one again.
                    mttRewardVideoAd = null;
                }


            }
        });
    }

    void onClose(final  int result)
    {
        // Posts the script call to the GL thread, where the Cocos JavaScript bridge runs; for
        // example, result 1 evaluates _infoadbuaAndroid(1).
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                android.util.Log.d("wxtestLog","-----lookad close:");
                Cocos2dxJavascriptJavaBridge.evalString(String.format("_infoadbuaAndroid(%d)", result));
            }
        });
    }

    private void loadAd(final String codeId,String userId,final boolean bAuto) {

        android.util.Log.d(BUAdinit.Tag, "award loadAd codeId:"+codeId+" userid:"+userId+" bAuto:"+bAuto);

        // Resets the progress code so a completion or close state left by an earlier ad does not
        // carry over into this one.
        mId = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("钻石不足")
                .setRewardAmount(1)
                .setUserID(userId)
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();

            if (mTTAdNative == null) {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.instance);
            }


            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

        /*
            广告请求失败的回调
         */
                @Override
                public void onError(int code, String message) {
                    mId = -1;
                    android.util.Log.i(BUAdinit.Tag, "onError:" + message);
                }

                /*
                    广告视频素材加载到内存的回调
                 */
                @Override
                public void onRewardVideoCached() {
                    android.util.Log.i(BUAdinit.Tag, "rewardVideoAd video cached");
                    // Automatic requests start playback only once the video is in memory, not at
                    // onRewardVideoAdLoad.
                    if(bAuto)
                        play();
                }

                /*
                    广告加载成功的回调
                 */
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    android.util.Log.i(BUAdinit.Tag, "rewardVideoAd loaded");
                    mId =1;
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        /*
                            广告展现回调
                         */
                        @Override
                        public void onAdShow() {
                            mId = 3;
                            android.util.Log.i(BUAdinit.Tag, "rewardVideoAd show");
                        }

                        /*
                            广告播放栏被点击的回调
                         */
                        @Override
                        public void onAdVideoBarClick() {
                            android.util.Log.i(BUAdinit.Tag, "rewardVideoAd bar click");
                        }

                        /*
                            广告关闭的回调
                         */
                        @Override
                        public void onAdClose() {
                            android.util.Log.i(BUAdinit.Tag, "rewardVideoAd close");
                            // Only a close after onVideoComplete counts as watched. A video played
                            // through leaves 4 and reports 1, while a skip leaves -2 and reports
                            // 0. A download that finishes after completion sets 2, so that close
                            // also reports 0.
                            if(mId >= 4) {//播放完毕
                                mId = 100;
                                onClose(1);
                            }
                            else {
                                mId = -100;
                                onClose(0);
                            }
                        }

                        /*
                            广告视频播放完成的回调
                         */
                        @Override
                        public void onVideoComplete() {
                            android.util.Log.i(BUAdinit.Tag, "rewardVideoAd complete");
                            mId = 4;
                        }

                        /*
                            广告视频出错的回调
                         */
                        @Override
                        public void onVideoError() {
                            android.util.Log.i(BUAdinit.Tag, "rewardVideoAd error");
                        }

                        /*
                            广告奖励验证的回调
                         */
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            android.util.Log.i(BUAdinit.Tag, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName);
                        }

                        @Override
                        public void onSkippedVideo() {
                            android.util.Log.i(BUAdinit.Tag, "rewardVideoAd has onSkippedVideo");
                            mId = -2;
                        }
                    });
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                android.util.Log.i(BUAdinit.Tag, "下载中，点击下载区域暂停");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            android.util.Log.i(BUAdinit.Tag, "下载暂停，点击下载区域继续");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            android.util.Log.i(BUAdinit.Tag, "下载失败，点击下载区域重新下载");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            android.util.Log.i(BUAdinit.Tag, "下载完成，点击下载区域重新下载");
                            mId = 2;
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            android.util.Log.i(BUAdinit.Tag, "安装完成，点击下载区域打开");
                        }
                    });
                }
            });

    }


}
