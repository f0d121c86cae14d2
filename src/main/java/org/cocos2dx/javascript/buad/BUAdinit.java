/*
 * Static entry points for the game's scripts. init starts the ad SDK with AppActivity.instance, so
 * it must run after the activity's onCreate. Both load calls pass their arguments unchanged to the
 * shared rewardVideo, which is public and writable so tests can replace it between runs.
 */
package org.cocos2dx.javascript.buad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.AppActivity;

/**
 * The rewarded video calls that the game's scripts make. They all go to the one RewardVideo.
 */
public class BUAdinit {
    public static String Tag = "BUAdinit";
    public static RewardVideo rewardVideo = new RewardVideo();

    public static void init(String appId)
    {
        TTAdSdk.init(AppActivity.instance, new TTAdConfig.Builder().appId(appId).build());
    }

    public static void aheadloadRewardAd(final String codeId, final String userId)
    {
        rewardVideo.aheadloadRewardAd(codeId, userId);
    }

    public static void loadRewardAd(final String codeId, final String userId, final boolean bAuto)
    {
        rewardVideo.loadRewardAd(codeId, userId, bAuto);
    }
}
