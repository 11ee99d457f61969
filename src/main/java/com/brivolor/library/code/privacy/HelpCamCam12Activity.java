package com.brivolor.library.code.privacy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

/**
 * The web page behind a link of the privacy consent: "switch_webview_select" 205 shows the privacy
 * policy, 206 the terms of service, both from the app's assets.
 */
public class HelpCamCam12Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_detail);
        WebView webView = (WebView) findViewById(R.id.webview);
        if (getIntent().getIntExtra("switch_webview_select", 205) == 206) {
            webView.loadUrl("file:///android_asset/x_terms.html");
        } else {
            webView.loadUrl("file:///android_asset/x_privacy.html");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
