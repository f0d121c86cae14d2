/*
 * Static bridge between the game and the WeChat Open SDK. init stores the app id and secret and
 * creates the shared IWXAPI that login and onShare both use, so init must run before either of
 * them. login posts an authorization request, onShare sends a mini-program card to a chat, and
 * resp hands an authorization code back to JavaScript on the GL thread.
 */
package org.cocos2dx.javascript.wxapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.cocos2d.shoothecheng2.R;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class wxappinit {
    //全局参数
    public static String appid = "YOUR_WX_APP_ID";
    public static String appSecret = "";
    public static  String Tag = AppActivity.Tag;
    /**
     * Shared SDK handle; it stays null until init sets it.
     */
    public static IWXAPI api = null;

    public wxappinit(){
    }

    public static void init(String wxappid,String appkey )
    {
        appid = wxappid;
        appSecret = appkey;
        Log.d("wxtestLog","-----appid"+appid);

        api = WXAPIFactory.createWXAPI(AppActivity.instance, appid, false);
    }

    public static boolean login()
    {
        // A true return only means the request was posted on the UI thread, not that the user
        // authorized. Without WeChat installed, a toast is shown and nothing is sent.
        if(api.isWXAppInstalled())
        {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("wxtestLog","-----000012");
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
            })  ;
            return  true;
        }
        else
        {
            Toast.makeText(AppActivity.instance, "登录失败,用户没有安装微信,", Toast.LENGTH_SHORT).show();
            return  false;
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 85. With needRecycle set, the bitmap is recycled after
     * compression, so the caller must not use it afterwards. A failure to close the stream is only
     * printed, because the bytes have already been copied out.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void onShare(String userName, String title, String path, String descstr, String weburl) {
        Log.i(Tag, "----share");

        final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = weburl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = descstr;               // 小程序消息desc

        // If the cover image cannot be decoded or attached, the error is logged and the card is
        // still sent, without a thumbnail.
        try
        {
            // 小程序消息封面图片
            Bitmap bmp = BitmapFactory.decodeResource(AppActivity.instance.getResources(), R.drawable.share);
            msg.setThumbImage(bmp);
        }
        catch (Exception ex)
        {
            Log.e(Tag, "----share error" + ex.getMessage());
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        // Targets a single chat session; sendReq runs on the caller's thread.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);


    }


    public static void resp(final String code) {



                Log.d("wxtestLog","-----resp00000:"+code);
                // escape the code so it cannot break out of the JS string literal
                final String escaped = code == null ? null : code.replace("\\", "\\\\").replace("\"", "\\\"");
                  // Backslashes are escaped before quotes so the backslash added for each quote is
                  // not doubled again; for example, a"b becomes _wxappLoginResp("a\"b"). A null
                  // code is formatted by %s as the text null.
                  AppActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("wxtestLog","-----resp000001");
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("_wxappLoginResp(\"%s\")", escaped));
                }
            });
    }

}
