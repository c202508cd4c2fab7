/*
 * Runs the settings screen, whose quit button either logs the user out or opens login, depending
 * on the stored login state. A confirmation dialog drives the LogOutPresenter, and afterLogOut and
 * afterLogOutFailed close that dialog. A login started from here returns through onActivityResult,
 * which refreshes the button and closes the screen. The cs and about rows only open their own
 * activities.
 */
package com.zb.android.fanba.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import unnamed.AppNavigator;
import unnamed.BundleField;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.LogOutContract;
import unnamed.LogOutPresenter;
import unnamed.SelectionListener;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

public class SettingActivity extends BaseFragmentActivity<LogOutContract.LogOutPresenterApi>
    implements View.OnClickListener, LogOutContract.LogOutView {

  public static void newInstance(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  TextView quitButton;
  /**
   * Cached copy of UserPrefs.isLoggedIn, refreshed by updateQuitButton. onClick reads it to choose
   * between logout and login.
   */
  @BundleField boolean loggedIn;
  @BundleField DialogParams confirmDialogInfo;
  NormalDialog confirmDialog;

  @Override public void initView() {
    quitButton = (TextView) findViewById(R.id.quit);
    quitButton.setOnClickListener(this);
    findViewById(R.id.cs).setOnClickListener(this);
    findViewById(R.id.about).setOnClickListener(this);

    updateQuitButton();
  }

  void updateQuitButton() {
    // The same flag picks both the button label and the click behaviour, so the label and the
    // action always agree.
    loggedIn = UserPrefs.isLoggedIn(this);
    quitButton.setText(loggedIn ? R.string.cap_quit_safely : R.string.login_register);
  }

  @Override public int getLayoutID() {
    return R.layout.activity_setting;
  }

  @Override public void initDataBundle(Bundle bundle) {

  }

  @Override public void setPresenter() {
    mPresenter = new LogOutPresenter(this, this);
  }

  /**
   * Request code for the login started from the quit button. onActivityResult accepts only this
   * code together with RESULT_OK.
   */
  static final int REQUEST_LOGIN = 1000;

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.quit:
        if (loggedIn) {
          confirmDialogInfo = new DialogParams(getString(R.string.cap_confirm_quit),
              getString(R.string.confirm_sub), getString(R.string.cancel),
              (byte) 2);
          confirmDialog = new NormalDialog(this);
          DialogUtil.show(this, confirmDialogInfo, confirmDialog, new SelectionListener() {
            @Override public void onSelectionChanged(Object outlet, boolean selected, int tag) {
              // Tag 1 confirms. The same dialog is repopulated without a cancel button and made
              // cancelable while logOut runs, and any other tag just dismisses it.
              if (1 == tag) {
                confirmDialogInfo.showCancel = false;
                confirmDialogInfo.cancelable = true;
                confirmDialog.populate(confirmDialogInfo);
                mPresenter.logOut();
              } else
                DialogUtil.dismissCurrent();
            }
          });
        } else
          LoginActivity.newInstance(this, null, REQUEST_LOGIN);
        break;
      case R.id.cs:
        CSActivity.newInstance(this);
        break;
      case R.id.about:
        AboutUsActivity.newInstance(this);
        break;
    }
  }

  /**
   * Order matters: the label refreshes from the now-cleared preferences, the dialog closes, then
   * AppNavigator logs out before this screen finishes and MainActivity starts.
   */
  @Override public void afterLogOut() {
    updateQuitButton();
    DialogUtil.dismissCurrent();
    AppNavigator.getInstance().logout(this);
    ToastUtils.showToastRes(this, R.string.info_logout);
    finish();
    startActivity(new Intent(this, MainActivity.class));
  }

  @Override public void afterLogOutFailed() {
    DialogUtil.dismissCurrent();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled login or a foreign request code leaves the screen open and unchanged.
    if (Activity.RESULT_OK == resultCode && REQUEST_LOGIN == requestCode) {
      updateQuitButton();
      finish();
    }
  }
}
