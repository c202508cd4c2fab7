/*
 * Shows the installed version name and asks the presenter to check for a newer version as soon as
 * the view is built. The answer arrives in afterVersion, which stores it and shows the upgrade
 * button only when that version is recommended or forced. Tapping the button opens
 * VersionUpgradeFragment with the stored version, and onDestroy dismisses that dialog if it is
 * still showing.
 */
package com.zb.android.fanba.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import unnamed.DeviceUtils;
import unnamed.VersionContract;
import unnamed.VersionPresenter;

public class AboutUsActivity extends BaseFragmentActivity<VersionContract.VersionPresenterApi>
    implements View.OnClickListener, VersionContract.VersionView {

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    TextView versionText;
    TextView actionButton;

    VersionDao versionDao;
    VersionUpgradeFragment versionUpgradeDialog;

    @Override public int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override public void initDataBundle(Bundle extras) {
    }

    @Override public void setPresenter() {
        mPresenter = new VersionPresenter(this, this);
    }

    @Override public void initView() {
        versionText = (TextView) findViewById(R.id.info);
        actionButton = (TextView) findViewById(R.id.action);
        actionButton.setOnClickListener(this);

        versionText.setText(String.format(getString(R.string.fmt_current_version),
            DeviceUtils.getVersionName(this)));
        // The check starts right away, and its answer is delivered to afterVersion.
        loadData();
    }

    public void loadData() {
        mPresenter.checkVersion();
    }

    @Override public void afterVersion(VersionDao version) {
        // The version is stored before the null check, so a null answer clears the version that
        // onClick passes on, and the button's visibility is left as it was.
        this.versionDao = version;
        if (version != null) {
            if (version.isRecommend || version.isForce) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(
                    String.format(getString(R.string.fmt_update_grade_to), version.versionName));
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                // The returned fragment is kept so that onDestroy can dismiss it.
                versionUpgradeDialog =
                    VersionUpgradeFragment.showUpgrade(versionDao, getFragmentManager());
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Each step is checked before dismissing, because the dialog may never have been opened or
        // may already be closed.
        if (versionUpgradeDialog != null
            && versionUpgradeDialog.getDialog() != null
            && versionUpgradeDialog.getDialog().isShowing()) {
            versionUpgradeDialog.dismiss();
        }
    }
}
