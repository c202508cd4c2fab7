/*
 * Shows one product's details from a ProductDetailDao passed to populate: a square auto-scrolling
 * banner with a page indicator, the title, sales count, price, rebate text, a grid of finance
 * options and a coupon row. The layout is inflated and its views bound in the constructor, so
 * populate can run any time after that. Which price and which sections appear depends on
 * data.isFreeBuyChannel(). Taps on the slogan bar or coupon row go to the SelectionListener, and
 * onSelected, the date callback given to the finance adapter, posts a FinanceEvent and updates the
 * tips text.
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

import unnamed.DoubleArithmetic;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.FinanceDateAdapter;
import unnamed.PriceTextHelper;
import unnamed.Populatable;
import unnamed.ProductHtmlBuilder;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.StringUtils;

/**
 * 提供产品基本信息展示功能（不做网络请求，数据由外层传递进来）
 *
 */

public class StoreProductDetailsInfoView extends RelativeLayout implements AdapterView.OnItemClickListener
        , FinanceDateAdapter.OnDateSelectedListener, Populatable<ProductDetailDao>
        , Selectable<BaseEntity> {

    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_sales_count)
    TextView tvProductSalesCount;
    @BindView(R.id.iv_slogan_one)
    ImageView ivSloganOne;
    @BindView(R.id.iv_slogan_two)
    ImageView ivSloganTwo;
    @BindView(R.id.iv_slogan_three)
    ImageView ivSloganThree;
    @BindView(R.id.tv_product_price_fanba)
    TextView tvProductPriceFanba;
    @BindView(R.id.tv_product_order_rebate)
    TextView tvProductOrderRebate;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;

    @BindView(R.id.gv_item_product_detail_finance_group)
    NoScrollGridView gvFinanceGroup;

    @BindView(R.id.tv_item_product_detail_finance_tips)
    TextView tvItemProductDetailFinanceTips;
    @BindView(R.id.rl_receive_coupon)
    RelativeLayout rlReceiveCoupon;
    @BindView(R.id.ll_item_product_finance_content)
    LinearLayout llItemProductFinanceContent;
    @BindView(R.id.ll_item_product_finance_empty)
    LinearLayout llItemProductFinanceEmpty;
    @BindView(R.id.empty_info)
    TextView tvEmptyInfo;
    @BindView(R.id.vp_preview)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.cpi_indicator)
    CirclePageIndicator circlePageIndicator;
    /**
     * Built only in populate for free-buy data with finance options; onItemClick uses it.
     */
    private FinanceDateAdapter mFinanceGridAdapter;
    private ProductDetailDao mData;
    private SelectionListener mListener;

    public StoreProductDetailsInfoView(Context context) {
        this(context, null);
    }

    public StoreProductDetailsInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreProductDetailsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // In the layout editor nothing is inflated, so every bound view stays null there.
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.fb_item_store_product_detail_info_view, this);
            ButterKnife.bind(this);

            initViewPager();
            initSloganBar();
        }
    }

    private void initViewPager() {
        // The pager's height is set to the screen width, with its width matching the parent.
        autoScrollViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth()));
        // Keeps up to five pages on each side of the current one alive.
        autoScrollViewPager.setOffscreenPageLimit(5);
        autoScrollViewPager.setScrollFactgor(3);
    }

    private void initSloganBar() {
        ivSloganOne.setImageResource(R.mipmap.ic_slogan_check);
        ivSloganTwo.setImageResource(R.mipmap.ic_slogan_check);
        ivSloganThree.setImageResource(R.mipmap.ic_slogan_check);
    }



    @Override
    public void populate(ProductDetailDao data) {
        // Null data is ignored and leaves the previous content shown.
        if (null != data) {
            mData = data;

            // A missing or empty image list is replaced, on the passed object itself, by a
            // one-entry list, so the pager always has one page and the indicator is then hidden.
            if (null == mData.bannerImgList || mData.bannerImgList.isEmpty()) {
                List<String> listData = new ArrayList<>();
                listData.add("");
                mData.bannerImgList = listData;
            }
            autoScrollViewPager.setAdapter(new PreviewImgsAdapter(getContext(), mData.bannerImgList));
            circlePageIndicator.setVisibility(mData.bannerImgList.size() <= 1 ? View.GONE : View.VISIBLE);
            circlePageIndicator.setViewPager(autoScrollViewPager, 0);
            autoScrollViewPager.startAutoScroll();

            //产品名称
            ProductHtmlBuilder.setProductTitle(getContext(), tvProductName, mData);
            //如果有销量，则显示否则不显示
            if (mData.saledNum != -1) {
                tvProductSalesCount.setText(String.format(getContext().getString(R.string.fmt_sales_count), mData.saledNum));
            } else {
                tvProductSalesCount.setVisibility(View.GONE);
            }

            //产品价格：免费购渠道显示0元并显示市场价，其他渠道只显示价格
            if (data.isFreeBuyChannel()) {

                tvProductPriceFanba.setText(PriceTextHelper.createEnlargedText(getContext().getString(R.string.fmt_string_price), "0"));
                tvMarketPrice.setText(PriceTextHelper.createStrikethroughText(getContext().getString(R.string.fmt_market_price), mData.price + ""));
                tvMarketPrice.setVisibility(VISIBLE);
            } else {
                tvProductPriceFanba.setText(PriceTextHelper.createEnlargedText(getContext().getString(R.string.fmt_string_price), mData.price + ""));
                // INVISIBLE rather than GONE keeps the market price's space in the line.
                tvMarketPrice.setVisibility(View.INVISIBLE);
            }

            if(TextUtils.isEmpty(mData.rebateDesc)){
                tvProductOrderRebate.setVisibility(View.GONE);
            }else{
                tvProductOrderRebate.setVisibility(View.VISIBLE);
                tvProductOrderRebate.setText(mData.rebateDesc);
            }

            //理财产品
            if (data.isFreeBuyChannel()) {
                if (mData.txsProductList != null && !mData.txsProductList.isEmpty()) {
                    showContent();
                    mFinanceGridAdapter = new FinanceDateAdapter(getContext(), mData.txsProductList, this);
                    gvFinanceGroup.setAdapter(mFinanceGridAdapter);
                    gvFinanceGroup.setOnItemClickListener(this);
                    // Passes false for this default pick, where onItemClick passes true.
                    mFinanceGridAdapter.setSelectedPosition(mData.txsProductList.size() - 1, false);//默认选中最后一项
                } else {
                    // The status code decides the empty message in showEmpty.
                    showEmpty(ProductDetailDao.getFinanceProductStatus(mData));
                }
            }
            if (data.isFreeBuyChannel()) {
                rlReceiveCoupon.setVisibility(View.GONE);
            } else {
                rlReceiveCoupon.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showEmpty(int state) {
        llItemProductFinanceContent.setVisibility(GONE);
        llItemProductFinanceEmpty.setVisibility(VISIBLE);

        // Any value other than 1 falls through to the general empty message.
        if (1 == state) {//未开放期限错误
            tvEmptyInfo.setText(getContext().getString(R.string.exp_product_finance_not_in_time));
        } else {
            tvEmptyInfo.setText(getContext().getString(R.string.exp_product_finance_empty));
        }
    }

    private void showContent() {
        llItemProductFinanceContent.setVisibility(VISIBLE);
        llItemProductFinanceEmpty.setVisibility(GONE);
    }

    @OnClick({R.id.slogan_bar, R.id.rl_receive_coupon})
    public void onViewClicked(View view) {
        // Forwards the current data with false and a fixed code per view, 29 for the slogan bar
        // and 30 for the coupon row; the listener has to be set before either is tapped.
        switch (view.getId()) {
            case R.id.slogan_bar:
                mListener.onSelectionChanged(mData, false, 29);
                break;
            case R.id.rl_receive_coupon:
                mListener.onSelectionChanged(mData, false, 30);
                break;
        }
    }



    //<editor-fold desc="Selectable methods">
    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> onSelectionListener) {
        mListener = onSelectionListener;
    }
    //</editor-fold>

    //<editor-fold desc="AdapterView.OnItemClickListener methods">
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes true where populate's default selection passes false.
        mFinanceGridAdapter.setSelectedPosition(position, true);
    }
    //</editor-fold>

    //<editor-fold desc="FinanceDateAdapter.OnDateSelectedListener methods">
    @Override
    public void onSelected(int position, FinanceDao item) {
        // Null items are ignored. The investment string is parsed with
        // StringUtils.parseDoubleSafe, passed through DoubleArithmetic.floorToTwoDecimals, and put
        // with item.rate into the HTML template, which Html.fromHtml renders in the tips view.
        if (item != null) {
            EventBusHelper.post(new EventMessages.FinanceEvent(item));
            Double realIncome = DoubleArithmetic.floorToTwoDecimals(StringUtils.parseDoubleSafe(item.investment));
            String tips = String.format(getContext().getString(R.string.html_product_finance), item.rate, realIncome + "");
            tvItemProductDetailFinanceTips.setText(Html.fromHtml(tips));
        }
    }
    //</editor-fold>
}
