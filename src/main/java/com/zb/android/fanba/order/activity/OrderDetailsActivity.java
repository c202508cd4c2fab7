/*
 * Shows one order's details as a vertical stack of panels built from the server response. The
 * order code comes from saved state or from the launching Intent, and a detail request goes out on
 * create. The first element of a successful reply is passed to bindOrderDetail, which clears both
 * containers and rebuilds every panel. A PayEvent.Refresh on the event bus triggers a new load.
 * Registering in onCreate and unregistering in onDestroy bound the period in which those events
 * arrive. Every panel is added both to a view container and to the inherited mPanelList.
 */
package com.zb.android.fanba.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BasePanelPresentActivity;
import com.zb.android.fanba.order.IOrder;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.model.OrderDetailParam;
import com.zb.android.fanba.order.present.OrderLogisticsInfoPanel;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.ui.pullrefresh.PullToRefreshScrollView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityContext;
import unnamed.ItemPanel;
import unnamed.LoadingSubscriber;
import unnamed.LoadingUtils;
import unnamed.OptBarPanel;
import unnamed.OrderInfoPanel;
import unnamed.PanelFactory;
import unnamed.PayEvent;
import unnamed.ProductPanel;
import unnamed.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserInfoPanel;

public class OrderDetailsActivity extends BasePanelPresentActivity
{
    /**
     * The same key is used for the Intent extra and for the saved-state bundle.
     */
    private static final String KEY_ORDER_ID = "key.order.id";

    private String orderCode;

    private ViewGroup panelContainer;
    private ViewGroup optBarContainer;

    private UserInfoPanel headerPanel;
    private ProductPanel summaryPanel;
    private OrderLogisticsInfoPanel logisticsPanel;
    private OptBarPanel actionPanel;

    /**
     * Insertion-ordered, so extra rows appear in the order they were put. Keys are panel type
     * numbers as strings. The map is never cleared: put replaces an entry with the same key, and
     * keys from an earlier bind stay in the map.
     */
    private LinkedHashMap<String, ItemPanel> extraPanels = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        // Registration comes before the first load and is paired with unregister in onDestroy.
        EventBusHelper.register(this);

        restoreArguments(savedInstanceState);

        initViews();
        loadData();
    }

    private void restoreArguments(Bundle savedInstanceState)
    {
        // After recreation, saved state takes priority over the Intent. If neither holds the key,
        // orderCode stays null and requestOrderDetail shows a toast instead of loading.
        if (savedInstanceState  != null)
        {
            if (savedInstanceState.containsKey(KEY_ORDER_ID))
                orderCode = savedInstanceState.getString(KEY_ORDER_ID);
        }
        else
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                if (intent.hasExtra(KEY_ORDER_ID))
                    orderCode = intent.getStringExtra(KEY_ORDER_ID);
            }
        }
    }

    private void initViews()
    {
        setupScrollView();
    }

    
    private void loadData()
    {
        requestOrderDetail();
    }
    
    private void setupScrollView()
    {
        PullToRefreshScrollView scrollView = (PullToRefreshScrollView)findViewById(R.id.ptr_scroll_view);
        panelContainer = (ViewGroup) findViewById(R.id.ll_order_details_panel_container);
        optBarContainer = (ViewGroup) findViewById(R.id.ll_order_detail_opt_bar_container);
        // Pull-to-refresh and load-more are both turned off; the wrapper is used only as a
        // scrolling host.
        scrollView.setPullRefreshEnabled(false);
        scrollView.setPullLoadEnabled(false);
        scrollView.getRefreshableView().setFillViewport(true);
        // panelContainer is moved from the wrapper into its inner scrollable view so that the
        // panels scroll. setFillViewport lets short content fill the screen.
        scrollView.removeView(panelContainer);
        scrollView.getRefreshableView().addView(panelContainer);
    }
    
    private void bindOrderDetail(OrderDetailDao orderDetail)
    {
        if (orderDetail != null)
        {
            // Both containers are emptied first, so a refresh replaces the panels instead of
            // stacking new ones under the old.
            panelContainer.removeAllViews();
            optBarContainer.removeAllViews();

            int spaceMiddle = getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle);

            //UserInfoPanel
            headerPanel = (UserInfoPanel) PanelFactory.create(this, 2, orderDetail, panelContainer);
            panelContainer.addView(headerPanel.getView());
            mPanelList.add(headerPanel);

            //OrdersInfoPanel
            LinearLayout.LayoutParams ordersInfoLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the order info panel and the logistics panel get a top gap of
            // dimen_space_middle.
            ordersInfoLp.setMargins(0, spaceMiddle, 0, 0);

            OrderInfoPanel ordersInfoPanel = (OrderInfoPanel) PanelFactory.create(this, 1, orderDetail, panelContainer);
            panelContainer.addView(ordersInfoPanel.getView(), ordersInfoLp);
            mPanelList.add(ordersInfoPanel);

            //ProductPanel
            summaryPanel = (ProductPanel) PanelFactory.create(this, 3, orderDetail, panelContainer);
            // The product summary panel is always drawn on a fixed light grey background.
            summaryPanel.getView().setBackgroundColor(Color.parseColor("#F6F6F6"));
            panelContainer.addView(summaryPanel.getView());
            mPanelList.add(summaryPanel);

            //extras
            if (!TextUtils.isEmpty(orderDetail.channelId))
            {
                switch (orderDetail.channelId)
                {
                    case "2":
                    case "5":
                    case "6":
                        extraPanels.put(String.valueOf(6), (ItemPanel) PanelFactory.create(this, 6, orderDetail, panelContainer));
                        extraPanels.put(String.valueOf(7), (ItemPanel) PanelFactory.create(this, 7, orderDetail, panelContainer));
                        extraPanels.put(String.valueOf(8), (ItemPanel) PanelFactory.create(this, 8, orderDetail, panelContainer));
                        break;

                    case "3":
                        extraPanels.put(String.valueOf(10), (ItemPanel) PanelFactory.create(this, 10, orderDetail, panelContainer));
                        extraPanels.put(String.valueOf(11), (ItemPanel) PanelFactory.create(this, 11, orderDetail, panelContainer));
                        extraPanels.put(String.valueOf(7), (ItemPanel) PanelFactory.create(this, 7, orderDetail, panelContainer));
                        break;

                    default:
                        break;

                };
            }

            for (Map.Entry<String, ItemPanel> entry: extraPanels.entrySet())
            {
                ItemPanel panel = entry.getValue();
                // The factory result is cast and may be null; null panels are skipped and never
                // added.
                if (panel != null)
                {
                    panelContainer.addView(panel.getView());
                    mPanelList.add(panel);
                }
            }

            //LogisticsInfoPanel
            if (orderDetail.deliveryInfoDao != null && !TextUtils.isEmpty(orderDetail.deliveryInfoDao.deliveryNo))
            {
                LinearLayout.LayoutParams paramsLayoutLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsLayoutLp.setMargins(0, spaceMiddle, 0, 0);

                logisticsPanel = (OrderLogisticsInfoPanel) PanelFactory.create(this, 9, orderDetail, panelContainer);
                panelContainer.addView(logisticsPanel.getView(), paramsLayoutLp);
                mPanelList.add(logisticsPanel);
            }

            //ActionPanel
            actionPanel = (OptBarPanel) PanelFactory.create(this, 4, orderDetail, panelContainer);
            // The action bar goes into its own container outside the scrolling panel stack.
            optBarContainer.addView(actionPanel.getView());
            mPanelList.add(actionPanel);

        }
    }

    private void requestOrderDetail()
    {
        // Without an order code no request is sent; the user sees only the toast.
        if (TextUtils.isEmpty(orderCode))
        {
            ToastUtils.show(this, "参数错误，请稍后重试");
            return;
        }

        LoadingUtils.show(this);
        OrderDetailParam param = new OrderDetailParam();
        param.orderCode = orderCode;
        IOrder.OrderRequests.queryOrderDetail(new LoadingSubscriber<BaseResp<List<OrderDetailDao>>>(new ActivityContext(this))
        {
            @Override
            public void onSuccess(BaseResp<List<OrderDetailDao>> result)
            {
                super.onSuccess(result);
                // isSuccessWithListData must pass before get(0). When it does, only the first
                // order in the list is shown.
                if (BaseResp.isSuccessWithListData(result)) {
                    bindOrderDetail(result.data.get(0));
                }
            }
        }, param);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Any existing value is removed, then the current orderCode, possibly null, is written
            // under the same key.
            outState.remove(KEY_ORDER_ID);
            outState.putString(KEY_ORDER_ID, orderCode);
        }
    }

    //刷新订单详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.Refresh eventReceipt)
    {
        // Runs on the main thread because of ThreadMode.MAIN. The reload ends in bindOrderDetail
        // rebuilding every panel.
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering here, before super.onDestroy, stops bus events from reaching a destroyed
        // activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
