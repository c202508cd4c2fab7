/*
 * Delivery-address panel on the order form that switches between three states. SHOW binds a given
 * address with no clickable areas, UPD shows an address with an arrow and opens the editor on tap,
 * and NEW shows only the add-address block. Outside SHOW, populate loads the user's addresses and
 * keeps the primary one; afterGetAddress then chooses UPD for a complete address or NEW otherwise,
 * and posts a LoadingEvent with that result. The host Activity must forward its onActivityResult
 * here so that additions and edits are applied or reloaded.
 */
package com.zb.android.fanba.order.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.activity.AddressEditActivity;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.service.IAdr;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import rx.Subscriber;

import unnamed.ApiCallback;
import unnamed.AddressUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.LoadingDialogManager;
import unnamed.OrderUtil;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.ToastUtils;
import unnamed.UserPrefs;
import android.support.annotation.Nullable;

/**
 * 提交订单配送信息View
 */

public class OrderAddressInfoView extends FrameLayout implements View.OnClickListener, Populatable<AddressDao>, Selectable<BaseEntity> {
    /**
     * Request codes that onActivityResult recognises; REQ_CODE_ADR_UPD is the one sent when the
     * shown address is tapped.
     */
    public static final int REQ_CODE_ADR_NEW = 100;
    public static final int REQ_CODE_ADR_UPD = 101;

    public static final int STATUS_SHOW = 1; // 显示
    public static final int STATUS_UPD  = 2; // 修改
    public static final int STATUS_NEW  = 3; // 新增

    private ViewGroup   vgDefaultAddress;
    private TextView    tvName, tvPhone, tvLocation;
    private ImageView   ivArrowRight, ivLineBar;


    private ViewGroup   vgNewAddress;

    private SelectionListener   mListener;

    /**
     * Starts as NEW; populate reads it through initData, so setStyle called before populate
     * decides whether a network load happens.
     */
    private int     state = STATUS_NEW;

    private AddressDao      model;

    public OrderAddressInfoView(Context context) {
        this(context, null);
    }

    public OrderAddressInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderAddressInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    public AddressDao getAddress(){
        return model;
    }

    protected void initView(Context context) {
        inflate(context, R.layout.item_order_address, this);
        vgDefaultAddress = (ViewGroup) findViewById(R.id.rl_order_address_default);
        tvName = (TextView) findViewById(R.id.tv_address_name);
        tvPhone = (TextView) findViewById(R.id.tv_address_phone);
        tvLocation = (TextView) findViewById(R.id.tv_address_location);
        ivLineBar = (ImageView) findViewById(R.id.iv_address_line_bar);
        ivArrowRight = (ImageView) findViewById(R.id.iv_address_arrow_right);

        vgNewAddress = (ViewGroup) findViewById(R.id.rl_order_address_add);
    }

    /**
     * A value other than the three STATUS constants is stored but changes no views.
     */
    public void setStyle(int status) {
        state = status;
        switch (state){
            case STATUS_SHOW:
                setStyleShow();
                break;
            case STATUS_UPD:
                setStyleUpd();
                break;
            case STATUS_NEW:
                setStyleNew();
                break;
        }
    }


    @Override
    public void populate(AddressDao data) {
        model = data;
        initData();
    }

    /**
     * Read-only look: removes both click listeners and hides the arrow and line bar.
     */
    private void setStyleShow(){
        state = STATUS_SHOW;
        vgDefaultAddress.setVisibility(VISIBLE);
        vgDefaultAddress.setOnClickListener(null);
        vgNewAddress.setVisibility(GONE);
        vgNewAddress.setOnClickListener(null);
        ivArrowRight.setVisibility(GONE);
        ivLineBar.setVisibility(GONE);
    }
    private void setStyleUpd(){
        state = STATUS_UPD;
        vgDefaultAddress.setVisibility(VISIBLE);
        vgDefaultAddress.setOnClickListener(this);
        vgNewAddress.setVisibility(GONE);
        vgNewAddress.setOnClickListener(null);
        ivArrowRight.setVisibility(VISIBLE);
        ivLineBar.setVisibility(VISIBLE);
    }
    /**
     * Does not touch the arrow or line-bar visibility, which keeps whatever an earlier style set.
     */
    private void setStyleNew(){
        state = STATUS_NEW;
        vgDefaultAddress.setVisibility(GONE);
        vgDefaultAddress.setOnClickListener(null);
        vgNewAddress.setVisibility(VISIBLE);
        vgNewAddress.setOnClickListener(this);
    }

    /**
     * 展示
     */
    private void bindAddress(){
        if (model != null) {
            // An empty contact name is shown as an empty string; the phone is set as it is.
            tvName.setText(TextUtils.isEmpty(model.linkMan) ? "" : model.linkMan);
            tvPhone.setText(model.cellPhone);
            tvLocation.setText(AddressUtils.getFullAddress(model));
        }
    }

    /**
     * In SHOW the stored model is bound without any request; in UPD and NEW the model is replaced
     * by the user's primary address from the server.
     */
    protected void initData(){
        switch (state){
            case STATUS_SHOW:
                afterGetAddress(model);
                break;
            case STATUS_UPD:
            case STATUS_NEW:
                getMyPrimaryAddress();
                break;
        }
    }

    /**
     * Shared callback for both address loads. A successful non-empty list is reduced to its
     * primary address and any other result becomes null, which switches the view to NEW.
     * notifyMessage is left empty so messages are not shown, and notifySuccess also resets the
     * address to null and shows the load-failed toast.
     */
    private Subscriber<BaseResp<List<AddressDao>>> getFbHandler() {
        return new ApiCallback<BaseResp<List<AddressDao>>>() {
            @Override
            public void notifyMessage(MsgTO msg) {

            }

            @Override
            public void onResult(BaseResp<List<AddressDao>> response) {
                super.onResult(response);
                if (BaseResp.isSuccessWithListData(response)) {
                    afterGetAddress(AddressUtils.getPrimaryAddress(response.data));
                } else {
                    afterGetAddress(null);
                }
            }

            @Override
            public void notifySuccess(MsgTO msg) {
                afterGetAddress(null);

                ToastUtils.showToastRes(getContext(), R.string.exp_address_load_failed);
            }
        };
    }

    /**
     * 获取我的默认地址
     */
    public void getMyPrimaryAddress(){
        LoadingDialogManager.show(getContext());
        // Loads every address of the current user id; the callback then picks the primary one.
        IAdr.AddressRequests.loadAddressesByUser(getFbHandler(), UserPrefs.getUserId(getContext()));
    }

    /**
     * 获取修改的地址
     */
    public void getUpdAddress(){
        // Does nothing when the stored address has no id, so in that case the view keeps its
        // current state.
        if(model != null && !TextUtils.isEmpty(model.id)) {
            LoadingDialogManager.show(getContext());
            IAdr.AddressRequests.loadAddressById(getFbHandler(), model.id);
        }
    }

    /**
     * In SHOW the argument is ignored and the existing model is bound again; in the other states
     * the argument replaces model, even when it is null.
     */
    public void afterGetAddress(AddressDao addr){
        switch (state){
            case STATUS_SHOW:
                bindAddress();
                break;
            case STATUS_UPD:
            case STATUS_NEW:
                model = addr;
                boolean isCompleted = AddressUtils.isAddressComplete(model);
                if(isCompleted) {
                    setStyleUpd();
                    bindAddress();
                }else
                    setStyleNew();
                // Posted for both outcomes, so listeners learn whether a complete address is
                // available.
                EventBusHelper.post(new EventMessages.LoadingEvent(isCompleted));
                break;
        }
    }

    /**
     * The editor returns the address as a Serializable under the same key this view uses to send
     * it.
     */
    public AddressDao getBundleExtrasAddressDO(Intent data){
        return (data == null || data.getExtras() == null)
                ? null
                : (AddressDao) data.getExtras().getSerializable("key.address.dao");
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order_address_add:
                OrderUtil.openAddressEdit(getContext());
                break;
            case R.id.rl_order_address_default:
                if(getContext() instanceof Activity){
                    // Passes the current address so the editor opens filled in; with a
                    // non-Activity context the tap does nothing.
                    Intent intent = new Intent(new Intent(getContext(), AddressEditActivity.class));
                    intent.putExtra("key.address.dao", model);
                    ((Activity) getContext()).startActivityForResult(intent, REQ_CODE_ADR_UPD);
                }
                default: break;
        }
    }

    /**
     * 处理新增、编辑地址结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. A returned address is applied directly; without one, a
        // new-address result reloads the primary address and an edit result reloads the edited
        // address by id.
        switch (requestCode) {
            case REQ_CODE_ADR_NEW:
                if(resultCode == Activity.RESULT_OK){
                    AddressDao result = getBundleExtrasAddressDO(data);
                    if(result != null)
                        afterGetAddress(result);
                    else
                        getMyPrimaryAddress();
                }
                break;
            case REQ_CODE_ADR_UPD:
                if(resultCode == Activity.RESULT_OK){
                    AddressDao result = getBundleExtrasAddressDO(data);
                    if(result != null)
                        afterGetAddress(result);
                    else
                        getUpdAddress();
                }
                break;
        }
    }
}
