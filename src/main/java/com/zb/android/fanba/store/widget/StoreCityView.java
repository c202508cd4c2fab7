/*
 * Renders a scrollable city picker: a current-location row or a union pay section at the top, a
 * tips bar that starts hidden, and a grid of cities fed through StoreCityAdapter. Construction
 * reads the XML attributes into style first, then inflates and binds the views, so style decides
 * which top section is visible. populate fills the grid, setCurrentCity and locationNotifyResult
 * update the current-location row, and showEmptyView/dismissEmptyView toggle the error view. Grid
 * taps post a StoreCityEvent and, only in STYLE_CURRENT_ALL, also notify the SelectionListener;
 * taps on the current-location row are handled only once a listener has been set.
 */
package com.zb.android.fanba.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.view.UnionPayView;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.ui.NoScrollGridView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.IntentNavigator;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.StoreCityAdapter;
import unnamed.StringUtils;

/**
 * 分站
 */
public class StoreCityView extends ScrollView implements Populatable<List<StoreCityDao>>, Selectable<BaseEntity> {
    @BindView(R.id.tv_lbs_city_current)
    TextView tvLbsCityCurrent;
    @BindView(R.id.tv_lbs_city_request)
    TextView tvLbsCityRequest;
    @BindView(R.id.ll_lbs_city_current)
    LinearLayout llLbsCityCurrent;
    @BindView(R.id.gv_lbs_city)
    NoScrollGridView gvLbsCity;
    @BindView(R.id.ll_lbs_city_tips)
    LinearLayout llLbsCityTips;
    /**
     * STYLE_ALL shows the union pay section instead of the current-city row; STYLE_CURRENT_ALL
     * shows the current-city row and also enables the tips bar and listener notification on grid
     * taps.
     */
    public final static int STYLE_ALL = 1;
    public static final int STYLE_CURRENT_ALL = 2;
    @IntDef({STYLE_ALL, STYLE_CURRENT_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {}
    /**
     * Stays 0, matching neither constant, unless the attribute read in initAttr is present; with
     * 0, initView takes the else branch just as for STYLE_CURRENT_ALL, but populate never shows
     * the tips bar and grid taps never reach the listener.
     */
    @Style
    private int style;

    private StoreCityAdapter mCityAdapter;
    /**
     * Raw-typed; set through setSelectionListener and read by both click handlers, which skip it
     * while it is null.
     */
    private SelectionListener mListener;
    @BindView(R.id.empty_view)
    StoreErrorViewNew emptyView;

    /**
     * 联盟商家
     */
    @BindView(R.id.union_pay_view)
    UnionPayView unionPayView;

    public StoreCityView(Context context) {
        this(context, null);
    }

    public StoreCityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs must run before initView because initView reads style to choose the visible top
     * section.
     */
    public StoreCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView();
    }

    private void initView() {
        //判断是否编辑模式
        if (!isInEditMode()) {
            // Inflates into this view itself, so the ids that ButterKnife binds resolve against
            // the inflated children; bind must therefore follow inflate.
            inflate(getContext(), R.layout.item_store_city, this);
            ButterKnife.bind(this);

            //联盟商家
            if (STYLE_ALL == style) {
                llLbsCityCurrent.setVisibility(View.GONE);
                unionPayView.setVisibility(View.VISIBLE);
            } else {
                llLbsCityCurrent.setVisibility(View.VISIBLE);
                unionPayView.setVisibility(View.GONE);
            }

            //顶部提示默认不显示
            llLbsCityTips.setVisibility(View.GONE);

            // The adapter starts with no items; populate supplies them later.
            mCityAdapter = new StoreCityAdapter(getContext(), null);
            gvLbsCity.setAdapter(mCityAdapter);
        }
    }

    /**
     * 初始化属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // getIndexCount and getIndex cover only attributes actually set in XML, so unset ones
            // keep the field defaults; the TypedArray is recycled once every index has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StoreCityView);
            int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                initAttr(attr, a);
            }
            a.recycle();
        }
    }

    @SuppressWarnings("ResourceType")
    protected void initAttr(int attr, TypedArray a) {
        // attr is an index into R.styleable.StoreCityView, so 0 is that styleable's first
        // attribute; its integer value becomes style, falling back to STYLE_ALL.
        if (attr == 0) {
            style = a.getInteger(attr, STYLE_ALL);
        }
    }

    /**
     * 渲染分站数据
     */
    @Override
    public void populate(List<StoreCityDao> data) {
        // The tips bar shows only for STYLE_CURRENT_ALL with a non-empty list; null or empty data,
        // or any other style, hides it. The list, even null, is then handed to the adapter
        // unchanged.
        boolean hasHotCity = false;
        //STYLE_CURRENT_ALL 且有数据时显示顶部提示
        if (STYLE_CURRENT_ALL == style) {
            if (data != null && !data.isEmpty()) {
                hasHotCity = true;
            }
        }
        llLbsCityTips.setVisibility(hasHotCity ? View.VISIBLE : View.GONE);

        mCityAdapter.setItems(data);
    }

    public void setCurrentCity(@Nullable StoreCityDao data) {
        // A null city counts as a failed location: the row shows the exp_lbs string, is disabled,
        // and the request view becomes visible; on success INVISIBLE hides the request view but
        // keeps its space in the layout.
        boolean isFail = (data == null);
        tvLbsCityCurrent.setText(isFail ? getContext().getString(R.string.exp_lbs) : data.name);
        tvLbsCityCurrent.setEnabled(!isFail);
        tvLbsCityRequest.setVisibility(isFail ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 定位结束，通知定位结果
     *
     * @param successful 定位结果
     * @param address    定位地址
     */
    public void locationNotifyResult(boolean successful, String address) {
        // Same outcome as setCurrentCity, but the source is an address string and the text goes
        // through StringUtils.setTextTruncated with 4.
        if (successful) {
            StringUtils.setTextTruncated(tvLbsCityCurrent, address, 4);
            tvLbsCityCurrent.setEnabled(true);
        } else {
            StringUtils.setTextTruncated(tvLbsCityCurrent, getContext().getString(R.string.exp_lbs), 4);
            tvLbsCityCurrent.setEnabled(false);
        }
        tvLbsCityRequest.setVisibility(successful ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> listener) {
        // unionPayView is null when initView skipped binding in edit mode, so the listener is
        // still stored without touching it.
        mListener = listener;
        if (unionPayView != null) {
            unionPayView.setListener(listener);
            unionPayView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.c_bg_second_gray, null));
        }
    }

    /**
     * Delegates to StoreErrorViewNew.show, which also makes the view visible; dismissEmptyView
     * hides it again with GONE.
     */
    public void showEmptyView(@StoreErrorViewNew.Style int style) {
        emptyView.show(style);
    }

    public void dismissEmptyView() {
        emptyView.setVisibility(GONE);
    }

    @OnItemClick(R.id.gv_lbs_city)
    public void onViewItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter directly; a null item ends the handler with nothing posted.
        StoreCityDao item = (StoreCityDao) mCityAdapter.getItem(position);
        if (item != null) {
            // The event is posted in every style; only STYLE_CURRENT_ALL also reports the item to
            // the listener, with code 32 and false.
            EventBusHelper.post(new EventMessages.StoreCityEvent(item));
            if (STYLE_CURRENT_ALL == style) {
                if (mListener != null) {
                    mListener.onSelectionChanged(item, false, 32);
                }
            }
        }
    }

    @OnClick({R.id.tv_lbs_city_current, R.id.tv_lbs_city_request})
    public void onViewClicked(View view) {
        // Both branches require a listener, even the first, which does not use it, so without one
        // taps do nothing.
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.tv_lbs_city_current:
                    // Posts a LoginStateEvent(true), then opens the main page with argument 3.
                    EventBusHelper.post(new EventMessages.LoginStateEvent(true));
                    IntentNavigator.openMainPage(getContext(), 3);
                    break;
                case R.id.tv_lbs_city_request:
                    // Reports a null item with code 34; the view itself starts nothing.
                    mListener.onSelectionChanged(null, false, 34);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置城市当前城市名称
     */
    public void setLbsCityCurrentText(String cityName) {
        // Only changes the text; unlike locationNotifyResult it leaves the enabled state and the
        // request view as they are.
        StringUtils.setTextTruncated(tvLbsCityCurrent, cityName, 4);
    }
}
