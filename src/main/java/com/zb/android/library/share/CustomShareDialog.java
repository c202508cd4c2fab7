/*
 * Full-screen dialog that shows share channels in a grid and shares a web page to the channel
 * tapped. The channel list is fixed during construction: WeChat Moments and WeChat are added only
 * when WeChat is available. Otherwise the list stays empty, and show() reports an error instead of
 * appearing. NORMAL mode shares one UMWeb to every channel, while EXTEND mode looks up a UMWeb for
 * each channel in a map. Tapping a channel or the close button dismisses the dialog. dismiss drops
 * the activity, media and listener references, so the dialog is not meant to be shown again.
 */
package com.zb.android.library.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseDialog;
import com.zb.android.library.R;
import unnamed.ShareHelper;
import unnamed.ShareMediaAdapter;

/**
 * <B>说明：</B>
 * <p>
 * 自定义分享列表弹窗
 */

public class CustomShareDialog extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private List<SHARE_MEDIA> shareChannels = new ArrayList<>();

    private Activity activity;

    private UMWeb webMedia;

    private Map<SHARE_MEDIA, UMWeb> extendedMedias;

    private UMShareListener shareListener;

    /**
     * Set by whichever constructor is used: NORMAL reads webMedia and EXTEND reads extendedMedias,
     * and the other field stays null.
     */
    private Type type;


    public CustomShareDialog(final Activity activity, UMWeb webMedia, UMShareListener shareListener) {

        super(activity, R.style.ShareDialogStyle);
        this.activity = activity;
        this.webMedia = webMedia;
        this.shareListener = shareListener;

        this.type = Type.NORMAL;
        initView();
    }

    public CustomShareDialog(final Activity activity, Map<SHARE_MEDIA, UMWeb> extendedMedias, UMShareListener shareListener) {

        super(activity, R.style.ShareDialogStyle);
        this.activity = activity;
        this.extendedMedias = extendedMedias;
        this.shareListener = shareListener;

        this.type = Type.EXTEND;
        initView();
    }

    private void initView() {

        setContentView(R.layout.custom_share_board);
        findViewById(R.id.csb_iv_share_close).setOnClickListener(this);
        GridView shareGridLayout = (GridView) findViewById(R.id.csb_gv_share_medias);
        if (ShareHelper.isPlatformAvailable(activity, SHARE_MEDIA.WEIXIN)) {
            shareChannels.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareChannels.add(SHARE_MEDIA.WEIXIN);
        }

        ShareMediaAdapter adapter = new ShareMediaAdapter(getContext(), shareChannels);
        // A transparent selector removes the grid's default pressed highlight.
        shareGridLayout.setSelector(new ColorDrawable(0));
        shareGridLayout.setAdapter(adapter);
        shareGridLayout.setOnItemClickListener(this);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window takes the whole display width and height.
        attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
        attributes.height = activity.getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.csb_iv_share_close) {

            if (this.shareListener != null) {
                // Closing counts as a cancel, and the listener gets null for the platform.
                this.shareListener.onCancel(null);
            }

            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SHARE_MEDIA mediaItem = (SHARE_MEDIA) parent.getItemAtPosition(position);
        if (mediaItem != null) {
            switch (type) {
                case NORMAL:
                    ShareHelper.doShare(activity, mediaItem, webMedia, this.shareListener);
                    break;
                case EXTEND:
                    // A channel missing from the map shares nothing, yet the dialog is still
                    // dismissed below.
                    if (this.extendedMedias != null && this.extendedMedias.containsKey(mediaItem)) {
                        ShareHelper.doShare(activity, mediaItem, this.extendedMedias.get(mediaItem), this.shareListener);
                    }
                    break;
            }

            dismiss();
        }
    }

    @Override
    public void show() {

        if (this.shareChannels == null || this.shareChannels.isEmpty()) {

            if (this.shareListener != null) {
                // The listener gets the error with a null platform, and the user also sees a toast
                // with the same message.
                this.shareListener.onError(null, new Throwable(getContext().getString(R.string.custom_share_channel_error)));
            }
            Toast.makeText(getContext().getApplicationContext(),
                    getContext().getString(R.string.custom_share_channel_error),
                    Toast.LENGTH_SHORT).show();

            // dismiss runs here even though the dialog was never shown, which also clears its
            // references.
            dismiss();

        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {

        this.activity = null;
        this.webMedia = null;
        if (this.extendedMedias != null) {
            // The map was stored by reference, so clearing it also empties the map the caller
            // passed in.
            this.extendedMedias.clear();
            this.extendedMedias = null;
        }
        this.shareListener = null;
        super.dismiss();
    }

    public enum Type {

        NORMAL, EXTEND
    }
}
