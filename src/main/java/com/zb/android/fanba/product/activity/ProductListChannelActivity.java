/*
 * Shows the product list for one channel. The channel id comes from saved state or from the
 * launching intent; it picks the title text and is handed to a ProductListFragment placed in
 * R.id.fg_product_list. The id is written back when state is saved so a recreated activity keeps
 * it. The fragment is added only when none tagged ProductListFragment exists yet.
 */
package com.zb.android.fanba.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BaseActivity;
import com.zb.android.fanba.product.fragment.ProductListFragment;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

public class ProductListChannelActivity extends BaseActivity {

    /**
     * May stay null when neither the saved state nor the intent carries key.channel.id.
     */
    private String channelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_buy);

        loadChannelId(savedInstanceState);
        setupViews();
    }

    /**
     * Saved state is checked first, so after recreation the id saved in onSaveInstanceState wins
     * over the intent.
     */
    private void loadChannelId(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("key.channel.id")) {
            channelId = savedInstanceState.getString("key.channel.id");
        } else {
            Intent intent = getIntent();

            if (intent != null && intent.hasExtra("key.channel.id")) {
                channelId = intent.getStringExtra("key.channel.id");
            }
        }
    }

    private void setupViews() {
        this.setupTitleBar();
        this.showProductList();
    }

    private void setupTitleBar() {
        SDKTitleBar sdkTitleBar = (SDKTitleBar) this.findViewById(R.id.sdk_title_bar);
        sdkTitleBar.setStyle(true, false, false, true, false, false, false);
        sdkTitleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);

        // Null is mapped to an empty string because switching on a null String throws
        // NullPointerException. Ids other than "2", "3" and "4" leave the title text unchanged.
        switch (channelId == null ? "" : channelId) {
            case "2":
                sdkTitleBar.getTitle().setText(R.string.panic_buy);
                break;
            case "3":
                sdkTitleBar.getTitle().setText(R.string.free_buy);
                break;
            case "4":
                sdkTitleBar.getTitle().setText(R.string.cap_points_mall);
                break;
        }

        sdkTitleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Only the left icon is handled, and it closes the screen.
                    case R.id.lib_ui_iv_stb_left:
                        finish();
                        break;
                }
            }
        });
    }

    private void showProductList() {
        // After recreation the fragment manager restores the earlier fragment on its own, so
        // adding another would stack a second list in the container.
        if (getSupportFragmentManager().findFragmentByTag("ProductListFragment") != null) {
            return;
        }
        ProductListFragment productListFragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the possibly null channel id and a false title-bar flag under
        // these keys.
        bundle.putSerializable("key.channel.id", channelId);
        bundle.putBoolean("key.title.bar", false);
        productListFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_product_list, productListFragment, "ProductListFragment");
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // such an add may then be missing on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current channel id so loadChannelId can read it back after recreation.
        if (outState != null) {
            outState.remove("key.channel.id");
            outState.putString("key.channel.id", channelId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
