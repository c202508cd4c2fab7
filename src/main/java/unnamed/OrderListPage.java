/*
 * Defines one tab of the order list, built on a pull-to-refresh, scroll-to-load list.
 * setContentView wires the adapter and row clicks to the order detail screen. Each load goes
 * through setRange, which turns the tab's type into a status filter string and requests a range of
 * orders. The response callback then replaces the rows on a refresh or appends them on a
 * load-more, and switches the view between content, empty and error states. After each result the
 * unpaid tab asks OrderListActivity to refresh its indicator.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.activity.OrderListActivity;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.ui.loadmore.PageLoadHelper;
import com.zb.android.library.ui.loadmore.tab.BaseRLMTab;

import java.util.List;

public class OrderListPage extends ListLoadMoreTab {

    /**
     * These type values line up with TAB_TITLES at index type - 1. For example, TYPE_UNPAID = 2
     * maps to TAB_TITLES[1].
     */
    public final static int TYPE_ALL = 1;
    public final static int TYPE_UNPAID = 2;
    public final static int TYPE_COMPLETED = 3;
    public final static int TYPE_CANCELLED = 4;

    public final static String[] TAB_TITLES = new String[]{"全部", "待付款", "已成交", "已取消"};

    private OrderListAdapter orderAdapter;

    public OrderListPage(Context context, int tabType) {
        super(context, BaseRLMTab.LoadMode.REFRESH_SCROLL_LOAD, new PageLoadHelper(PageLoadHelper.PageCount.PC_SELF, 1, 20), tabType);
    }


    /**
     * The adapter starts with no items. Rows are filled in later by the callback in setRange. The
     * dividers are painted in the window background colour, so they read as empty gaps between
     * order cards.
     */
    @Override
    public void setContentView(ListView listView) {
        super.setContentView(listView);
        orderAdapter = new OrderListAdapter(getContext(), null);
        listView.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.
                colorWindowBackground)));
        listView.setDividerHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle));
        listView.setAdapter(orderAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps on an empty list, where getItem would have no row to return.
                if (parent == null || parent.getAdapter() == null || parent.getAdapter().isEmpty()) {
                    return;
                }
                OrderDao order = (OrderDao) parent.getAdapter().getItem(position);
                // Orders without an orderCode are ignored, because the detail screen is opened by
                // that code.
                if (order != null && !TextUtils.isEmpty(order.orderCode)) {
                    IntentNavigator.openOrderDetailForResult((Activity) getContext(), order.orderCode, order.status, 1);
                }
            }
        });
        setLoadMoreEnabled(true);
    }

    /**
     * Builds the status filter from the value returned by getRefreshCount(), matched against the
     * TYPE_ constants. For example, TYPE_COMPLETED gives "4" + ",5,7" = "4,5,7", and an unmatched
     * value sends an empty filter. The request then covers rows start to start + length for the
     * current user.
     */
    @Override
    public void setRange(int start, int length) {
        String type;
        switch (getRefreshCount()) {
            case TYPE_ALL:
                // 全部订单
                type = OrderDao.getAllTypeQuery();
                break;
            case TYPE_UNPAID:
                // 待付款
                type = String.valueOf(3);
                break;
            case TYPE_COMPLETED:
                // 已成交
                type = String.valueOf(4) + ",5,7";
                break;
            case TYPE_CANCELLED:
                // 已取消
                type = String.valueOf(6);
                break;
            default:
                type = "";
                break;
        }

        LoadingDialogManager.show(getContext());
        IOrder.OrderRequest.orderList2(new ApiCallback<BaseResp<List<OrderDao>>>(new ResponseErrorHandler(getContext())) {

            // After a server message, the error state is shown only if the list has no rows yet.
            // Rows that were already loaded stay visible.
            @Override
            public void notifyMessage(MsgTO msgTO) {
                super.notifyMessage(msgTO);
                List<OrderDao> dataList = getOrders();
                if (dataList == null || dataList.isEmpty()) {
                    getPtrView().onError(-1, null);
                } else {
                    getPtrView().onContent();
                }
            }

            @Override
            public void notifySuccess(MsgTO msgTO) {
                super.notifySuccess(msgTO);
                getPtrView().onContent();
            }

            // A successful list records how many rows this page returned and then replaces the
            // rows on a refresh or appends them on a load-more. A failed or empty response records
            // zero. On a refresh it also clears the rows and shows the empty-order placeholder,
            // while on a load-more the rows already shown stay in place.
            @Override
            public void onResult(BaseResp<List<OrderDao>> result) {
                super.onResult(result);
                if (BaseResp.isSuccessWithListData(result)) {
                    getPtrView().getPageHelper().setSelfCount(result.data.size());
                    getPtrView().onContent();
                    if (getPtrView().isRefresh()) {
                        orderAdapter.setItems(result.data);
                    } else {
                        orderAdapter.addItems(result.data);
                    }
                } else {
                    getPtrView().getPageHelper().setSelfCount(0);
                    if (getPtrView().isRefresh()) {
                        orderAdapter.setItems(null);
                        getPtrView().onEmpty(R.mipmap.ic_empty_order, getContext().getString(R.string.exp_order_empty));
                    } else {
                        getPtrView().onContent();
                    }
                }
                // Runs after every result, successful or not, so the unpaid count indicator
                // follows each reload.
                refreshTabIndicator();
            }
        }, UserPrefs.getUserId(getContext()), type, start, length);
    }

    /**
     * Reloads from the first page through the pull-down, which marks the load as a refresh so the
     * rows are replaced rather than appended after load-more.
     */
    @Override
    public void onRefresh() {
        getPtrView().getPullToRefreshView().autoRefresh();
    }

    /**
     * 刷新指示器
     */
    public void refreshTabIndicator() {
        // Only the unpaid tab does this, and only when it is hosted by OrderListActivity. Any
        // other context is ignored.
        if (getRefreshCount() == TYPE_UNPAID && getContext() != null && getContext() instanceof
                OrderListActivity) {
            ((OrderListActivity) getContext()).refreshIndicator();
        }
    }

    /**
     * Returns null before setContentView has created the adapter.
     */
    public List<OrderDao> getOrders() {
        return orderAdapter != null ? orderAdapter.getItems() : null;
    }
}
