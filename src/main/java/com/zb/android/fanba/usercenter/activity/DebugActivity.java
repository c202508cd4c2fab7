/*
 * Debug screen for choosing which server the app talks to. It lists four named environments,
 * preselecting the stored one, and also takes a custom URL typed in by hand. Picking a different
 * environment or saving an acceptable custom URL goes through switchEnv. switchEnv sets
 * ApiClient.baseUrl, stores the environment code, clears the stored user and closes the screen.
 */
package com.zb.android.fanba.usercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.R;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DeviceUtils;
import unnamed.EnvAdapter;
import unnamed.EnvConfig;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

/**
 * 描述:  环境切换
 */

public class DebugActivity extends BaseFragmentActivity {

    /**
     * These views are filled in by ButterKnife.bind in initView, through
     * DebugActivity_ViewBinding.
     */
    @BindView(R.id.lv_env)
    ListView lvEnv;
    @BindView(R.id.custom_url_et)
    EditText customUrlEt;

    private EnvAdapter envAdapter;

    @Override
    public void initView() {
        ButterKnife.bind(this);

        lvEnv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing, and rows without an env
                // code are ignored. A valid choice marks the row, removes the custom field's
                // selected state and switches to that environment's service URL.
                if(envAdapter.getSelectedIndex() != position) {
                    EnvAdapter.EnvItem envItem = (EnvAdapter.EnvItem) envAdapter.getItem(position);
                    if (envItem != null && !TextUtils.isEmpty(envItem.envCode)) {
                        envAdapter.setSelectedIndex(position, true);
                        customUrlEt.setSelected(false);
                        String url = EnvConfig.getServiceUrl(DebugActivity.this, envItem.envCode);
                        switchEnv(url, envItem.envCode);
                    }
                }
            }
        });

        initEnvList();
    }

    private void initEnvList() {
        int selectedIndex = -1;
        String currentEnv = EnvConfig.getCurrentEnv(this);
        List<EnvAdapter.EnvItem> envItems = new ArrayList<>();
        // The order of these rows fixes the indexes used in the switch below: debug 0, ztest 1,
        // staging 2, release 3.
        envItems.add(new EnvAdapter.EnvItem("debug"));
        envItems.add(new EnvAdapter.EnvItem("ztest"));
        envItems.add(new EnvAdapter.EnvItem("staging"));
        envItems.add(new EnvAdapter.EnvItem("release"));

        switch (currentEnv) {
            case "debug":
                selectedIndex = 0;
                break;
            case "release":
                selectedIndex = 3;
                break;
            case "staging":
                selectedIndex = 2;
                break;
            case "ztest":
                selectedIndex = 1;
                break;
            // Any other stored value, including custom, selects no row.
            default:
                selectedIndex = -1;
        }

        envAdapter = new EnvAdapter(this, envItems, selectedIndex);
        lvEnv.setAdapter(envAdapter);

        String customUrl = EnvConfig.getCustomServiceUrl(this);
        customUrlEt.setText(customUrl);
        // Places the cursor at offset 10 of the stored URL.
        customUrlEt.setSelection(10);
        if("custom".equals(currentEnv)) {
            customUrlEt.setSelected(true);
        }
    }

    @Override
    public void setPresenter() {
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_debug;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @OnClick(R.id.save_custom_url_tv)
    public void onViewClicked() {
        DeviceUtils.hideKeyboard(this);
        String customUrl = customUrlEt.getText().toString().trim();
        // Empty input or text containing three asterisks is rejected, and the current environment
        // is kept.
        if(TextUtils.isEmpty(customUrl) || customUrl.contains("***") ) {
            ToastUtils.showToast(BaseApplication.appContext, "请输入正确的URL！");
            return;
        }
        customUrlEt.setSelected(true);
        // -1 clears the list selection so that only the custom field shows as active.
        envAdapter.setSelectedIndex(-1, true);
        switchEnv(customUrl, "custom");
    }

    private void switchEnv(String env, String envCode) {
        ApiClient.baseUrl = env;
        EnvConfig.setCurrentEnv(this, envCode);
        // The stored user is cleared on every switch, so no login from the previous server carries
        // over.
        UserPrefs.clearUser(this);
        ToastUtils.showToast(BaseApplication.appContext, "切换成功,请刷新页面！");
        // Only a custom URL is saved here; named environments get their URL from EnvConfig by code
        // when picked.
        if("custom".equals(envCode)) {
            EnvConfig.setCustomServiceUrl(this, env);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
