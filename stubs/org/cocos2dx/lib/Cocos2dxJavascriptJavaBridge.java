// A plain stand-in for the Cocos2d-x JavaScript bridge: only the members called; own code written from its callers.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * Stands in for the JS engine: the script is logged under the tag "JS".
     */
    public static void evalString(String script) {
        Log.d("JS", script);
    }
}
