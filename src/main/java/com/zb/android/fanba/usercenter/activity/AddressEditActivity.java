/*
 * Edits or creates a delivery address and returns the saved one to the caller. initDataBundle
 * reads the address to edit from the KEY_ADDRESS extra and copies its region into regionAddress.
 * initView fills the form, or only the user's phone for a new address, and registers for EventBus.
 * Region picks come back from AdrSelectFragment as AddressSelectEvent, and the contact icon fills
 * the phone from the contacts picker. The save button runs validateInput and then submitAddress,
 * whose success ends the activity with the saved address.
 */
package com.zb.android.fanba.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zb.android.fanba.R;
import com.zb.android.fanba.order.activity.AdrSelectFragment;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.IAdr;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCallback;
import unnamed.BasePresenter;
import unnamed.BundleField;
import unnamed.DeviceUtils;
import unnamed.DialogUtil;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LoadingDialogManager;
import android.support.annotation.NonNull;
import unnamed.PermissionHelper;
import unnamed.RechargeUtils;
import unnamed.SettingsDialogs;
import unnamed.StringUtils;
import unnamed.TextViewUtils;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

public class AddressEditActivity extends BaseFragmentActivity
    implements PermissionListener, View.OnClickListener {

    /**
     * This extra key is used both for the address passed in and for the saved address put in the
     * result.
     */
    public static final String KEY_ADDRESS = "key.address.dao";
    private static final int MAX_INPUT_LENGTH = 300;

    /**
     * This is the address being edited; null means a new address, which also decides the title and
     * the isPrimary sent on save.
     */
    @BundleField private AddressDao editingAddress;
    /**
     * This region (state, city, district, town) is shown in the district field and sent on save;
     * it is seeded from editingAddress and replaced by each AddressSelectEvent.
     */
    @BundleField private AddressDao regionAddress;

    private EditText nameInput;
    private EditText phoneInput;
    private EditText locationInput;
    private EditText districtInput;
    private ImageView contactButton;

    public static void newInstance(Context context, Bundle extras) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void newInstance(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        if (extras != null) intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override public void initView() {
        final SDKTitleBar titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        titleBar.setStyle(true, false, false, true, true, false, false);
        titleBar.getTitle()
            .setText(editingAddress == null ? R.string.address_add : R.string.address_edit);
        titleBar.getSubRightText().setText(R.string.save);
        titleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        titleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        onBackPressed();
                        break;
                    case R.id.lib_ui_tv_stb_sub_right:
                        // Save sends the request only after every field passes validateInput; a
                        // failure shows its own dialog and nothing is sent.
                        if (validateInput()) submitAddress();
                        break;
                }
            }
        });

        nameInput = (EditText) findViewById(R.id.et_address_name);
        phoneInput = (EditText) findViewById(R.id.et_address_phone);
        contactButton = (ImageView) findViewById(R.id.contact_iv);
        contactButton.setOnClickListener(this);

        districtInput = (EditText) findViewById(R.id.et_address_district);
        // The field is not focusable, so a tap reaches onClick and opens the region picker instead
        // of the keyboard.
        districtInput.setFocusable(false);
        districtInput.setOnClickListener(this);
        locationInput = (EditText) findViewById(R.id.et_address_location);

        // Each pattern matches runs of characters outside an allowed set. For the phone the set is
        // decimal digits. For the name it is upper- and lower-case letters plus the CJK range 4E00
        // to 9FA5. For the location it is those plus digits, dash punctuation and space
        // separators. How the matches are applied is left to StringUtils.addInputFilter.
        StringUtils.addInputFilter(phoneInput, "[^\\p{Nd}]*");
        StringUtils.addInputFilter(nameInput, "[^\\p{Lu}\\p{Ll}\u4e00-\u9fa5]*");
        StringUtils.addInputFilter(locationInput,
            "[^\\p{Lu}\\p{Ll}\\p{Nd}\\p{Pd}\\p{Zs}\u4e00-\u9fa5]*");

        if (editingAddress != null) {
            nameInput.setText(editingAddress.linkMan);
            phoneInput.setText(editingAddress.cellPhone);
            // For an edit, the district field shows the address's own description, while later
            // picks are rendered by showRegion.
            districtInput.setText(editingAddress.getDescription());
            locationInput.setText(editingAddress.address);
        } else {
            UserEntity user = UserPrefs.getUser(this);
            // A new address starts with the logged-in user's phone number, when one is stored.
            if (user != null && !TextUtils.isEmpty(user.cellPhoneNumber)) {
                phoneInput.setText(user.cellPhoneNumber);
            }
        }

        // Registration lets onMessageEvent receive the region chosen in AdrSelectFragment, and
        // onDestroy unregisters.
        EventBusHelper.registerIfNeeded(this);
    }

    @Override public int getLayoutID() {
        return R.layout.activity_address_edit;
    }

    @SuppressWarnings("unchecked") @Override public void setPresenter() {
        this.mPresenter = new BasePresenter(this, this);
    }

    @Override public void initDataBundle(Bundle extras) {
        // Without extras or without KEY_ADDRESS, the screen creates a new address and
        // regionAddress stays null until a region is picked.
        if (extras != null) {
            editingAddress = (AddressDao) extras.getSerializable(KEY_ADDRESS);
        }

        if (editingAddress != null) {
            // Only the region fields are copied into a separate object, so the picker and
            // submitAddress work on regionAddress and leave editingAddress untouched.
            regionAddress = new AddressDao();
            regionAddress.state = editingAddress.state;
            regionAddress.stateId = editingAddress.stateId;
            regionAddress.city = editingAddress.city;
            regionAddress.cityId = editingAddress.cityId;
            regionAddress.distinct = editingAddress.distinct;
            regionAddress.distinctId = editingAddress.distinctId;
            regionAddress.town = editingAddress.town;
            regionAddress.townId = editingAddress.townId;
        }
    }

    private boolean validateInput() {
        boolean passed = false;
        String nameValue;
        String phoneValue;
        String regionValue;
        String locationValue;

        nameValue = nameInput.getText().toString();
        // Names need at least 2 characters, so "ab" passes while "a" or an empty field shows the
        // name dialog.
        if (TextUtils.isEmpty(nameValue) || nameValue.length() < 2) {
            DialogUtil.showMessageWithTitle(this, R.string.exp_address_name_invalid,
                R.string.dialog_confirm);
            return false;
        }

        phoneValue = phoneInput.getText().toString();
        // Checks run in form order and stop at the first failure, so only one dialog appears at a
        // time.
        if (TextUtils.isEmpty(phoneValue) || !StringUtils.isPhoneNumber(phoneValue)) {
            DialogUtil.showMessageWithTitle(this, R.string.exp_address_phone_invalid,
                R.string.dialog_confirm);
            return false;
        }

        regionValue = districtInput.getText().toString();
        // Only emptiness is checked here; the text is filled by initView or showRegion, never
        // typed.
        if (TextUtils.isEmpty(regionValue)) {
            DialogUtil.showMessageWithTitle(this, R.string.exp_address_district_invalid,
                R.string.dialog_confirm);
            return false;
        }

        locationValue = locationInput.getText().toString();
        // The detailed location needs at least 6 characters, so a 5-character entry is rejected.
        if (TextUtils.isEmpty(locationValue) || locationValue.length() < 6) {
            DialogUtil.showMessageWithTitle(this, R.string.exp_address_location_invalid,
                R.string.dialog_confirm);
            return false;
        }

        passed = true;
        return passed;
    }

    private void submitAddress() {

        // An empty id marks a new address, so a missing editingAddress and one with an empty id
        // both make isNew true.
        String addressId = "";
        if (editingAddress != null && !TextUtils.isEmpty(editingAddress.id)) {
            addressId = editingAddress.id;
        }

        final boolean isNew = TextUtils.isEmpty(addressId);

        AddressDao address = new AddressDao();

        address.userId = UserPrefs.getUserId(this);
        address.id = addressId;

        // Without a picked region, the state, city, district and town fields are left unset on the
        // request.
        if (regionAddress != null) {
            address.state = regionAddress.state;
            // A null or "-1" id is sent as "0" and any other id is kept, so stateId "-1" becomes
            // "0" and "32" stays "32". The same rule applies to city, district and town below.
            address.stateId =
                (regionAddress.stateId == null || "-1".equals(regionAddress.stateId)) ? "0"
                    : regionAddress.stateId;

            address.city = regionAddress.city;
            address.cityId = (regionAddress.cityId == null || "-1".equals(regionAddress.cityId)) ? "0"
                : regionAddress.cityId;

            address.distinct = regionAddress.distinct;
            address.distinctId =
                (regionAddress.distinctId == null || "-1".equals(regionAddress.distinctId)) ? "0"
                    : regionAddress.distinctId;

            address.town = regionAddress.town;
            address.townId = (regionAddress.townId == null || "-1".equals(regionAddress.townId)) ? "0"
                : regionAddress.townId;
        }

        address.address = locationInput.getText().toString();
        address.linkMan = nameInput.getText().toString();
        address.cellPhone = phoneInput.getText().toString();
        // New addresses are sent with isPrimary 0, while an edit keeps the existing value.
        address.isPrimary = (editingAddress == null) ? 0 : editingAddress.isPrimary;

        LoadingDialogManager.show(this);

        ApiCallback<BaseResp<List<AddressDao>>> callback =
            new ApiCallback<BaseResp<List<AddressDao>>>() {
                @Override public void notifyMessage(MsgTO msg) {
                    ToastUtils.showToastRes(getApplicationContext(),
                        isNew ? R.string.exp_address_save_failed : R.string.exp_address_upd_failed);
                }

                @Override public void notifySuccess(MsgTO msg) {
                    ToastUtils.showToastRes(getApplicationContext(),
                        isNew ? R.string.exp_address_save_failed : R.string.exp_address_upd_failed);
                }

                @Override public void onResult(BaseResp<List<AddressDao>> resp) {
                    // super.onResult runs first, and an HTTP failure then returns without
                    // finishing, leaving the form open.
                    super.onResult(resp);
                    if (BaseResp.isHttpFailed(resp)) return;
                    AddressDao addressDao = null;
                    // Only the first returned address is passed back; a null or empty list
                    // finishes without one.
                    if (resp.data != null && !resp.data.isEmpty()) {
                        addressDao = resp.data.get(0);
                    }
                    finishWithAddress(addressDao);
                }
            };

        IAdr.AddressRequests.saveAddress(callback, address);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_iv:
                // With contacts permission the picker opens at once; otherwise the request answers
                // through onSucceed or onFailed.
                if (!PermissionHelper.hasContactsPermission(AddressEditActivity.this)) {
                    PermissionHelper.requestContactsPermission(AddressEditActivity.this, this);
                } else {
                    pickContact();
                }
                break;
            case R.id.et_address_district:
                DeviceUtils.hideKeyboard(this);
                // The current region is passed to the picker; it is null for a new address with
                // nothing picked yet. The choice comes back as an AddressSelectEvent.
                AdrSelectFragment.show(regionAddress, getSupportFragmentManager());
                break;
        }
    }

    private void showRegion(AddressDao address) {
        if (address != null) {
            // Null parts are skipped rather than printed as "null"; for example, state "A", city
            // null, district "B" and town null show "AB".
            StringBuilder sb = new StringBuilder().append(address.state == null ? "" : address.state)
                .append(address.city == null ? "" : address.city)
                .append(address.distinct == null ? "" : address.distinct)
                .append(address.town == null ? "" : address.town);
            districtInput.setText(sb);
        }
    }

    private void finishWithAddress(AddressDao address) {
        // Both branches return RESULT_OK, and the caller finds the saved address under KEY_ADDRESS
        // only when the server returned one.
        if (null == address) {
            setResult(RESULT_OK);
            finish();
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable(KEY_ADDRESS, address);
            setResult(RESULT_OK, new Intent().putExtras(extras));
            finish();
        }
    }

    @Override public void onDestroy() {
        EventBusHelper.unregister(this);
        editingAddress = null;
        regionAddress = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.AddressSelectEvent event) {
        // Each pick replaces regionAddress as a whole and re-renders the district field.
        if (event != null) {
            regionAddress = event.address;
            showRegion(regionAddress);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 0 is the contacts pick started by pickContact.
            case 0:
                if (data != null) {
                    Uri contactUri = data.getData();
                    String[] info = RechargeUtils.getContactInfo(this, contactUri);
                    // Index 1 of the array from RechargeUtils.getContactInfo is used as the phone;
                    // only its digits are kept, and the cursor is moved to the end.
                    if (info != null && info[1] != null) {
                        phoneInput.setText(StringUtils.extractDigits(info[1]));
                        TextViewUtils.moveCursorToEnd(phoneInput);
                    }
                }
                break;
        }
    }

    @Override public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
        switch (requestCode) {
            // Only request code 101 opens the picker after a grant.
            case 101:
                pickContact();
                break;
        }
    }

    @Override public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // A permanent denial offers the settings screen, while an ordinary denial does nothing, so
        // the user can tap the icon again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            SettingsDialogs.showOpenSettingsDialog(this, getString(R.string.fb_title_contacts),
                getString(R.string.fb_msg_contacts));
        }
    }

    private void pickContact() {
        // This opens the system contact list for picking, and the chosen contact URI comes back in
        // onActivityResult with request code 0.
        Uri uri = Uri.parse("content://contacts/people");
        startActivityForResult(new Intent(Intent.ACTION_PICK, uri), 0);
    }
}
