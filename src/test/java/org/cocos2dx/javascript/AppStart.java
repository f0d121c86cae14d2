/*
 * Drives the app end to end under Robolectric, with Android log output sent to stdout. It builds
 * AppActivity so that instance is set, then starts the ad SDK and asks for an auto-played rewarded
 * video. It then starts WeChat and tries a login and a share. Last, it drains the main looper so
 * that posted work and the scripts the bridge logs show up.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.buad.BUAdinit;
import org.cocos2dx.javascript.wxapp.wxappinit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, not a test: launches AppActivity under Robolectric, then makes the calls
 * that the game's scripts make, with the log printed. Run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        // This must come first, because BUAdinit.init passes AppActivity.instance, which onCreate
        // sets.
        Robolectric.buildActivity(AppActivity.class).setup();

        BUAdinit.init("5001234");
        BUAdinit.loadRewardAd("901234567", "player1", true);

        wxappinit.init("wx1234567890", "secret");
        System.out.println("login returned " + wxappinit.login());
        wxappinit.onShare("gh_0123456789ab", "Come play", "pages/index", "desc", "https://example.com");

        // Runs whatever is still queued on the main looper; without this, queued work would never
        // print.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
