/*
 * Base class whose lifecycle hooks all do nothing, so a subclass overrides only the ones it needs.
 * ZYSDK uses a plain instance as the fallback when SDKZY holds no adapter.
 */
package com.landeza.integrate.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道SDK需要的Activity生命周期回调，按需重写
 */
public class ActivityListenerAdapter {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed() {
    }
}
