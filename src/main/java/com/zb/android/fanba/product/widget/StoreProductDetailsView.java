/*
 * Shows a product's detail section inside a vertical LinearLayout: the constructor inflates a
 * layout and binds three child views, then populate renders the product's HTML and picks the
 * purchase tips text. The HTML comes from ProductHtmlBuilder and is loaded into a single WebView
 * that populate creates on first use and places inside the images container. channelId chooses one
 * of four tip types, and other values leave the tips views untouched. onDestroy tears down the
 * WebView and clears the reference, so a later populate would build a fresh one.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDetailDao;

import android.support.annotation.Nullable;
import unnamed.Populatable;
import unnamed.ProductHtmlBuilder;

public class StoreProductDetailsView extends LinearLayout implements Populatable<ProductDetailDao> {

  @BindView(R.id.ll_product_detail_images)
  LinearLayout llProductDetailImages;

  @BindView(R.id.tv_product_tips_title)
  TextView tvProductTipsTitle;

  @BindView(R.id.tv_product_tips_content)
  TextView tvProductTipsContent;
  private WebView mWebView;

  public StoreProductDetailsView(Context context) {
    this(context, null);
  }

  public StoreProductDetailsView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StoreProductDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // In the layout editor nothing is inflated or bound, so the bound fields stay null there.
    if (!isInEditMode()) {
      inflate(getContext(), R.layout.fb_item_store_product_details_view, this);
      // Binding must follow inflate, because the bound ids exist only in the children that inflate
      // just added.
      ButterKnife.bind(this);
      setOrientation(VERTICAL);
    }
  }

  // 创建WebView
  private void initWebView() {
    // The WebView is created once and reused by later populate calls. onDestroy releases it.
    if (mWebView != null) {
      return;
    }
    mWebView = new WebView(getContext());

    mWebView.setSaveEnabled(true);
    // A scale of 100 starts the page at 100 percent instead of letting the WebView choose the
    // initial zoom.
    mWebView.setInitialScale(100);

    WebSettings webSettings = mWebView.getSettings();
    // JavaScript is turned on for whatever script the built HTML contains.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setSupportZoom(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setDisplayZoomControls(false);
    // SINGLE_COLUMN together with wide viewport and overview mode fits the content to the screen
    // width, so the page does not scroll sideways.
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setLoadWithOverviewMode(true);

    mWebView.setWebChromeClient(new WebChromeClient());
    // Block all navigation away from the loaded content
    mWebView.setWebViewClient(new WebViewClient() {
                                // The request-based overload is called on newer Android versions
                                // and the String overload on older ones, so both must return true
                                // for navigation to be blocked everywhere.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view,
                                    WebResourceRequest request) {
                                  return true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                  return true;
                                }
                              }
    );
  }

  @Override
  public void populate(ProductDetailDao data) {
    // -1 matches no tips case, so a channelId outside the four known values leaves the tips title
    // and content as they were.
    int tipsType = -1;
    if (data != null) {

      initWebView();

      String html = ProductHtmlBuilder.buildDetailHtml(data);
      // An empty HTML string leaves the previous WebView content and container children in place.
      if (!TextUtils.isEmpty(html) && llProductDetailImages != null) {
        // The same WebView is reused on every populate, and adding a view that still has a parent
        // throws, so clearing the container first detaches it before it is added again.
        llProductDetailImages.removeAllViews();
        llProductDetailImages.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // loadDataWithBaseURL takes the string as-is, so '%' and '#' are not read as URL escapes.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
      }

      // For example, channelId "2" selects TYPE_REBATE_BUY, "3" and "7" both end in the free-buy
      // texts, and "4" selects the exchange texts.
      switch (data.channelId) {
        case "2":
          tipsType = TYPE_REBATE_BUY;
          break;
        case "3":
          tipsType = TYPE_FREE_BUY;
          break;
        case "7":
          tipsType = TYPE_SCRATCH_CARD;
          break;

        case "4":
          tipsType = TYPE_EXCHANGE;
          break;
      }
      switch (tipsType) {
        case TYPE_REBATE_BUY:
          tvProductTipsTitle.setText(getContext().getString(R.string.rebate_buy_tips));
          // The content strings are HTML resources, so Html.fromHtml turns their markup into
          // styled text.
          tvProductTipsContent.setText(Html.fromHtml(getContext().getString(R.string.html_info_rebate_buy)));
          break;
        case TYPE_FREE_BUY:
        case TYPE_SCRATCH_CARD:
          tvProductTipsTitle.setText(getContext().getString(R.string.free_buy_tips));
          tvProductTipsContent.setText(Html.fromHtml(getContext().getString(R.string.html_info_free_buy)));
          break;
        case TYPE_EXCHANGE:
          tvProductTipsTitle.setText(getContext().getString(R.string.exchange_tips));
          tvProductTipsContent.setText(Html.fromHtml(getContext().getString(R.string.html_info_exchange)));
          break;
      }
    }
  }

  /**
   * These values are only used as switch labels, so they just need to be distinct and do not have
   * to be in order.
   */
  private static final int TYPE_REBATE_BUY = 0;
  private static final int TYPE_FREE_BUY = 1;
  private static final int TYPE_EXCHANGE = 3;
  private static final int TYPE_SCRATCH_CARD = 2;

  public void onDestroy() {
    if (mWebView != null) {
      // Loading a blank page first replaces the product page before the WebView is torn down.
      mWebView.loadUrl("about:blank");
      mWebView.removeAllViews();
      // The WebView is removed from its container before destroy so the layout no longer holds a
      // destroyed view.
      if (mWebView.getParent() != null) {
        ((ViewGroup) (mWebView.getParent())).removeView(mWebView);
      }
      // Any exception from destroy is swallowed so that the reference below is still cleared.
      try {
        mWebView.destroy();
      } catch (Exception e) {
        // ignored
      }
      // Clearing the reference makes initWebView build a new WebView if populate runs again.
      mWebView = null;
    }
  }
}
