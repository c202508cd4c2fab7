/*
 * Shows the top part of a product detail page: a ScrollView that inflates the info layout, binds
 * its children through ButterKnife, and fills them from a ProductDetailDao. The data comes in
 * through populate, which sets the banner pager, title, sales count, price, rebate text, the
 * finance option grid and the coupon tip row. The finance grid uses a FinanceDateAdapter that is
 * given this view as its date-selection listener, and grid clicks are forwarded to that adapter.
 * Clicks on the slogan bar and the coupon row go to the SelectionListener passed to
 * setSelectionListener, so that listener must be set before the user can tap them.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.adapter.PreviewImgsAdapter;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.ui.NoScrollGridView;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.DoubleArithmetic;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.FinanceDateAdapter;
import unnamed.Populatable;
import unnamed.PriceTextHelper;
import unnamed.ProductHtmlBuilder;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.StringUtils;

/**
 * 商品详情信息展示
 */
public class ProductDetailsInfoView extends ScrollView implements AdapterView.OnItemClickListener,
        FinanceDateAdapter.OnDateSelectedListener, Populatable<ProductDetailDao>,
        Selectable<BaseEntity> {
    @BindView(R.id.vp_preview)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.cpi_indicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price_fanba)
    TextView tvProductPriceFanba;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_product_sales_count)
    TextView tvProductSalesCount;
    @BindView(R.id.tv_product_order_rebate)
    TextView tvProductOrderRebate;
    @BindView(R.id.ll_item_product_finance_empty)
    LinearLayout llItemProductFinanceEmpty;
    @BindView(R.id.gv_item_product_detail_finance_group)
    NoScrollGridView gvFinanceGroup;
    @BindView(R.id.tv_item_product_detail_finance_tips)
    TextView tvItemProductDetailFinanceTips;
    @BindView(R.id.ll_item_product_finance_content)
    LinearLayout llItemProductFinanceContent;

    @BindView(R.id.iv_slogan_one)
    ImageView ivSloganOne;
    @BindView(R.id.iv_slogan_two)
    ImageView ivSloganTwo;
    @BindView(R.id.iv_slogan_three)
    ImageView ivSloganThree;

    @BindView(R.id.empty_info)
    TextView tvEmptyInfo;
    @BindView(R.id.rl_receive_coupon)
    RelativeLayout rlReceiveCoupon;
    @BindView(R.id.receive_coupon_tv)
    TextView receiveCouponTv;

    /**
     * Created only in populate, and only for the free-buy channel with a non-empty finance list.
     * The grid's item-click listener is attached at the same moment, so onItemClick only runs once
     * this adapter exists.
     */
    private FinanceDateAdapter mFinanceGridAdapter;
    private SelectionListener mListener;
    /**
     * Holds the model from the last non-null populate call, and populate may replace its banner
     * list. It is what onViewClicked reports to the listener, so it is null if a click comes
     * before the first populate.
     */
    private ProductDetailDao mData;

    public ProductDetailsInfoView(Context context) {
        this(context, null);
    }

    public ProductDetailsInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The layout editor preview skips inflation and binding, so no bound field is set there.
        if (isInEditMode()) return;
        // Stretches the inflated content to at least the viewport height when it is shorter than
        // the screen.
        setFillViewport(true);
        inflate(getContext(), R.layout.item_product_detail_info_view, this);
        // Must run after inflate, because binding looks up the freshly inflated children by id.
        ButterKnife.bind(this);

        initViewPager();
        initSloganBar();
    }

    private void initViewPager() {
        // -1 is MATCH_PARENT, and the height equals the screen width, so the pager is square. For
        // example, on a 1080 px wide screen it is 1080 × 1080.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DeviceUtils.getScreenWidth());
        autoScrollViewPager.setLayoutParams(layoutParams);
        // Keeps up to five pages on each side of the current one alive, so that swiping back and
        // forth does not rebuild them.
        autoScrollViewPager.setOffscreenPageLimit(5);
        autoScrollViewPager.setScrollFactgor(3.0);

        circlePageIndicator.setSnap(true);
    }

    private void initSloganBar() {
        ivSloganOne.setImageResource(R.mipmap.ic_slogan_check);
        ivSloganTwo.setImageResource(R.mipmap.ic_slogan_check);
        ivSloganThree.setImageResource(R.mipmap.ic_slogan_check);
    }

    @Override
    public void populate(ProductDetailDao model) {
        // A null model returns at once and leaves whatever the previous call displayed.
        if (model == null) {
            return;
        }
        mData = model;
        // A missing or empty banner list is replaced in the model itself by a one-item list
        // holding an empty string. The pager then always has one page, and the indicator below
        // hides itself because the size is 1.
        if (mData.bannerImgList == null || mData.bannerImgList.isEmpty()) {
            List<String> list = new ArrayList<>();
            list.add("");
            mData.bannerImgList = list;
        }
        autoScrollViewPager.setAdapter(new PreviewImgsAdapter(getContext(), mData.bannerImgList));
        // The dots show only for two or more images. For example, 3 banners make them visible,
        // while the single placeholder page hides them.
        circlePageIndicator.setVisibility(mData.bannerImgList.size() <= 1 ? View.GONE : View.VISIBLE);
        circlePageIndicator.setViewPager(autoScrollViewPager, 0);
        autoScrollViewPager.startAutoScroll();
        ProductHtmlBuilder.setProductTitle(getContext(), tvProductName, mData);
        //销售数量
        if (mData.saledNum != -1) {
            tvProductSalesCount.setText(String.format(getContext().getString(R.string.fmt_sales_count), mData.saledNum));
        } else {
            tvProductSalesCount.setVisibility(View.GONE);
        }
        //商品价格
        if (mData.isFreeBuyChannel()) {
            tvProductPriceFanba.setText(PriceTextHelper.createEnlargedText(getContext().getString(R.string.fmt_string_price), "0"));
            tvMarketPrice.setText(PriceTextHelper.createStrikethroughText(getContext().getString(R.string.fmt_market_price), mData.price + ""));
            tvMarketPrice.setVisibility(View.VISIBLE);
        } else {
            tvProductPriceFanba.setText(PriceTextHelper.createEnlargedText(getContext().getString(R.string.fmt_string_price), mData.price + ""));
            tvMarketPrice.setVisibility(View.INVISIBLE);
        }
        //订单返利
        if (TextUtils.isEmpty(mData.rebateDesc)) {
            tvProductOrderRebate.setVisibility(View.GONE);
        } else {
            tvProductOrderRebate.setVisibility(View.VISIBLE);
            tvProductOrderRebate.setText(mData.rebateDesc);
        }
        //理财产品
        if (mData.isFreeBuyChannel()) {
            if ((mData.txsProductList != null) && (!mData.txsProductList.isEmpty())) {
                showContent();
                mFinanceGridAdapter = new FinanceDateAdapter(getContext(), mData.txsProductList, this);
                gvFinanceGroup.setAdapter(mFinanceGridAdapter);
                gvFinanceGroup.setOnItemClickListener(this);
                // Preselects the last option. For example, with 4 options this is position 3. This
                // call passes false, while a user click passes true.
                mFinanceGridAdapter.setSelectedPosition(mData.txsProductList.size() - 1, false);
            } else {
                // The status code is worked out by ProductDetailDao, and showEmpty picks its
                // message from it.
                int financeProductStatus = ProductDetailDao.getFinanceProductStatus(mData);
                showEmpty(financeProductStatus);
            }
        }
        //优惠提示
        if (mData.isFreeBuyChannel()) {
            rlReceiveCoupon.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(mData.adTips)){
            rlReceiveCoupon.setVisibility(View.VISIBLE);
            receiveCouponTv.setText(mData.adTips);
        } else {
            rlReceiveCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the finance content for the empty panel. Status 1 picks the not-in-time message, and
     * any other value picks the generic empty message.
     */
    private void showEmpty(int status) {
        llItemProductFinanceContent.setVisibility(View.GONE);
        llItemProductFinanceEmpty.setVisibility(View.VISIBLE);
        if (1 == status) {
            tvEmptyInfo.setText(getContext().getString(R.string.exp_product_finance_not_in_time));
        } else {
            tvEmptyInfo.setText(getContext().getString(R.string.exp_product_finance_empty));
        }
    }

    private void showContent() {
        llItemProductFinanceContent.setVisibility(View.VISIBLE);
        llItemProductFinanceEmpty.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the check-detail row's space, so the content below does not
     * jump when it is toggled.
     */
    public void showCheckBar(boolean show) {
        findViewById(R.id.tv_check_detail).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wired by the generated binding through debounced listeners. It reports mData with fromUser
     * false, using code 29 for the slogan bar and code 30 for the coupon row, and it dereferences
     * mListener without a check.
     */
    @OnClick({R.id.slogan_bar, R.id.rl_receive_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.slogan_bar:
                mListener.onSelectionChanged(mData, false, 29);
                break;
            case R.id.rl_receive_coupon:
                mListener.onSelectionChanged(mData, false, 30);
                break;
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> selectionListener) {
        mListener = selectionListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards the tapped grid position to the adapter with the flag set to true, unlike the
        // false used for the preselection in populate.
        mFinanceGridAdapter.setSelectedPosition(position, true);
    }

    /**
     * Handles the adapter's date-selection callback and ignores a null item. It broadcasts the
     * choice as a FinanceEvent on the event bus. It then parses the investment string, passes the
     * number through DoubleArithmetic.floorToTwoDecimals, formats it with the item's rate into the
     * html_product_finance template, and renders the result as HTML in the tips view.
     */
    @Override
    public void onSelected(int position, FinanceDao item) {
        if (item == null) {
            return;
        }
        EventBusHelper.post(new EventMessages.FinanceEvent(item));
        Double aDouble = DoubleArithmetic.floorToTwoDecimals(StringUtils.parseDoubleSafe(item.investment));
        String html = String.format(getContext().getString(R.string.html_product_finance), item.rate, aDouble + "");
        tvItemProductDetailFinanceTips.setText(Html.fromHtml(html));
    }
}
