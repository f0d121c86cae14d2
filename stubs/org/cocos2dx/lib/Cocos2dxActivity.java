/*
 * Stand-in for the Cocos2d-x engine's activity, which no registry serves. There is no renderer
 * and so no GL thread: runOnGLThread runs the runnable at once on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
