/*
 * Shows a full-screen grid of share targets built from the ShareContent array passed in by share,
 * and hands the tapped entry to ShareHelper. The array travels as a Parcelable extra under one key
 * and is read back in initDataBundle. Its order fixes the grid order, so a grid position indexes
 * straight into shareContents. Returning to the activity after it was stopped closes it, and
 * activity results are also passed to the Umeng share API.
 */
package com.zb.android.fanba.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.zb.android.fanba.R;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.fanba.share.data.SharePlatform;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DeviceUtils;
import unnamed.LoadingDialogManager;
import unnamed.ShareHelper;
import unnamed.SharePlatformAdapter;
import unnamed.SpaceItemDecoration;

public class ShareActivity extends BaseFragmentActivity implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.rv_share)
    RecyclerView rvShare;

    private ShareContent[] shareContents;

    public static void share(Activity activity, ShareContent... shares) {
        Intent intent = new Intent(activity, ShareActivity.class);
        // The varargs array goes in as a Parcelable array under the same key that initDataBundle
        // reads.
        intent.putExtra("key.share.entity", shares);
        activity.startActivity(intent);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_share;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        Parcelable[] parcelables = bundle.getParcelableArray("key.share.entity");
        // The array keeps the extra's length, and an element that is not a ShareContent leaves its
        // slot null rather than shifting the entries after it.
        shareContents = new ShareContent[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
            if (parcelables[i] instanceof ShareContent) {
                shareContents[i] = (ShareContent) parcelables[i];
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LoadingDialogManager.dismiss();
        finish();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The grid has two columns and item 2 spans both. For three platforms, items 0 and 1 share
        // the first row and item 2 fills the second row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int span = 1;
                if (position == 2) {
                    span = 2;
                }
                return span;
            }
        });

        rvShare.setLayoutManager(layoutManager);
        SharePlatformAdapter adapter = new SharePlatformAdapter(this, buildPlatformList());
        rvShare.setAdapter(adapter);
        rvShare.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dipToPx(50f)));
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    private List<SharePlatform> buildPlatformList() {
        List<SharePlatform> platforms = new ArrayList<>();
        // Adds one SharePlatform per ShareContent in the same order, so adapter positions line up
        // with onItemClick's index into shareContents.
        for (ShareContent shareContent : shareContents) {
            platforms.add(ShareHelper.getPlatform(shareContent.platform));
        }
        return platforms;
    }

    @OnClick(R.id.iv_share_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        ShareContent shareContent = shareContents[position];
        ShareHelper.shareContent(this, shareContent);
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
