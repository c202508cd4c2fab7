/*
 * Shows the shipping status of one order. The order id comes from the launch extras under
 * "key.order.id". initView binds the views, attaches an adapter over an empty node list, and asks
 * the presenter to query logistics for that id. The presenter answers through onLogisticsResponse,
 * which fills the tracking number, the carrier and the node list.
 */
package com.zb.android.fanba.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.adapter.OrderLogisticsNodeAdapter;
import com.zb.android.fanba.order.model.OrderLogisticDao;
import com.zb.android.fanba.order.model.OrderLogisticsNodeDao;
import com.zb.android.library.platform.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundleField;
import unnamed.LogisticsContract;
import unnamed.LogisticsPresenterImpl;

public class LogisticsActivity extends BaseActivity<LogisticsContract.LogisticsPresenter>
        implements LogisticsContract.LogisticsView {

    @BindView(R.id.iv_logistics)
    ImageView ivLogistics;
    @BindView(R.id.tv_logistics_num)
    TextView tvLogisticsNum;
    @BindView(R.id.tv_logistics_carrier)
    TextView tvLogisticsCarrier;
    @BindView(R.id.lv_logistics_node)
    ListView lvLogisticsNode;//物流节点列表

    /**
     * orderId stays null if the extras lack the key, and that null is passed straight to the
     * query.
     */
    @BundleField
    String orderId;

    private List<OrderLogisticsNodeDao> nodes;
    private OrderLogisticsNodeAdapter adapter;


    /**
     * This starts the activity from any Context and does not return an instance. A null bundle
     * starts it with no extras, so orderId stays null.
     */
    public static void newInstance(Context c, Bundle b) {
        Intent it = new Intent(c, LogisticsActivity.class);
        if (null != b)
            it.putExtras(b);
        c.startActivity(it);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The adapter starts on an empty list. Results arrive later through setItems.
        nodes = new ArrayList<>();
        adapter = new OrderLogisticsNodeAdapter(this, nodes);
        lvLogisticsNode.setAdapter(adapter);

        // The query runs last, because its response writes into the adapter set up above.
        loadLogistics();
    }

    private void loadLogistics() {
        mPresenter.queryLogistics(orderId);
    }

    @Override
    public void setPresenter() {
        mPresenter = new LogisticsPresenterImpl(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fb_order_activity_logistics;
    }

    @Override
    public void initDataBundle(Bundle b) {
        if (null != b) {
            orderId = b.getString("key.order.id");
        }
    }

    @Override
    public void onLogisticsResponse(OrderLogisticDao rs) {
        // A null response changes nothing. Without delivery info, the number and carrier keep
        // their previous text, but the node list is still replaced.
        if (null != rs) {
            if (null != rs.deliveryInfoDao) {
                tvLogisticsNum.setText(rs.deliveryInfoDao.deliveryNo);
                tvLogisticsCarrier.setText(rs.deliveryInfoDao.company);
            }
            adapter.setItems(rs.logisticsInfo);
        }
    }

}
