/*
 * Hosts a WebView that loads one fixed page. onCreate binds and hides the toolbar and finds the
 * title and WebView. configureWebView then sets up JavaScript, zoom, storage and caching, starts
 * loading the page, and installs a client that routes links. Links whose scheme lacks "http" go to
 * other apps through ACTION_VIEW, while http and https links stay in the WebView. The back key
 * walks the WebView history first, and onDestroy clears cookies and cache before destroying the
 * WebView.
 */
package com.prisano.garden.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisano.garden.R;

public class TuiaActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife in onCreate and hidden right after.
     */
    @BindView(R.id.toolBar)
    public Toolbar toolBar;
    public TextView titleView;
    public WebView webView;
    public String url;

    /**
     * Must run after webView is assigned in onCreate, since its first step reads the WebView's
     * settings.
     */
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents follows the app's debuggable flag, so it is on only
            // for debuggable builds; the call exists from KitKat, hence the version check.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        // Default zoom follows the density bucket: high and extra-high get FAR, medium gets
        // MEDIUM, and low gets CLOSE. A 480 dpi screen matches none of these and is not TV
        // density, so it falls to MEDIUM; a TV-density screen gets no default zoom set.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int density = dm.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {   //两边放大
            webSettings.setDefaultZoom(WebSettings.ZoomDensity. FAR );
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {   //默认，不放大不缩小
            webSettings.setDefaultZoom(WebSettings.ZoomDensity. MEDIUM );
        } else if (density == DisplayMetrics.DENSITY_LOW) {    //两边缩小
            webSettings.setDefaultZoom(WebSettings.ZoomDensity. CLOSE );
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {  //两边放大
            webSettings.setDefaultZoom(WebSettings.ZoomDensity. FAR );
        } else if (density != DisplayMetrics.DENSITY_TV) {  //默认，不放大不缩小
            webSettings.setDefaultZoom(WebSettings.ZoomDensity. MEDIUM );
        }


        // This replaces the SINGLE_COLUMN chosen earlier, so NARROW_COLUMNS is the algorithm in
        // effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件数据
        webSettings.setAppCacheEnabled(true);// 开启应用程序缓存
        webSettings.setDomStorageEnabled(true);//支持本地存储
        // Application cache files go under the app's cache directory.
        webSettings.setAppCachePath(this.getApplication().getCacheDir().getAbsolutePath()); // 设置  Application Caches 缓存目录
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        webSettings.setJavaScriptEnabled(true);// 开启JavaScript支持
        // The page request starts here; the client set right after decides where each link the
        // page follows goes.
        webView.loadUrl("https://engine.raisinsta.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // contains rather than equals keeps both http and https inside the WebView. A
                    // link with no scheme gives null here and throws, as does an intent no app can
                    // handle; the catch then finishes the activity and returns false.
                    if (!Uri.parse(url).getScheme().contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK starts the handling app in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    TuiaActivity.this.finish();
                }
                return false;
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView so the toolbar can be found in the
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        ImageView back = findViewById(R.id.toolBar_return);

        titleView = findViewById(R.id.toolBar_title);
        webView = findViewById(R.id.WebView);
        toolBar.setVisibility(View.GONE);
        titleView.setText(url);
        // Configuration runs last, once webView has been found.
        configureWebView();
    }



    @Override
    public void onDestroy() {
        // Cookies are wiped app-wide on exit; CookieSyncManager is created first because its
        // getInstance throws if no instance exists yet.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The WebView is detached from its clients, stripped of JavaScript, cleared and destroyed
        // before super.onDestroy, then nulled so a repeat call skips this block.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first navigates the WebView history and leaves through onBackPressed only when
        // there is no earlier page; both back paths consume the key, and other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
