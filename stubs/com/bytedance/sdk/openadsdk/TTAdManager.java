/*
 * Stand-in for the ad SDK's manager, which no registry serves, and for its ad server. An ad
 * loads for any slot with a code id once the SDK is initialised: onRewardVideoAdLoad, then
 * onRewardVideoCached. Shown, it plays to the end and grants the slot's reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, RewardVideoAdListener listener) {
                // Callbacks run at once, before loadRewardVideoAd returns, unlike the real SDK,
                // which loads over the network and answers later.
                if (TTAdSdk.config == null) {
                    listener.onError(-1, "the ad SDK is not initialised");
                    return;
                }
                if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                    listener.onError(-2, "the ad slot has no code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                    private RewardAdInteractionListener interactionListener;

                    @Override
                    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                        interactionListener = listener;
                    }

                    @Override
                    public void setDownloadListener(TTAppDownloadListener listener) {
                    }

                    @Override
                    public void showRewardVideoAd(Activity activity) {
                        // The real ad plays in its own screen and reports as the user watches;
                        // this stub ignores activity and fires every callback immediately.
                        interactionListener.onAdShow();
                        interactionListener.onVideoComplete();
                        interactionListener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
                        interactionListener.onAdClose();
                    }
                });
                listener.onRewardVideoCached();
            }
        };
    }
}
