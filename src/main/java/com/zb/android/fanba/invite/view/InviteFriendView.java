/*
 * Shows the list of invited friends and lets the user send SMS reminders to all of them in one
 * batch. setData takes one of two paths: it either switches the status frame to its empty state,
 * whose reload action opens a three-way share, or it rebuilds the RecyclerView rows and wires up
 * the reminder button. The button asks for confirmation in a dialog, then calls the presenter
 * built in init, which can answer through the SmsBatchView methods at the end of the class.
 */
package com.zb.android.fanba.invite.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.adapter.InviteFriendItem;
import com.zb.android.fanba.invite.model.InviteRecordDao;
import com.zb.android.fanba.invite.model.PopularizeActivityDao;
import com.zb.android.fanba.invite.widget.InviteStatusFrameLayout;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.ui.textview.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.ClickGuard;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.InviteTabHelper;
import unnamed.ItemTypeAdapter;
import unnamed.BaseAdapterItem;
import unnamed.ReloadListener;
import android.support.annotation.Nullable;
import unnamed.SelectionListener;
import unnamed.ShareHelper;
import unnamed.SmsBatchContract;
import unnamed.SmsBatchPresenterImpl;
import unnamed.ToastUtils;

public class InviteFriendView extends LinearLayout implements SmsBatchContract.SmsBatchView {

    @BindView(R.id.root_fl)
    InviteStatusFrameLayout rootFl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.patch_notify_tv)
    ShapeTextView patchNotifyTv;
    private ItemTypeAdapter mAdapter;

    private List<BaseAdapterItem> mItems = new ArrayList<>();
    /**
     * Created in init with this view passed as its SmsBatchView, so the presenter can report back
     * through the callbacks below.
     */
    private SmsBatchContract.SmsBatchPresenter presenter;

    public InviteFriendView(Context context) {
        this(context, null);
    }

    public InviteFriendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InviteFriendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.inflate(getContext(), R.layout.invite_friend_view, this);
        ButterKnife.bind(this);

        // recycler
        recyclerView.setLayoutManager(InviteTabHelper.createNoScrollLayoutManager(context));

        mAdapter = new ItemTypeAdapter<>(mItems);
        recyclerView.setAdapter(mAdapter);

        presenter = new SmsBatchPresenterImpl(context, this);
    }

    /**
     * activityDao feeds both the share action and the SMS request. The empty branch returns early,
     * so on that path the reminder button gets no listener.
     */
    public void setData(List<InviteRecordDao> data, final PopularizeActivityDao activityDao) {
        if (data == null || data.isEmpty()) {
            rootFl.setOnReloadListener(new ReloadListener() {
                @Override
                public void onReload() {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        // Runs only when the host context is an Activity. The third entry uses
                        // qrCodeTitle, while the first two use shareTitle, and the trailing 1, 2
                        // and 3 differ per entry.
                        ShareHelper.shareContents((Activity) context,
                                new ShareContent(activityDao.shareTitle, activityDao.shareContent,
                                        activityDao.shareLink, activityDao.shareImageUrl, 1),
                                new ShareContent(activityDao.shareTitle, activityDao.shareContent,
                                        activityDao.shareLink, activityDao.shareImageUrl, 2),
                                new ShareContent(activityDao.qrCodeTitle, activityDao.shareContent,
                                        activityDao.shareLink, activityDao.shareImageUrl, 3));
                    }
                }
            });

            rootFl.showEmpty();

            return;
        }

        // Rows are replaced, not appended. The adapter holds this same mItems list, so
        // notifyDataSetChanged shows the rebuilt rows.
        mItems.clear();
        for (int i = 0; i < data.size(); i++) {
            InviteFriendItem item = new InviteFriendItem(data.get(i));
            mItems.add(item);
        }

        mAdapter.notifyDataSetChanged();
        rootFl.showContent();

        // Each call installs a new listener that replaces the previous one, so the activity id
        // sent is always the one from the latest setData.
        patchNotifyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when ClickGuard.checkRepeatClick returns false for this
                // view id with a 2000 ms window.
                if (!ClickGuard.checkRepeatClick(R.id.patch_notify_tv, 2000L)) {
                    DialogParams dialogOptions = new DialogParams("将要给你邀请的好友发送短信提醒",
                            "取消", "确定", (byte) 2);

                    DialogUtil.show(getContext(), dialogOptions, new NormalDialog(getContext()), new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object value, boolean checked, int id) {
                            // The dialog is dismissed for every selection. Only id 2 goes on to
                            // send the SMS batch, and any other id just closes it.
                            DialogUtil.dismissCurrent();

                            switch (id) {
                                case 2:
                                    // 发送短信
                                    presenter.sendBatchSms(AppNavigator.getInstance().getUserId(getContext()), activityDao.id);
                                    break;
                            }
                        }
                    }, false);

                }
            }
        });

    }

    /**
     * These SmsBatchView members do nothing here, and getLayoutID returns 0 since init inflates
     * the layout itself.
     */
    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initSaveInstance(Bundle savedInstanceState) {

    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void OnbatchSendSmsSuccess() {
        ToastUtils.showToast(getContext(), "发送成功");
    }

    @Override
    public void OnbatchSendSmsFailed(MsgTO msgTO) {

    }
}
