/*
 * Lets the user pick a payment method for the order in payTo and starts paying through
 * PayPresenter. The list holds a single Alipay entry that is already set as the selection. The
 * confirm button pays at once for a logged-in user; otherwise it hands off to a page chosen by pay
 * type and resumes when a UserUpdateEvent arrives on the EventBus. Presenter callbacks then open
 * PayResultActivity or close the page. Bits of payTo.type decide between store and normal payment,
 * the title bar style, and what pressing back does.
 */
package com.zb.android.fanba.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.BaseListAdapter2;
import unnamed.BundleField;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IntentNavigator;
import unnamed.MultiTypeAdapter;
import unnamed.OnCancelFillListener;
import unnamed.OrderUtil;
import unnamed.PayContract;
import unnamed.PayHelper;
import unnamed.PayPresenter;
import unnamed.SelectionListener;

/**
 * 行为说明：进入选择支付方式页面
 */
public class PayWayListActivity extends BaseFragmentActivity<PayContract.Presenter> implements PayContract.View2,
        SelectionListener {
    
    private static final String KEY_PAYTO = "payTo";
    
    public static void newInstance(Context context, PayTo payTo) {
        if (context == null) return;
        Intent intent = new Intent(context, PayWayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PAYTO, payTo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    ListView listView;
    List<OrderDao.PayWayDao> payWays;
    BaseListAdapter2 adapter;
    SDKTitleBar titleBar;
    @BundleField
    PayTo payTo;
    @BundleField
    OrderDao.PayWayDao selectedPayWay;
    
    @Override
    public void initView() {
        // Without payTo the page closes before any view, adapter or EventBus registration is set
        // up.
        if (payTo == null) {
            finish();
            return;
        }
        listView = (ListView) findViewById(R.id.lv);
        payWays = new ArrayList<>();
        titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        TextView centerText = titleBar.getTitle();
        centerText.setText(R.string.cap_select_pay_way);
        // Store payments (bit 4) show a text button for cancelling the payment, and all other
        // types show a back arrow. Both buttons lead to onBackPressed.
        if ((payTo.type & 4) != 0) {
            titleBar.setStyle(false, false, true, true, false, false, false);
            TextView leftTitle = titleBar.getSubLeftText();
            leftTitle.setText(getString(R.string.cap_cancel_pay));
        } else {
            titleBar.setStyle(true, false, false, true, false, false, false);
            ImageView leftImage = titleBar.getLeftIcon();
            leftImage.setImageResource(R.mipmap.ic_back_gray);
        }
        titleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        onBackPressed();
                        break;
                    case R.id.lib_ui_tv_stb_sub_left:
                        onBackPressed();
                        break;
                    default:
                        break;
                }
                
            }
        });
        // The adapter must exist before the entry is added, because notifyDataSetChanged is called
        // on it right after.
        setAdapter();
        // The only pay way, type 2, is stored as the selection directly, so confirming works
        // without a tap in the list.
        selectedPayWay = new OrderDao.PayWayDao(getString(R.string.cap_alipay_pay), R.mipmap.ic_alipay, true,
                2);
        payWays.add(selectedPayWay);
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中的支付方式
                if (selectedPayWay != null) {
                    OrderDao.PayWayDao payWayDao = selectedPayWay;
                    UserEntity userEntity = AppNavigator.getInstance().getUser(PayWayListActivity.this);
                    // A logged-in user pays immediately. Otherwise the navigator opens a page for
                    // the pay type and order, and payment resumes in onMessageEvent.
                    if (UserEntity.isLogin(userEntity)) {
                        payWithEntity(userEntity, payWayDao.type, payTo.orderCode);
                    } else {
                        AppNavigator.getInstance().goToPageByType(PayWayListActivity.this, payWayDao.type, payTo.orderCode);
                    }
                }
            }
        });
        // Registered here and unregistered in onDestroy, so UserUpdateEvent only reaches the page
        // while it exists.
        EventBusHelper.registerIfNeeded(this);
        mPresenter.init();
    }
    
    public void setAdapter() {
        // The adapter holds the same payWays list instance, so later changes to the list show
        // after notifyDataSetChanged.
        adapter = new MultiTypeAdapter<OrderDao.PayWayDao>(this, 1, payWays);
        adapter.setSelectionListener2(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public int getLayoutID() {
        return R.layout.activity_pay_way_list;
    }
    
    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            payTo = savedInstanceState.getParcelable(KEY_PAYTO);
        }
    }
    
    @Override
    public void setPresenter() {
        mPresenter = new PayPresenter<>(this, this);
    }
    
    @Override
    public void onSelectionChanged(Object data, boolean selected, int pos) {
        // Anything that is not a pay way is ignored. Otherwise each non-null entry is marked
        // selected only if it equals the chosen one, so earlier selections are cleared.
        if (data == null || !(data instanceof OrderDao.PayWayDao)) return;
        selectedPayWay = (OrderDao.PayWayDao) data;
        if (payWays != null) {
            for (int i = 0, size = payWays.size(); i < size; i++) {
                OrderDao.PayWayDao entity = payWays.get(i);
                if (entity == null) continue;
                entity.selected = selectedPayWay.equals(entity);
            }
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        PayHelper.release(this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.UserUpdateEvent event) {
        if (event == null) return;
        // The event's code is used as the pay type and its message as the order code.
        payWithEntity(event.user, event.code, event.message);
    }
    
    private void payWithEntity(UserEntity user, int payType, String orderCode) {
        if (payTo == null) return;
        // Bit 4 marks a store payment, which goes through the presenter's store pay call instead
        // of the normal one.
        if ((payTo.type & 4) != 0) {
            mPresenter.storePay(user, payType, orderCode);
        } else {
            mPresenter.pay(user, payType, orderCode);
        }
    }
    
    @Override
    public void afterPaySuccess(String orderCode) {
        setResult(RESULT_OK);
        // The order code returned by the presenter replaces the one in payTo before payTo is
        // passed to the result page.
        payTo.orderCode = orderCode;
        PayResultActivity.newInstance(this, true, selectedPayWay.type, payTo);
        finish();
    }
    
    @Override
    public void afterStorePaySuccess(StorePayResultDao resultEntity) {
        // A null store result leaves this page open and opens no result page.
        if (resultEntity == null) return;
        PayResultActivity.newStorePayResult(this, selectedPayWay.type, payTo, resultEntity);
        finish();
    }
    
    @Override
    public void afterStorePayFailed() {
        finish();
    }
    
    @Override
    public void afterPayFailed() {
        if (payTo != null) {
            // The page event carries -1 as the pay way type when nothing is selected.
            EventBusHelper.post(new EventMessages.PageEvent(2, payTo.orderCode, selectedPayWay == null ? -1 : selectedPayWay.type));
            PayResultActivity.newInstance(this, false, selectedPayWay.type, payTo);
        }
        finish();
    }
    
    @Override
    public void afterPayCanceled() {
    
    }
    
    @Override
    public void afterBenefitCanceled(String orderCode) {
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // The default back handling is never called, so back only closes the page through the
        // branches below; with no payTo, back does nothing.
        if (payTo == null) return;
        if ((payTo.type & 4) != 0) {
            // Store payments cancel the benefit first, and the page closes later in
            // afterBenefitCanceled.
            mPresenter.cancelBenefit(payTo.orderCode);
        }
        // These checks are independent, so several can run for one type. Type 1 matches only 0x19
        // and goes straight to the order detail, type 2 only shows the confirmation dialog, and a
        // type matching no mask leaves back without effect.
        if ((payTo.type & 2) != 0) {
            OrderUtil.showCancelFillDialog(this, new OnCancelFillListener() {
                @Override
                public void onConfirm(Context context) {
                    if (payTo != null && selectedPayWay != null) {
                        // Event 3 is posted only when a pay way is selected; the page closes
                        // either way.
                        EventBusHelper.post(new EventMessages.PageEvent(3, payTo.orderCode, selectedPayWay.type));
                    }
                    finish();
                }
            });
        }
        if ((payTo.type & 0x19) != 0) {
            IntentNavigator.openOrderDetail(this, payTo.orderCode);
            finish();
        }
        if ((payTo.type & 0x100) != 0) {
            OrderUtil.showCancelFillDialog(this, new OnCancelFillListener() {
                @Override
                public void onConfirm(Context context) {
                    finish();
                }
            });
        }
    }
}
