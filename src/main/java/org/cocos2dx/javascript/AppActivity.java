/*
 * Keeps the last created launch activity in a static field, so the static bridge methods can hand
 * the SDKs a Context, as BUAdinit.init does.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity Android launches. The bridges reach the running game through instance.
 */
public class AppActivity extends Cocos2dxActivity {
    public static String Tag = "AppActivity";
    public static AppActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; until the first onCreate has run, instance stays null.
        instance = this;
    }
}
