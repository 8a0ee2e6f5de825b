package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's launcher activity. The game engine's own activity is not part of this project; this
 * one starts the ad cache that the engine's scripts fetch from.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheMgr.GetIns().Init(this);
    }
}
