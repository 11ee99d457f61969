/*
 * Shows a bundled HTML page in a WebView: the plan-detail page when the launching intent carries
 * "is_prime_detail" equal to "prime", otherwise the privacy page. The WebViewClient shows a
 * spinner while a page loads in default cache mode, dismisses it on finish or error, and on an
 * error switches the cache mode and reloads once. Back steps through WebView history before
 * closing the screen, and onDestroy detaches and destroys the WebView.
 */
package com.brivolor.library.code.billing;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.camera12.iphone12.R;
import com.umeng.analytics.MobclickAgent;

public class PrimeDetailCamCam12Activity extends AppCompatActivity {

    private WebView webView;
    private String pageType;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_prime_detail);
            // A missing extra gives null here, which TextUtils.equals treats as not "prime", so
            // the privacy page is loaded.
            pageType = getIntent().getStringExtra("is_prime_detail");
            webView = (WebView) findViewById(R.id.webview);
            if (Build.VERSION.SDK_INT >= 19) {
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
            webView.setVisibility(View.VISIBLE);

            WebSettings localWebSettings = webView.getSettings();
            localWebSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(webViewClient);
            if(TextUtils.equals(pageType, "prime")) {
                webView.loadUrl("file:///android_asset/s10_prime_detail.html");
            } else {
                webView.loadUrl("file:///android_asset/x_privacy.html");
            }
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            // If any setup step throws, the screen closes instead of staying open with a
            // half-built WebView.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrimeDetailCamCam12Activity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrimeDetailCamCam12Activity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back goes through WebView history first; only on the first page does it close the
            // screen, and true is returned in both cases so default back handling does not also
            // run.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception localException) {
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final void onPageFinished(WebView view, String url) {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog is created once and reused, and it shows only in LOAD_DEFAULT mode, so
            // after the error retry changes the mode the reload runs without a spinner.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(PrimeDetailCamCam12Activity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("loading…");
                    progressDialog.setCancelable(true);
                }
                try {
                    progressDialog.show();
                } catch (Exception localException) {
                }
            }
        }

        // On a load error, retry once from the cache
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Because the mode stays LOAD_CACHE_ELSE_NETWORK afterwards, a second error skips the
            // reload, which limits this retry to one for the life of the WebView.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(failingUrl);
            }
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
        }
    };
}
