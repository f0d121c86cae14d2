/*
 * Checks which scripts the rewarded-video flow sends to the game. Each test reads the scripts that
 * the stub bridge logged under its tag, after draining the main looper. setUp gives every test a
 * fresh RewardVideo, a started ad SDK and a live AppActivity, so state such as mId does not leak
 * from one test to the next. The stub ad manager loads any slot that has a code id and grants the
 * reward. The last test swaps in its own loader to script a skip.
 */
package org.cocos2dx.javascript.buad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Replaced before init, so no preloaded ad or mId from an earlier test carries over.
        BUAdinit.rewardVideo = new RewardVideo();
        BUAdinit.init("5001234");
    }

    /**
     * Drains the main looper first so posted scripts get logged, then returns every logged script
     * in order. ShadowLog keeps the logs for the whole test, so a second call also returns the
     * earlier scripts.
     */
    private List<String> evaluated() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.Tag)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void loadWithAutoPlaysThroughAndRewards() {
        BUAdinit.loadRewardAd("901234567", "player1", true);
        // The stub plays to the end and verifies the reward, which reaches the scripts as 1;
        // compare the skip test below, which gets 0.
        assertEquals(List.of("_infoadbuaAndroid(1)"), evaluated());
    }

    @Test
    public void preloadedAdWaitsForAutoThenShowsOnce() {
        BUAdinit.aheadloadRewardAd("901234567", "player1");
        // With bAuto false nothing is shown, so no script runs even though an ad was preloaded.
        BUAdinit.loadRewardAd("901234567", "player1", false);
        assertEquals(List.of(), evaluated());
        assertEquals(1, BUAdinit.rewardVideo.mId);

        // Only this auto load shows the held ad, so the single script shows up now.
        BUAdinit.loadRewardAd("901234567", "player1", true);
        assertEquals(List.of("_infoadbuaAndroid(1)"), evaluated());
        // A further non-auto load after the ad has been shown must leave mId where it was.
        BUAdinit.loadRewardAd("901234567", "player1", false);
        assertEquals(1, BUAdinit.rewardVideo.mId);
    }

    @Test
    public void emptyCodeIdFailsToLoadAndShowsNothing() {
        // An empty code id makes the stub loader call onError(-2, …), so no ad is held or shown
        // and mId stays -1.
        BUAdinit.loadRewardAd("", "player1", true);
        assertEquals(List.of(), evaluated());
        assertEquals(-1, BUAdinit.rewardVideo.mId);
    }

    @Test
    public void videoSkippedAfterCompletingReportsNoReward() {
        // The loader is replaced after setUp. This ad never calls onRewardVerify, so finishing the
        // video and then skipping it must still report 0.
        BUAdinit.rewardVideo.mTTAdNative = new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                    private RewardAdInteractionListener interaction;

                    @Override
                    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                        interaction = listener;
                    }

                    @Override
                    public void setDownloadListener(TTAppDownloadListener listener) {
                    }

                    @Override
                    public void showRewardVideoAd(Activity activity) {
                        // All callbacks fire at once inside the show call, in the order show,
                        // complete, skip, close, with no reward verify.
                        interaction.onAdShow();
                        interaction.onVideoComplete();
                        interaction.onSkippedVideo();
                        interaction.onAdClose();
                    }
                });
                // Follows the stub manager's order: the load callback first, then cached.
                listener.onRewardVideoCached();
            }
        };
        BUAdinit.loadRewardAd("901234567", "player1", true);
        assertEquals(List.of("_infoadbuaAndroid(0)"), evaluated());
    }
}
