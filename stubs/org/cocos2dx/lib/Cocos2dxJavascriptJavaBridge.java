/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge, which no registry serves. There is no
 * script engine: evalString logs each script it is handed under Tag, so a run shows every answer
 * that would reach the game's scripts.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String Tag = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(Tag, script);
    }
}
