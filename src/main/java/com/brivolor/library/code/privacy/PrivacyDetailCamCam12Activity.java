/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled. While a
 * page loads, the WebViewClient shows a cancelable spinner dialog. The client's callbacks share
 * the loadingDialog field and the WebView's cache mode; while the mode is LOAD_DEFAULT, page
 * starts show the dialog and a load error triggers a single reload. The back key closes the screen
 * with an exit animation, and onDestroy detaches and destroys the WebView.
 */
package com.brivolor.library.code.privacy;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.camera12.iphone12.R;
import com.umeng.analytics.MobclickAgent;

public class PrivacyDetailCamCam12Activity extends AppCompatActivity {

    private WebView webView;
    /**
     * Created lazily on the first page start and reused for later loads.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while setting up the view finishes the activity.
        try {
            setContentView(R.layout.activity_privacy_detail);
            webView = (WebView) findViewById(R.id.webview);
            // Software rendering is applied only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(webViewClient);
            webView.loadUrl("file:///android_asset/x_privacy.html");
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press so the default handling does not also run;
            // all other keys go to the superclass.
            finish();
            this.overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is removed from its parent before destroy is called; any exception
            // during teardown is ignored.
            if (null != webView) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
    }

    // 作用：处理各种通知 & 请求事件
    private WebViewClient webViewClient = new WebViewClient() {

        // 加载开始：根据网页加载情况显示进度条
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The spinner is shown only while the cache mode is LOAD_DEFAULT, so after
            // onReceivedError switches the mode, the retry loads without it.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                // 开始显示进度条
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(PrivacyDetailCamCam12Activity.this);
                    // 设置对话框 风格 = 进度条风格 = 圆形
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    //设置对话框显示的内容
                    loadingDialog.setMessage("loading…");
                    // 设置对话框能用“取消”按钮关闭
                    loadingDialog.setCancelable(true);
                }
                try {
                    // Exceptions from show are caught and ignored, so a failed dialog does not
                    // interrupt page loading.
                    loadingDialog.show();
                } catch (Exception e) {
                }
            }
        }

        // 表示：当页面加载完成后,调用方法
        @Override
        public void onPageFinished(WebView view, String url) {
            // 关闭进度条
            if (null != loadingDialog && loadingDialog.isShowing()) {
                // Dismisses only if the dialog is showing, so finishing a page that never showed
                // it does nothing.
                loadingDialog.dismiss();
            }
        }

        // 表示：当连接网络加载出错时,调用方法
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // For example, a first error under LOAD_DEFAULT switches the mode to
            // LOAD_CACHE_ELSE_NETWORK and reloads failingUrl. A second error finds the mode
            // already changed and does not retry, so this WebView retries at most once.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(failingUrl);
            }
            // 关闭进度条
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
}
