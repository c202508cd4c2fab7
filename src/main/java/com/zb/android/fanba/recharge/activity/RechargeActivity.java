/*
 * Mobile recharge screen where the user enters a phone number, picks a recharge package on tabbed
 * pages, and submits an order through the SubmitOrder presenter. initView binds the views,
 * attaches the input listeners, and asks the presenter for the last recharged number; its reply
 * fills the field and builds the tabs for that number. Each edit that forms a valid phone number
 * enables the recharge button, queries the carrier, and posts the number on the event bus. The tab
 * fragments report the chosen package and coupon through onFragmentInteraction, and that choice is
 * what submitRechargeOrder sends. A contacts picker, gated by a runtime permission, can also fill
 * the number.
 */
package com.zb.android.fanba.recharge.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.recharge.fragment.RechargeFragment;
import com.zb.android.fanba.recharge.model.RechargeDao;
import com.zb.android.fanba.recharge.widget.OnPageChangeListenerAdapter;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.platform.core.BaseActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.AppNavigator;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.DeviceUtils;
import unnamed.OrderUtil;
import unnamed.PermissionHelper;
import unnamed.SettingsDialogs;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtils;
import unnamed.SubmitOrderContract;
import unnamed.SubmitOrderPresenterImpl;
import unnamed.RechargeUtils;
import unnamed.TextViewUtils;
import unnamed.UserPrefs;
import android.support.annotation.NonNull;

/**
 * The activity is its own presenter view, permission listener and fragment listener, so replies
 * from all three arrive as callbacks on this class.
 */
public class RechargeActivity extends BaseActivity<SubmitOrderContract.SubmitOrderPresenter> implements PermissionListener, SubmitOrderContract.SubmitOrderView, RechargeFragment.OnFragmentInteractionListener {

  @BindView(R.id.sdk_title_bar)
  SDKTitleBar sdkTitleBar;

  @BindView(R.id.et_mobile)
  EditText etMobile;

  @BindView(R.id.iv_del)
  ImageView ivDel;

  @BindView(R.id.iv_contact)
  ImageView ivContact;

  @BindView(R.id.magic_indicator)
  MagicIndicator magicIndicator;

  @BindView(R.id.viewPager)
  ViewPager viewPager;

  @BindView(R.id.tv_mobile_operator)
  TextView tvMobileOperator;

  @BindView(R.id.tv_recharge)
  TextView tvRecharge;

  /**
   * Set only by onFragmentInteraction; while productDao is null, pressing recharge sends nothing.
   */
  private ProductDao productDao;
  private CouponDao couponDao;

  private static final int DEFAULT_DELAY = 300;

  /**
   * The intent carries no extras, which is why initDataBundle has nothing to read.
   */
  public static void newInstance(Context context) {
    context.startActivity(new Intent(context, RechargeActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    // Binding has to come first because the listeners below are attached to the bound fields.
    ButterKnife.bind(this);

    setupListeners();
    loadLastRechargePhone();
  }

  private void setupListeners() {

    SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The number is read again from the field on each change instead of using s, so the check
        // sees the same trimmed text that is later submitted.
        String phone = TextViewUtils.getTrimmedText(etMobile);
        if (!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone)) {
          tvRecharge.setEnabled(true);
          // The carrier name comes back in onQueryTelecomProviderSuccess, which drops it if the
          // field has changed in the meantime.
          mPresenter.queryTelecomProvider(phone);

          EventBusHelper.post(new EventMessages.MessageEvent(phone));
        } else {
          tvRecharge.setEnabled(false);

          // The carrier label is hidden and cleared so an earlier number's carrier is not shown
          // for an invalid entry.
          tvMobileOperator.setVisibility(View.GONE);
          tvMobileOperator.setText("");
        }

        // The delete icon follows emptiness only, so it also shows for a partial or invalid
        // number.
        if (!TextUtils.isEmpty(phone)) {
          ivDel.setVisibility(View.VISIBLE);
        } else {
          ivDel.setVisibility(View.GONE);
        }
      }
    };

    etMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          DeviceUtils.hideKeyboard(RechargeActivity.this);
        }
        // Returning false lets the default handling of the editor action run after the keyboard is
        // hidden.
        return false;
      }
    });

    etMobile.addTextChangedListener(simpleTextWatcher);
  }

  private void loadLastRechargePhone() {
    mPresenter.loadLastRechargePhone();
  }

  @Override
  public void onGetLastRechargePhoneSuccess(String phone) {
    // setText fires the text watcher, so a valid restored number also enables the button and
    // triggers a carrier query.
    etMobile.setText(phone);
    TextViewUtils.moveCursorToEnd(etMobile);

    setupIndicator(phone);
  }

  private void setupIndicator(String phone) {

    // The tabs receive the restored number when they are created, which is why this runs only
    // after the last number has loaded.
    RechargeUtils.setupRechargeTabs(this, getSupportFragmentManager(), magicIndicator, viewPager, phone);

    viewPager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
      @Override
      public void onPageSelected(int position) {
        // Every page switch posts a ReloadEvent on the event bus.
        EventBusHelper.post(new EventMessages.ReloadEvent());
      }
    });
  }

  @Override
  public void onQueryTelecomProviderSuccess(String phone, String telecomProvider) {
    if (!TextUtils.isEmpty(telecomProvider) && !TextUtils.isEmpty(phone)) {
      // A reply for an older number is ignored, for example one for 13800000000 that arrives after
      // the user has already typed a different number.
      if (phone.equals(TextViewUtils.getTrimmedText(etMobile))) {
        tvMobileOperator.setVisibility(View.VISIBLE);
        tvMobileOperator.setText(telecomProvider);
      }
    }
  }

  @Override
  public void setPresenter() {
    mPresenter = new SubmitOrderPresenterImpl(this, this);
  }

  @Override
  public int getLayoutID() {
    return R.layout.fb_recharge_activity_recharge;
  }

  @OnClick({R.id.tv_recharge, R.id.iv_del, R.id.iv_contact})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_recharge:
        // A user who is not logged in is sent to login instead, and the order is not submitted in
        // that case; the callback only posts an ExitEvent after login.
        if (AppNavigator.getInstance().isLogin(this)) {
          submitRechargeOrder();
        } else {
          AppNavigator.getInstance().gotoWithCallback(this, new AppNavigator.LoginResultCallback() {
            @Override
            public void onLoginResult(UserEntity entity) {
              EventBusHelper.post(new EventMessages.ExitEvent());
            }
          });
        }
        break;
      case R.id.iv_del:
        // Clearing the text also runs the watcher, which hides the carrier label and the delete
        // icon.
        etMobile.setText("");
        tvRecharge.setEnabled(false);
        break;
      case R.id.iv_contact:
        // Without permission the request is made, and the result comes back through onSucceed or
        // onFailed.
        if (PermissionHelper.hasContactsPermission(this)) {
          pickContact();
        } else {
          PermissionHelper.requestContactsPermission(this, this);
        }
        break;
    }
  }

  private void submitRechargeOrder() {

    if (productDao != null) {
      // The parameters are built only when a package is selected; couponId stays unset when no
      // coupon was chosen.
      SubmitOrderParam param = new SubmitOrderParam();
      param.userId = UserPrefs.getUserId(this);
      param.channelId = String.valueOf(productDao.channelId);
      param.productId = String.valueOf(productDao.id);
      if (couponDao != null) {
        param.couponId = String.valueOf(couponDao.userCouponId);
      }
      // This uses the same calculation as the button label, so the submitted amount matches the
      // price the user saw.
      param.actualCurrency = OrderUtil.calculatePayAmount(productDao, couponDao);
      param.phone = TextViewUtils.getTrimmedText(etMobile);

      UserEntity userEntity = AppNavigator.getInstance().getUser(this);
      if (userEntity != null) {
        // The receiver falls back to the account phone when the nickname is empty, and address
        // carries the number being recharged, not a postal address.
        param.receiver = !TextUtils.isEmpty(userEntity.nickName) ? userEntity.nickName : userEntity.cellPhoneNumber;
        param.tel = userEntity.cellPhoneNumber;
        param.address = TextViewUtils.getTrimmedText(etMobile);
      }
      mPresenter.submitOrder(param);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // contact picked
      case 0:

        if (data != null) {
          // A null result or a missing second element leaves the field unchanged; only the digits
          // of the picked number are put into the field.
          String[] result = RechargeUtils.getContactInfo(this, data.getData());
          if (result != null) {
            String phoneNumber = result[1];
            if (phoneNumber != null) {
              etMobile.setText(StringUtils.extractDigits(phoneNumber));
              TextViewUtils.moveCursorToEnd(etMobile);
            }
          }
        }
        break;
    }
  }

  @Override
  public void initDataBundle(Bundle bundle) {
  }

  @Override
  public void onFragmentInteraction(RechargeDao rechargeDao, CouponDao couponDao) {
    // A null package resets the button to its plain label, disables it, and drops any earlier
    // selection, so submit sends nothing.
    if (rechargeDao == null) {
      tvRecharge.setEnabled(false);
      tvRecharge.setText("立即充值");
      productDao = null;
      this.couponDao = null;
    } else {
      productDao = RechargeUtils.toProductDao(rechargeDao);
      this.couponDao = couponDao;

      double actualCurrency = OrderUtil.calculatePayAmount(productDao, this.couponDao);
      // The double is appended as Java prints it, so a package costing 30 with no discount would
      // be labelled 立即充值30.0元.
      tvRecharge.setText("立即充值" + actualCurrency + "元");
    }
  }

  @Override
  public void onSucceed(int requestCode, @NonNull List<String> perms) {
    switch (requestCode) {
      // contacts permission granted
      case 101:
        // Once the permission is granted the picker opens straight away, without a second tap on
        // the contact icon.
        pickContact();
        break;
    }
  }

  @Override
  public void onFailed(int requestCode, @NonNull List<String> perms) {
    // The settings dialog appears only when a permission is always denied; otherwise a denial has no
    // visible effect.
    if (AndPermission.hasAlwaysDeniedPermission(this, perms)) {
      String title = getString(R.string.fb_title_contacts);
      String message = getString(R.string.fb_msg_contacts);
      SettingsDialogs.showOpenSettingsDialog(this, title, message);
    }
  }

  private void pickContact() {
    // The result comes back to onActivityResult under request code 0.
    Uri uri = Uri.parse("content://contacts/people");
    Intent intent = new Intent(Intent.ACTION_PICK, uri);
    startActivityForResult(intent, 0);
  }
}
