/*
 * Lets the user confirm a payment method for an order and then runs the payment. The list is
 * filled locally with a single preselected entry. Confirm pays at once for a logged-in user;
 * otherwise it hands the order to PayManager and continues only when a PayEventResult arrives on
 * the event bus. startPayment chooses the store or the normal presenter call from from. The
 * presenter answers through the after* callbacks, which post a PayEventNotify, close this screen
 * and open PayResultActivity, and back handling also branches on from.
 */
package com.zb.android.fanba.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SingleChoiceAdapter;
import unnamed.PayEvent;
import unnamed.PayManager;
import unnamed.UserUtils;
import unnamed.EventBusUtils;
import unnamed.PayDialogCallback;
import unnamed.PayDialogUtils;
import unnamed.PayWayListContract;
import unnamed.PayWayListPresenter;
import unnamed.PayNavigator;
import unnamed.EventBusHelper;
import unnamed.Extra;
import unnamed.ChoiceAdapter;
import unnamed.OnSelectionListener;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付方式列表
 */
public class PayWayListActivity extends BaseFragmentActivity<PayWayListContract.Presenter> implements PayWayListContract.View2, OnSelectionListener {
    /**
     * Values for productType; the four-argument newInstance always passes PROD_NORMAL, and
     * PROD_RECHARGE changes both the result type and the back behaviour.
     */
    public static final int PROD_NORMAL = 1;
    public static final int PROD_RECHARGE = 2;
    ListView listView;
    ChoiceAdapter adapter;
    /**
     * The adapter wraps this list, so it must exist before setAdapter runs and is then changed in
     * place, never replaced.
     */
    List<OrderDao.PayWayDao> payWays;
    SDKTitleBar titleBar;
    @Extra
    OrderDao.PayWayDao selectedPayWay;
    @Extra
    String orderCode;
    @Extra
    int from;
    @Extra
    String productId;
    @Extra
    int productType;

    public static void newInstance(Activity context, String orderCode, int from, String productId) {
        Intent intent = new Intent(context, PayWayListActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("from", from);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", 1);
        context.startActivity(intent);
    }


    public static void newInstance(Activity context, String orderCode, int from, String productId, int productType) {
        Intent intent = new Intent(context, PayWayListActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("from", from);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.lv);
        payWays = new ArrayList<>();
        titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        titleBar.getTitle().setText(R.string.cap_select_pay_way);
        // When from is 3, a cancel-pay text in the sub-left slot replaces the back icon; both
        // controls call goBack.
        if (3 == from) {
            titleBar.setStyle(false, false, true, true, false, false, false);
            titleBar.getSubLeftText().setText(getString(R.string.cap_cancel_pay));
        } else {
            titleBar.setStyle(true, false, false, true, false, false, false);
            titleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        }
        titleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        goBack();
                        break;
                    case R.id.lib_ui_tv_stb_sub_left:
                        goBack();
                        break;
                }
            }
        });
        // setAdapter needs listView and payWays, which are assigned above.
        setAdapter();
        // 此处仅支付宝
        selectedPayWay = new OrderDao.PayWayDao(getString(R.string.cap_alipay_pay), R.mipmap.ic_alipay, true, 2);
        payWays.add(selectedPayWay);
        adapter.notifyDataSetChanged();

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user pays immediately. Otherwise the order goes to PayManager, and
                // startPayment runs later only if a PayEventResult reaches onMessageEvent.
                if (selectedPayWay != null) {
                    OrderDao.PayWayDao payWayDao = selectedPayWay;
                    final UserEntity userEntity = UserUtils.getUserEntity(PayWayListActivity.this);
                    if (UserEntity.isLogin(userEntity)) {
                        startPayment(userEntity, payWayDao.type, orderCode);
                        return;
                    }
                    PayManager.getInstance().pay(PayWayListActivity.this, payWayDao.type, orderCode);
                }
            }
        });
        // Registration comes before the pay ways are loaded and is undone in onDestroy.
        EventBusHelper.register(this);
        mPresenter.loadPayWays();
    }

    public void setAdapter() {
        adapter = new SingleChoiceAdapter<>(this, 1, payWays);
        adapter.setOnSelectionListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_pay_way_list;
    }

    @Override
    public void initDataBundle(Bundle bundleSavedInstanceState) {
        if (bundleSavedInstanceState != null) {
            orderCode = bundleSavedInstanceState.getString("orderCode");
            from = bundleSavedInstanceState.getInt("from");
            productId = bundleSavedInstanceState.getString("productId");
            productType = bundleSavedInstanceState.getInt("productType");
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new PayWayListPresenter<>(this, this);
    }

    @Override
    public void onSelectionChanged(Object itemContent, boolean selected, int position) {
        // Keeps a single selection: each non-null entry is marked selected only if it equals the
        // chosen item. Example: with entries A and B and B tapped, A becomes unselected and B
        // selected, then the list redraws.
        if (null != itemContent && itemContent instanceof OrderDao.PayWayDao) {
            OrderDao.PayWayDao data1 = (OrderDao.PayWayDao) itemContent;
            selectedPayWay = data1;
            int size = payWays.size();
            for (int i = 0; i < size; i++) {
                OrderDao.PayWayDao entity = payWays.get(i);
                if (null != entity) {
                    entity.selected = data1.equals(entity);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        EventBusUtils.unregister(this);
    }

    // 在主线程中收到通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.PayEventResult event) {
        if (null != event) {
            startPayment(event.userEntity, event.payWayType, event.orderCode);
        }
    }

    private void startPayment(UserEntity userEntity, int payWayType, String orderCode) {
        // Origin 3 uses the store payment call; any other origin uses the normal one.
        switch (from) {
            case 3:
                mPresenter.storePay(userEntity, payWayType, orderCode);
                break;
            default:
                mPresenter.pay(userEntity, payWayType, orderCode);
                break;
        }
    }

    @Override
    public void afterPaySuccess(String orderCode) {
        // Success is broadcast with code 1 and the pay-way type (-1 when none is selected) before
        // this screen closes and the result screen opens; recharge products get
        // TYPE_RECHARGE_SUCCESS, all others TYPE_PAY_SUCCESS.
        EventBusHelper.post(new PayEvent.PayEventNotify(1, orderCode, null == selectedPayWay ? -1 : selectedPayWay.type));
        setResult(Activity.RESULT_OK);
        finish();
        // 支付结果页面
        PayResultActivity.newInstance(this, PROD_RECHARGE == productType ? PayResultActivity.TYPE_RECHARGE_SUCCESS : PayResultActivity.TYPE_PAY_SUCCESS, selectedPayWay.type, orderCode, from, productId);
    }

    @Override
    public void afterStorePaySuccess(StorePayResultDao storePayResult) {
        // A null store result leaves this screen open and opens nothing. Otherwise the order code
        // is taken from the result itself, not from the field.
        if (storePayResult != null){
            PayResultActivity.newStorePayResult(this, selectedPayWay.type, storePayResult.orderCode, storePayResult);
            finish();
        }
    }

    @Override
    public void afterStorePayFailed() {
        // A failed store payment just closes the screen, with no broadcast and no result page.
        finish();
    }

    @Override
    public void afterPayFailed() {
        // Failure is broadcast with code 2, then the failed result page opens, and its retry
        // button returns here.
        EventBusHelper.post(new PayEvent.PayEventNotify(2, orderCode, null == selectedPayWay ? -1 : selectedPayWay.type));
        finish();
        PayResultActivity.newInstance(this, PayResultActivity.TYPE_PAY_FAILED, selectedPayWay.type, orderCode, from, productId);
    }

    @Override
    public void afterPayCanceled() {

    }

    @Override
    public void goBack() {
        // Back depends on the origin. With 1 it leads to the order detail, or for recharge first
        // asks for confirmation and posts code 3 once confirmed. With 2 it just closes, with 3 it
        // cancels the order and closes in afterFinishCancelOrder, and any other value stays on
        // screen.
        switch (from) {
            case 1:
                if (PROD_RECHARGE == productType) {
                    PayDialogUtils.show(this, new PayDialogCallback() {
                        @Override
                        public void onConfirm(Context context) {
                            PayWayListActivity.this.finish();
                            EventBusHelper.post(new PayEvent.PayEventNotify(3, orderCode, selectedPayWay.type));
                        }
                    });
                    return;
                }
                PayNavigator.toOrderDetail(this, orderCode);
                finish();
                break;
            case 2:
                finish();
                break;
            case 3:
                mPresenter.cancelOrder(orderCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterFinishCancelOrder(String orderCode) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called, so the screen closes only through the
        // branches in goBack.
        goBack();
    }
}
