/*
 * Exercises the WeChat bridge under Robolectric. Login and share are checked through the intent
 * that wxappinit starts toward WeChat's package. The login answer is checked by feeding
 * WXEntryActivity a hand-built answer intent and reading the script the stub bridge logs. The
 * bitmap helper is checked through its JPEG output. setUp builds AppActivity and calls
 * wxappinit.init before each test, and WeChat counts as installed only after installWeChat.
 */
package org.cocos2dx.javascript.wxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2d.shoothecheng2.wxapi.WXEntryActivity;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxappinitTest {
    /**
     * Held so that tests can register packages with its package manager and read the activities it
     * started.
     */
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        wxappinit.init("wx1234567890", "secret");
    }

    /**
     * Registers com.tencent.mm with the shadow package manager, which makes WeChat count as
     * installed; without this, login fails with a toast.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /**
     * Drains the main looper, takes the next activity the app started, and checks that it targets
     * WeChat's package. If nothing was started, getComponent is called on null and the test fails
     * with a NullPointerException.
     */
    private Bundle sentToWeChat() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    @Test
    public void loginWithoutWeChatToastsAndFails() {
        assertFalse(wxappinit.login());
        assertEquals("登录失败,用户没有安装微信,", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAsksWeChatForAuthUnderTheInitAppId() {
        installWeChat();
        assertTrue(wxappinit.login());
        Bundle req = sentToWeChat();
        assertEquals("snsapi_userinfo", req.getString("_wxapi_sendauth_req_scope"));
        assertEquals("wechat_sdk_demo_test", req.getString("_wxapi_sendauth_req_state"));
        // The app id reaches WeChat only inside the message content, so the test checks it as a
        // substring.
        assertTrue(req.getString("_mmessage_content").contains("wx1234567890"));
        assertEquals("secret", wxappinit.appSecret);
    }

    @Test
    public void weChatAuthAnswerReachesScriptsEscaped() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The quote and the backslash in this code show that both get escaped before the code goes
        // into a script.
        resp.code = "a\"b\\c";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Builds the intent WeChat would send: the auth answer's own fields plus the message
        // header that handleIntent reads.
        String content = "weixin://sendresp?appid=wx1234567890";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        extras.putInt("_wxapi_command_type", 1);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // a.a is given the same content, SDK version and package as the header, so changing any of
        // them changes the checksum too.
        extras.putByteArray("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));

        // create() alone is enough, because onCreate hands over the intent and finishes; no later
        // lifecycle step is needed.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).create().get();

        // The code a"b\c becomes the script string literal "a\"b\\c", with a backslash put before
        // the quote and before the backslash. No looper idle is needed, since the script is logged
        // during create.
        assertEquals("_wxappLoginResp(\"a\\\"b\\\\c\")",
                ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.Tag).get(0).msg);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareSendsMiniProgramCardWithCover() {
        installWeChat();
        wxappinit.onShare("gh_0123456789ab", "Come play", "pages/index", "desc", "https://example.com");
        Bundle card = sentToWeChat();
        assertEquals("gh_0123456789ab", card.getString("_wxminiprogram_username"));
        assertEquals("pages/index", card.getString("_wxminiprogram_path"));
        assertEquals("Come play", card.getString("_wxobject_title"));
        // Only the length is checked, so any non-empty cover image passes.
        assertTrue(card.getByteArray("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void bitmapBecomesJpegRecycledOnlyWhenAsked() {
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        byte[] jpeg = wxappinit.bmpToByteArray(bmp, false);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the helper wrote JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertFalse(bmp.isRecycled());
        // The second argument decides recycling: false leaves the bitmap usable, and true recycles
        // it after encoding.
        wxappinit.bmpToByteArray(bmp, true);
        assertTrue(bmp.isRecycled());
    }
}
