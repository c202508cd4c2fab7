/*
 * Shows orders in four ViewPager pages with a MagicIndicator tab strip. initView registers with
 * the event bus, builds the pages, then builds the indicator, which needs both viewPager and tabs.
 * A title click selects and refreshes its page, a ClearEvent refreshes every page, and an OK
 * result for REQUEST_ORDER refreshes the page currently visible. currentTab is the state these
 * paths share.
 */
package com.zb.android.fanba.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.adapter.OrderTabPagerAdapter;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.OrderListPage;

/**
 * 订单页
 */
public class OrderListActivity extends BaseFragmentActivity {
    /**
     * Results with any other request code are ignored by onActivityResult.
     */
    public static final int REQUEST_ORDER = 1;

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private OrderTabPagerAdapter adapter;
    private List<OrderListPage> tabs;

    private OrderListPage currentTab;

    /**
     * Starts the list with a plain intent that carries no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        EventBusHelper.registerIfNeeded(this);
        initPager();
        initIndicator();
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_order_list);

        tabs = new ArrayList<>();
        // Each page is given a distinct int from 1 to 4. A page's list position is also its tab
        // index in the indicator.
        tabs.add(new OrderListPage(this, 1));
        tabs.add(new OrderListPage(this, 2));
        tabs.add(new OrderListPage(this, 3));
        tabs.add(new OrderListPage(this, 4));

        adapter = new OrderTabPagerAdapter(this, tabs);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // currentTab is set here, on title clicks and from the visible page on an order result,
        // and is the only page refreshed after an order result.
        currentTab = tabs.get(0);
    }

    private void initIndicator() {
        indicator = (MagicIndicator) findViewById(R.id.mi_order_list);
        indicator.setBackgroundColor(0xFFFFFFFF);

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the strip.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from TAB_TITLES, and position indexes both TAB_TITLES and
                // tabs.
                return OrderListPage.TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_tab_text_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_tab_text_light));
                simplePagerTitleView.setText(OrderListPage.TAB_TITLES[position]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title refreshes that page before switching to it. Swiping does
                        // not go through this listener, so it leaves currentTab unchanged.
                        if (tabs != null && !tabs.isEmpty()) {
                            currentTab = tabs.get(position);
                            currentTab.onRefresh();
                        }

                        viewPager.setCurrentItem(position);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // The dot appears only on position 1, and only if that page already holds orders
                // when the title is built. refreshIndicator rebuilds the titles so this check runs
                // again.
                boolean showBadge = false;
                if (position == 1 && tabs != null && !tabs.isEmpty()) {
                    OrderListPage page = tabs.get(position);
                    List<OrderDao> orders = page != null ? page.getOrders() : null;
                    showBadge = orders != null && !orders.isEmpty();
                }

                if (showBadge) {
                    ImageView badgeImage = new ImageView(context);
                    badgeImage.setScaleType(ImageView.ScaleType.CENTER);
                    badgeImage.setImageResource(R.drawable.bg_dot);
                    badgePagerTitleView.setBadgeView(badgeImage);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    // The badge stays after its tab is selected.
                    badgePagerTitleView.setAutoCancelBadge(false);
                }

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(0);
                linePagerIndicator.setXOffset(UIUtil.dip2px(context, 18.0));
                linePagerIndicator.setLineHeight(getResources().getDimension(R.dimen.dimen_tab_indicator_height));
                linePagerIndicator.setColors(getResources().getColor(R.color.c_tab_text_light));

                return linePagerIndicator;
            }
        });

        indicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll in step with the pager.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * notifyDataSetChanged on the navigator rebuilds the title views, which re-evaluates the badge
     * on position 1.
     */
    public void refreshIndicator() {
        if (indicator != null && indicator.getNavigator() != null) {
            indicator.getNavigator().notifyDataSetChanged();
        }
    }

    /**
     * Refreshes every page, skipping null entries; ClearEvent calls this.
     */
    public void refreshAllTab() {
        if (tabs == null || tabs.isEmpty()) return;

        for (OrderListPage page : tabs) {
            if (page != null) {
                page.onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.ClearEvent event) {
        refreshAllTab();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ORDER) return;

        if (RESULT_OK == resultCode) {
            // Reads the visible page because swipes do not update currentTab; the size check keeps
            // the index inside tabs.
            if (viewPager != null && tabs != null && viewPager.getCurrentItem() < tabs.size()) {
                currentTab = tabs.get(viewPager.getCurrentItem());
            }
            if (currentTab != null) {
                currentTab.onRefresh();
            }
        }
    }
}
