/*
 * Shows up to three share-reward records with a button that opens the share sheet, or an empty
 * state that offers the same share. setData picks the branch. Null or empty data goes to
 * showEmpty, which sets the image and message and points the reload action at share. Otherwise the
 * rows are rebuilt into mItems, the list the adapter from init also holds. Both paths reach share
 * only when the host context is an Activity.
 */
package com.zb.android.fanba.invite.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.adapter.InviteShareItem;
import com.zb.android.fanba.invite.model.PopularizeActivityDao;
import com.zb.android.fanba.invite.model.ShareRewardRecordDao;
import com.zb.android.fanba.invite.widget.InviteStatusFrameLayout;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.library.ui.textview.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.Nullable;
import unnamed.InviteTabHelper;
import unnamed.ShareHelper;
import unnamed.ItemTypeAdapter;
import unnamed.BaseAdapterItem;
import unnamed.ReloadListener;

public class InviteShareView extends LinearLayout {

    @BindView(R.id.root_fl)
    InviteStatusFrameLayout rootFl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.to_share_tv)
    ShapeTextView toShareTv;
    private ItemTypeAdapter mAdapter;

    private List<BaseAdapterItem> mItems = new ArrayList<>();

    public InviteShareView(Context context) {
        this(context, null);
    }

    public InviteShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InviteShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * inflate must come before ButterKnife.bind, which needs the inflated children to fill the
     * fields that the recycler setup uses.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.inflate(getContext(), R.layout.invite_share_view, this);
        ButterKnife.bind(this);

        // recycler
        recyclerView.setLayoutManager(InviteTabHelper.createNoScrollLayoutManager(context));

        mAdapter = new ItemTypeAdapter<>(mItems);
        recyclerView.setAdapter(mAdapter);
    }

    public void setData(List<ShareRewardRecordDao> data, final PopularizeActivityDao activityDao) {
        if (data == null || data.isEmpty()) {
            showEmpty(activityDao);
            return;
        }


        // Rows are replaced in place. The adapter holds this same list, so notifyDataSetChanged is
        // needed to show the new rows.
        mItems.clear();
        // 显示3条
        int size = data.size() > 3 ? 3 : data.size();
        for (int i = 0; i < size; i++) {
            InviteShareItem item = new InviteShareItem(data.get(i));
            mItems.add(item);
        }

        mAdapter.notifyDataSetChanged();
        rootFl.showContent();

        // Each call replaces this listener, so the button shares the activityDao from the latest
        // setData.
        toShareTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context instanceof Activity) {
                    share(context, activityDao);
                }

            }
        });
    }

    /**
     * Precondition: context must be an Activity, or the cast throws, so both callers check
     * instanceof first. The three entries carry the same title, text, link and image, and differ
     * only in the last argument.
     */
    private void share(Context context, PopularizeActivityDao activityDao) {
        ShareHelper.shareContents((Activity) context,
                new ShareContent(activityDao.shareTitle, activityDao.shareContent,
                        activityDao.shareLink, activityDao.shareImageUrl, 1),
                new ShareContent(activityDao.shareTitle, activityDao.shareContent,
                        activityDao.shareLink, activityDao.shareImageUrl, 2),
                new ShareContent(activityDao.shareTitle, activityDao.shareContent,
                        activityDao.shareLink, activityDao.shareImageUrl, 3));
    }

    /**
     * setEmpty sets the image, message and flag before showEmpty displays them. The reload
     * listener then routes the empty state's action to share.
     */
    private void showEmpty(final PopularizeActivityDao activityDao) {
        rootFl.setEmpty(R.mipmap.invite_share_empty, "暂无排名快去邀请好友吧！", true);
        rootFl.showEmpty();
        rootFl.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload() {
                Context context = getContext();
                if (context instanceof Activity) {
                    share(context, activityDao);
                }
            }
        });
    }
}
