/*
 * Shows the delivery address block of an order page and lets the user pick or edit it. The mode
 * given to the constructor sets the flow: MODE_DEFAULT only displays the address it was given,
 * while MODE_SELECTED and MODE_ADD fetch the user's addresses from the server, keep the primary
 * one and switch between the address view and the add-address prompt depending on whether that
 * address is complete. Taps start AddressEditActivity for a result, and the answer passed to
 * onActivityResult either replaces the address directly or starts a new server load. Each address
 * change in the two interactive modes posts a LoadingEvent saying whether the address is complete.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.activity.AddressEditActivity;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.service.IAdr;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import rx.Subscriber;

public class OrderAddressPanel extends BaseOrderPanel implements View.OnClickListener
{
    /**
     * Display modes: MODE_DEFAULT is read-only, MODE_SELECTED shows an address that can be tapped
     * to edit, and MODE_ADD shows a prompt that opens the add screen.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_SELECTED = 2;
    public static final int MODE_ADD = 3;
    
    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_ADD_ADDRESS = 100;
    public static final int REQUEST_EDIT_ADDRESS = 101;
    
    /**
     * Current mode. setDefaultMode, setSelectedMode and setAddMode rewrite it, so after a load it
     * reflects the address found and not only the constructor argument.
     */
    private int mode;
    
    private TextView nameView;
    private TextView phoneView;
    private TextView locationView;
    private ImageView lineBar;
    private ImageView arrowView;
    private ViewGroup defaultLayout;
    private ViewGroup addLayout;
    
    /**
     * Address shown and handed to the edit screen. In MODE_DEFAULT it stays the constructor value,
     * because setAddress does not overwrite it in that mode.
     */
    private AddressDao addressDao;
    
    /**
     * Defaults to MODE_ADD, so this constructor always loads the user's addresses from the server.
     */
    public OrderAddressPanel(Context context, ViewGroup parent, AddressDao addressDao)
    {
        this(context,parent,addressDao,MODE_ADD);
    }
    
    public OrderAddressPanel(Context context, ViewGroup parent, AddressDao addressDao, int mode)
    {
        super(context, parent, R.layout.item_order_address);
        this.addressDao = addressDao;
        // The mode is stored before initView and initData because both of them switch on it.
        this.mode = mode;
        initView();
        initData();
    }
    
    public AddressDao getAddress()
    {
        return this.addressDao;
    }
    
    @Override
    protected void initView()
    {
        defaultLayout = (ViewGroup)view.findViewById(R.id.rl_order_address_default);
        nameView = (TextView)view.findViewById(R.id.tv_address_name);
        phoneView = (TextView)view.findViewById(R.id.tv_address_phone);
        locationView = (TextView)view.findViewById(R.id.tv_address_location);
        lineBar = (ImageView)view.findViewById(R.id.iv_address_line_bar);
        arrowView = (ImageView)view.findViewById(R.id.iv_address_arrow_right);
        addLayout = (ViewGroup)view.findViewById(R.id.rl_order_address_add);
        // Applied here, right after the views are found, because the mode setters change those
        // views. A mode value that matches no case leaves the layout as inflated.
        applyMode();
    }
    
    private void applyMode()
    {
        switch (mode)
        {
            case MODE_DEFAULT:
                setDefaultMode();
                break;
            case MODE_ADD:
                setAddMode();
                break;
            case MODE_SELECTED:
                setSelectedMode();
                break;
        }
    }
    
    /**
     * 设置为默认模式
     */
    private void setDefaultMode()
    {
        // No click listeners are set and the arrow and line bar are hidden, so the default block
        // cannot be tapped.
        this.mode = MODE_DEFAULT;
        defaultLayout.setVisibility(View.VISIBLE);
        defaultLayout.setOnClickListener(null);
        addLayout.setVisibility(View.GONE);
        addLayout.setOnClickListener(null);
        arrowView.setVisibility(View.GONE);
        lineBar.setVisibility(View.GONE);
    }
    
    /**
     * 设置为已选择模式
     */
    private void setSelectedMode()
    {
        this.mode = MODE_SELECTED;
        defaultLayout.setVisibility(View.VISIBLE);
        defaultLayout.setOnClickListener(this);
        addLayout.setVisibility(View.GONE);
        addLayout.setOnClickListener(null);
        arrowView.setVisibility(View.VISIBLE);
        lineBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * 设置为添加模式
     */
    private void setAddMode()
    {
        this.mode = MODE_ADD;
        defaultLayout.setVisibility(View.GONE);
        defaultLayout.setOnClickListener(null);
        addLayout.setVisibility(View.VISIBLE);
        // Only the add prompt is clickable here, and a tap leads to REQUEST_ADD_ADDRESS in
        // onClick.
        addLayout.setOnClickListener(this);
    }
    
    /**
     * 显示地址
     */
    private void showAddress()
    {
        // With no address nothing is written, so the text views keep their previous content. A
        // missing link man is formatted as an empty string, while the phone is set as it is.
        if (this.addressDao != null)
        {
            nameView.setText(String.format(getContext().getString(R.string.fmt_address_link_man),
                    TextUtils.isEmpty(addressDao.linkMan) ? "" : addressDao.linkMan));
            phoneView.setText(addressDao.cellPhone);
            locationView.setText(String.format(getContext().getString(R.string.fmt_address_details),
                    AddressUtils.getFullAddress(addressDao)));
        }
    }
    
    /**
     * Used by both the full-list load and the reload by id. Both paths end in setAddress, so the
     * mode is worked out again after every response.
     */
    private Subscriber<BaseResp<List<AddressDao>>> createAddressCallback()
    {
        return new ApiCallback<BaseResp<List<AddressDao>>>()
        {
            @Override
            public void notifyMessage(MsgTO msgTo)
            {
            
            }
            
            @Override
            public void notifySuccess(MsgTO msgTo)
            {
                // Clears the stored address and shows the load-failed toast.
                setAddress(null);
                ToastUtils.showToastRes(getContext(), R.string.exp_address_load_failed);
            }
            
            @Override
            public void onResult(BaseResp<List<AddressDao>> resp)
            {
                super.onResult(resp);
                // When BaseResp.isSuccessWithListData accepts the response,
                // AddressUtils.getPrimaryAddress picks one entry from the list. Any other response
                // passes null, which clears the stored address.
                if (BaseResp.isSuccessWithListData(resp))
                {
                    setAddress(AddressUtils.getPrimaryAddress(resp.data));
                }
                else
                {
                    setAddress(null);
                }
            }
        };
    }
    
    /**
     * 加载订单地址列表
     */
    private void loadAddresses()
    {
        // A loading dialog is shown before the request for the current user id, and the callback
        // then feeds the result into setAddress.
        LoadingDialogManager.show(getContext());
        IAdr.AddressRequests.loadAddressesByUser(createAddressCallback(), UserPrefs.getUserId(getContext()));
    }
    
    /**
     * 重新获取订单地址详情
     */
    private void reloadAddress()
    {
        // Without an address id there is nothing to fetch, so the method returns without showing a
        // dialog or changing the panel.
        if (this.addressDao != null && !TextUtils.isEmpty(addressDao.id))
        {
            LoadingDialogManager.show(getContext());
            IAdr.AddressRequests.loadAddressById(createAddressCallback(), addressDao.id);
        }
    }
    
    /**
     * 设置地址，并在地址完整时显示地址信息
     * 
     * @param addressDao 待显示的地址
     */
    private void setAddress(AddressDao addressDao)
    {
        // In MODE_DEFAULT the argument is ignored and the stored address is shown.
        switch (mode)
        {
            case MODE_DEFAULT:
                showAddress();
                break;
            case MODE_SELECTED:
            case MODE_ADD:
                this.addressDao = addressDao;
                // Example: in MODE_ADD a complete address switches to MODE_SELECTED, fills the
                // text views and posts LoadingEvent(true). An incomplete one switches to MODE_ADD
                // and posts LoadingEvent(false).
                boolean hasComplete = AddressUtils.isAddressComplete(addressDao);
                if (hasComplete)
                {
                    setSelectedMode();
                    showAddress();
                }
                else
                {
                    setAddMode();
                }
                EventBusHelper.post(new EventMessages.LoadingEvent(hasComplete));
                break;
        }
    }
    
    @Override
    protected void initData()
    {
        // MODE_DEFAULT shows the address it was given without a request, while the other two modes
        // start with a server load.
        switch (mode)
        {
            case MODE_DEFAULT:
                setAddress(addressDao);
                break;
            case MODE_SELECTED:
            case MODE_ADD:
                loadAddresses();
                break;
        }
    }
    
    @Override
    public void bindArguments(Argument... arguments)
    {
    
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.rl_order_address_add:
                // The screen is started for a result only when the context is an Activity. With
                // any other context the tap does nothing.
                if (getContext() instanceof Activity)
                {
                    intent = new Intent(
                            new Intent(getContext(),AddressEditActivity.class));
                    ((Activity)getContext()).startActivityForResult(intent,REQUEST_ADD_ADDRESS);
                }
                break;
            case R.id.rl_order_address_default:
                if (getContext() instanceof Activity)
                {
                    intent = new Intent(
                            new Intent(getContext(),AddressEditActivity.class));
                    // The current address is sent under "key.address.dao", the same key that
                    // getAddressFromIntent reads back.
                    intent.putExtra("key.address.dao",addressDao);
                    ((Activity)getContext()).startActivityForResult(intent,REQUEST_EDIT_ADDRESS);
                }
                break;
        }
    }
    
    /**
     * 从数据中获得地址信息
     * 
     * @param data 数据
     * @return addressDao 地址信息
     */
    private AddressDao getAddressFromIntent(Intent data)
    {
        // Returns null when there is no intent, no extras or nothing under the key. A stored value
        // is cast to AddressDao.
        AddressDao addressDao = null;
        if (data != null && data.getExtras() != null)
        {
            addressDao = (AddressDao)data.getExtras().getSerializable("key.address.dao");
        }
        return addressDao;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AddressDao addressDao;
        switch (requestCode)
        {
            case REQUEST_ADD_ADDRESS:
                // Results other than RESULT_OK are ignored. An address returned by the add screen
                // is applied directly; if none comes back, the whole list is reloaded so that the
                // primary address is chosen again.
                if (resultCode == Activity.RESULT_OK)
                {
                    addressDao = getAddressFromIntent(data);
                    if (addressDao != null)
                    {
                        setAddress(addressDao);
                    }
                    else
                    {
                        loadAddresses();
                    }
                }
                break;
            case REQUEST_EDIT_ADDRESS:
                // For an edit, a returned address is applied directly; otherwise the current
                // address is fetched again by its id.
                if (resultCode == Activity.RESULT_OK)
                {
                    addressDao = getAddressFromIntent(data);
                    if (addressDao != null)
                    {
                        setAddress(addressDao);
                    }
                    else
                    {
                        reloadAddress();
                    }
                }
                break;
        }
        // super.onActivityResult runs for every request code, including the ones not handled here.
        super.onActivityResult(requestCode,resultCode,data);
    }
}
