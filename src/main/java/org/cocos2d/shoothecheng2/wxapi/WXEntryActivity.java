/*
 * Receives WeChat's callback intents and closes at once, so nothing is ever shown. onCreate hands
 * the launching intent to the shared wxappinit.api with this activity as the handler. The SDK then
 * calls onReq or onResp before onCreate returns, which is the order the login test relies on.
 */
package org.cocos2d.shoothecheng2.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.wxapp.wxappinit;

/**
 * WeChat starts this activity with its answers. A login answer hands its code to wxappinit.resp,
 * also when the login was refused and the code is null.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxappinit.api.handleIntent(getIntent(), this);
        // Finishing straight after dispatch keeps the activity off screen; WxappinitTest checks
        // isFinishing.
        finish();
    }

    /**
     * Requests that WeChat starts are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other answer types, such as a share's answer, are dropped without reaching the scripts.
        if (resp instanceof SendAuth.Resp) {
            wxappinit.resp(((SendAuth.Resp) resp).code);
        }
    }
}
