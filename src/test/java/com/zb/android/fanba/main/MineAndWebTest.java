/*
 * Robolectric tests of the main screen's mine tab and of the web page its about row opens. Each
 * test reaches the tab through mineTab(), clicks a row and checks the started screen with
 * next(...). Whether loggedIn(...) ran first decides if rows open their own screens or
 * LoginActivity. The web test works through the WebView's shadow: the loaded URL, the JavaScript
 * interface, link handling and back history.
 */
package com.zb.android.fanba.main;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.main.activity.SimpleWebActivity;
import com.zb.android.fanba.order.activity.OrderListActivity;
import com.zb.android.fanba.usercenter.activity.LoginActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.JsNativeBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineAndWebTest extends MainTestBase {

    @Test
    public void mineShowsSummaryAndOpensOrders() {
        loggedIn("13800000001");
        MainActivity main = mineTab();
        // The reminder turning visible is what the test waits for before reading any text, since
        // the summary values only appear once a load started by the tab has finished.
        until(() -> main.findViewById(R.id.my_order_remind).getVisibility() == View.VISIBLE);
        List<String> shown = texts(main.findViewById(R.id.main_view_pager));
        assertTrue(shown.toString(), shown.contains("小范"));
        assertTrue(shown.toString(), shown.contains("4"));   // usable coupons
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.fmt_order_ready_to_handle, "1")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_order_remind).getVisibility());

        main.findViewById(R.id.orders).performClick();
        next(main, OrderListActivity.class);

        main.findViewById(R.id.sdk_title_bar).performClick();   // a release build opens no debug screen
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineRowsAskForLoginWhenLoggedOut() {
        MainActivity main = mineTab();
        // Logged out, the pager shows the login reminder, and both rows lead to LoginActivity
        // instead of their own screens.
        assertTrue(texts(main.findViewById(R.id.main_view_pager)).contains(main.getString(R.string.cap_login_remind)));
        main.findViewById(R.id.orders).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.perks).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void aboutOpensWebPageWithBridgeAndBackGoesBackInside() {
        MainActivity main = mineTab();
        main.findViewById(R.id.about_fanba).performClick();
        SimpleWebActivity web = next(main, SimpleWebActivity.class);
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(BaseApplication.secondaryBaseUrl + "about/about-app.html", shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up under the name fanbalife, the global name by which page scripts
        // reach JsNativeBridge.
        assertTrue(shadowOf(webView).getJavascriptInterface("fanbalife") instanceof JsNativeBridge);
        assertTrue(texts(web.getWindow().getDecorView()).contains(web.getString(R.string.cap_about_fanba)));
        // the page's links to the product lists open their tabs
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fanba://page/productList?channelId=3"));
        // A true return means the app handled the link itself; the started screen's key.page tells
        // which tab opens: channelId 3 gives page 2 here, and channelId 2 gives page 1 below.
        assertEquals(2, shadowOf(web).getNextStartedActivity().getIntExtra("key.page", -1));
        WebResourceRequest link = new WebResourceRequest() {  // the form WebView asks in on this Android
            @Override public Uri getUrl() { return Uri.parse("fanba://page/productList?channelId=2"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The request overload must reach the same handling; its other methods describe an
        // ordinary main-frame GET tapped by the user.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(1, shadowOf(web).getNextStartedActivity().getIntExtra("key.page", -1));

        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());   // the page, then a link in it
        shadowOf(webView).pushEntryToHistory(BaseApplication.secondaryBaseUrl + "about/agreement.html");
        // With two history entries, the first back press goes back inside the WebView and keeps
        // the screen open; the second, with the history used up, finishes it.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    private MainActivity mineTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_mine).performClick();
        idle();
        return main;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of that type, or null if there is none; unlike OrderTest.find, it does not skip hidden
     * views.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
