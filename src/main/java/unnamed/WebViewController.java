/*
 * Builds a web screen from the fb_topic_view layout: a pull-to-refresh WebView, a progress bar and
 * a title bar, all shaped by Config. The constructor runs initWebView, initTitleBar and
 * applyConfig in that order, because applyConfig needs both the views and the title bar. Callers
 * attach getRootView, call loadUrl or loadHtml, and call destroy at the end. URLs starting with
 * "fanba" go to DeepLinkRouter. The loadFailed flag is shared by the WebViewClient, reload and
 * goBack: an error while offline sets it, it keeps onPageFinished from showing the content, and
 * reload or goBack clears it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zb.android.fanba.R;
import com.zb.android.fanba.web.Config;
import com.zb.android.library.ui.loadmore.ERPullToRefreshWebView;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

public class WebViewController {

    private Context context;

    /**
     * The default instance keeps config non-null when the constructor gets null.
     */
    private Config config = new Config();

    private WebView webView;

    private SDKTitleBar titleBar;

    private ProgressBar progressBar;

    private ERPullToRefreshWebView refreshWebView;

    private boolean loadFailed = false;

    private View rootView;

    public WebViewController(Context c, Config config) {

        this.context = c;

        // Inflated without a parent, so nothing shows until the caller adds getRootView to a
        // layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.fb_topic_view, null);

        if (null != config) {
            this.config = config;
        }

        // this.config cannot be null at this point, so only rootView decides whether the views get
        // set up.
        if (null != rootView && null != this.config) {
            initWebView();
            initTitleBar();
            applyConfig();
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_web);
        refreshWebView = (ERPullToRefreshWebView) rootView.findViewById(R.id.ptr_web_view);

        //Default
        refreshWebView.getPullToRefreshView().setPullRefreshEnabled(false);

        //reload
        refreshWebView.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload() {
                reload();
            }
        });

        // The WebView is the refreshable view inside the pull-to-refresh widget, and all the
        // settings below apply to that instance.
        webView = refreshWebView.getPullToRefreshView().getRefreshableView();

        //禁用WebView内置缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);

        /*
         * 启用Js,存储组件
         */
        webView.getSettings().setJavaScriptEnabled(true);

        //禁用表单数据,密码
        webView.getSettings().setSaveFormData(false);
        if (Build.VERSION.SDK_INT <= 18) {
            webView.getSettings().setSavePassword(false);
        }
        webView.getSettings().setSavePassword(false);

        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        // LOAD_NO_CACHE makes every load, reloads included, fetch from the network rather than the
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Pages see the system user agent followed by "/fanba-android/1.0".
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/fanba-android/1.0");

        //设置WebView代理
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!TextUtils.isEmpty(url)) {

                    // The prefix test is case-sensitive. DeepLinkRouter gets this controller, and
                    // its return value decides whether the WebView skips the load. All other URLs
                    // go to the default, which lets the WebView load them.
                    if (url.startsWith("fanba")) {
                        return DeepLinkRouter.handleWithWebView(context, WebViewController.this, Uri.parse(url));
                    }

                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and later, the request form delegates to the string form, so both
                    // forms share one routing rule.
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }

                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            @TargetApi(11)
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //设置成功
                if (!loadFailed && null != refreshWebView) {
                    refreshWebView.onContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //在有网络的情况下,内嵌页面有错误时,就不显示框架的java error

                if (!DeviceUtils.isNetworkAvailable(context)) {
                    //没有网络,显示错误
                    loadFailed = true;

                    if (null != refreshWebView) {
                        // The widget's error state receives -1 and null as its arguments. Only
                        // reload or goBack clear loadFailed afterwards.
                        refreshWebView.onError(-1, null);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时不继续加载
                sslErrorHandler.cancel();
            }
        });

        //显示进度,标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Page titles replace the title bar text unless isFixTitle is set, and this also
                // overrides fixTitle.
                if (!config.isFixTitle) {
                    titleBar.getTitle().setText(s);
                }
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

                if (config.showProgress) {

                    // Values 1 to 99 show and advance the bar. 0 or 100 resets and hides it after
                    // 50 ms; for example, a finished load at 100 disappears 50 ms later.
                    if (i > 0 && i < 100) {
                        progressBar.setProgress(i);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(0);
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 50);
                    }
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
            }
        });
    }

    private void initTitleBar() {
        titleBar = (SDKTitleBar) rootView.findViewById(R.id.sdk_title_bar);

        // This style is provisional: applyConfig calls setStyle again with the second and last
        // flags taken from Config.
        titleBar.setStyle(true, true, false, true, false, false, true);

        titleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        titleBar.getSubLeftIcon().setImageResource(R.mipmap.ic_close);
        titleBar.getRightIcon().setImageResource(R.mipmap.ic_refresh);

        titleBar.getTitle().setText(R.string.app_name);

        titleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        // The back icon walks the WebView history first and closes the Activity
                        // only when there is no page to go back to.
                        if (!goBack()) {
                            close();
                        }
                        break;
                    case R.id.lib_ui_iv_stb_sub_left:
                        close();
                        break;
                    case R.id.lib_ui_iv_stb_right:
                        reload();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void applyConfig() {

        if (null != progressBar) {
            progressBar.setVisibility(config.showProgress ? View.VISIBLE : View.GONE);
        }

        if (null != titleBar) {

            // Compared with initTitleBar, the second and last setStyle flags now follow showClose
            // and showRefresh; the other flags stay the same.
            titleBar.setVisibility(config.showTitleBar ? View.VISIBLE : View.GONE);

            //config
            titleBar.setStyle(
                    true,
                    config.showClose,
                    false,
                    true,
                    false,
                    false,
                    config.showRefresh);
            // A non-empty fixTitle replaces the app name set in initTitleBar.
            if (!TextUtils.isEmpty(config.fixTitle)) {
                titleBar.getTitle().setText(config.fixTitle);
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Recreates a default Config when the field is null, so the result is never null.
     */
    public Config getConfig() {
        if (null == config) {
            config = new Config();
        }
        return config;
    }

    public ERPullToRefreshWebView getRefreshWebView() {
        return refreshWebView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * context is cleared first, so close does nothing afterwards. The WebView loads a blank page,
     * loses its children and leaves its parent before destroy, and exceptions from destroy are
     * ignored. Afterwards getWebView and getRootView return null, and loadUrl, loadHtml, reload
     * and goBack do nothing.
     */
    public void destroy() {

        context = null;

        if (null != webView) {

            webView.loadUrl("about:blank");

            webView.removeAllViews();

            if (null != webView.getParent()) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            try {
                webView.destroy();
            } catch (Exception e) {

            }
            webView = null;
        }

        if (null != rootView) {
            rootView = null;
        }
    }

    /**
     * Does nothing when the WebView is gone or config.url is empty.
     */
    public void loadUrl() {
        if (null != webView && null != config) {
            if (!TextUtils.isEmpty(config.url)) {
                webView.loadUrl(config.url);
            }
        }
    }

    public void loadHtml() {
        if (null != webView && null != config) {
            if (!TextUtils.isEmpty(config.html)) {
                // The charset is given inside the MIME type, and the encoding argument is null.
                webView.loadData(config.html, "text/html;charset=utf-8", null);
            }
        }
    }

    public void reload() {
        // The flag is cleared before reloading so that the next onPageFinished can show the
        // content again.
        loadFailed = false;
        if (null != webView) {
            webView.reload();
        }
    }

    /**
     * Returns true only when a history step was taken, which lets the title bar fall back to
     * close.
     */
    public boolean goBack() {
        boolean hasGoBack = false;
        if (canGoBack()) {
            webView.goBack();
            loadFailed = false;
            hasGoBack = true;
        }
        return hasGoBack;
    }

    public boolean canGoBack() {
        boolean hasGoBack = null != webView && webView.canGoBack();
        return hasGoBack;
    }

    public void close() {
        // Finishes only when the context is an Activity, and never after destroy has cleared it.
        if (null != context && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
