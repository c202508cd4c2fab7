/*
 * Static entry point for sharing through the share SDK. initSdk configures the SDK, getPlatform
 * supplies the icon and label of each share choice, and shareContents/shareContent route a
 * ShareContent by its platform value to a web-link share or to a QR dialog. shareContent records
 * the calling activity in the static shareActivity before sharing. The single shareListener reads
 * that field to show the loading dialog and result toasts, and to close the activity when it is
 * the ShareActivity picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.dialog.QrShareDialog;
import com.zb.android.fanba.share.ShareActivity;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.fanba.share.data.SharePlatform;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    /**
     * Keys equal the SharePlatform ids and the platform values that shareContent switches on (1,
     * 2, 3).
     */
    private static Map<Integer, SharePlatform> platforms = new HashMap<Integer, SharePlatform>() {
        {
            put(1, new SharePlatform(1, R.mipmap.share_wechat_friend, R.string.custom_share_channel_wx));
            put(2, new SharePlatform(2, R.mipmap.share_wechat_circle, R.string.custom_share_channel_wxcircle));
            put(3, new SharePlatform(3, R.mipmap.share_qr, R.string.custom_share_channel_qr));
        }
    };

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * 初始化分享SDK
     * @param context
     * @param debugMode 打印日志控制开关
     */
    public static void initSdk(Context context, boolean debugMode) {
        Config.DEBUG = debugMode;

        // The app key comes from the manifest meta-data UMENG_APPKEY, with a fixed fallback when
        // that entry is missing or empty.
        String umengAppKey = MetaDataUtils.getMetaData(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(umengAppKey)) {
            umengAppKey = "YOUR_UMENG_APPKEY";
        }
        UMShareAPI.init(context, umengAppKey);
        PlatformConfig.setWeixin(WECHAT_APP_ID, WECHAT_APP_SECRET);
    }

    /**
     * Returns null for any id other than 1, 2 and 3.
     */
    public static SharePlatform getPlatform(int id) {
        return platforms.get(id);
    }

    /**
     * 分享内容，多个内容时进入分享页面选择
     */
    public static void shareContents(Activity activity, ShareContent... contents) {
        // More than one item opens ShareActivity so the user can pick, and exactly one is shared
        // directly. An empty array reaches contents[0] and throws ArrayIndexOutOfBoundsException.
        if (contents.length > 1) {
            ShareActivity.share(activity, contents);
        } else {
            shareContent(activity, contents[0]);
        }
    }

    /**
     * 判断平台应用是否可用：是否安装和平台是否可用
     */
    public static boolean isPlatformAvailable(Activity activity, SHARE_MEDIA platform) {
        if (activity == null || platform == null) {
            return false;
        }

        UMShareAPI umShareAPI = UMShareAPI.get(activity.getApplicationContext());
        // All three checks must pass: the SDK instance exists, the app is installed, and the SDK
        // supports sharing to it.
        return (umShareAPI != null) && umShareAPI.isInstall(activity, platform) && umShareAPI.isSupport(activity, platform);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 底层分享方法
    ///////////////////////////////////////////////////////////////////////////

    // 保存分享的Activity实例，用来在分享的回调中展示提示信息
    private static Activity shareActivity;

    /**
     * Toasts are dropped while no activity has been recorded.
     */
    private static void showToast(String message) {
        if (shareActivity != null) {
            ToastUtils.showToast(shareActivity, message);
        }
    }

    /**
     * Only the ShareActivity picker is finished and forgotten. Any other caller activity stays
     * open and stays referenced by shareActivity.
     */
    private static void finishShareActivity() {
        if (shareActivity instanceof ShareActivity) {
            shareActivity.finish();
            shareActivity = null;
        }
    }

    /**
     * Callbacks for shares started by shareContent. onStart shows the loading dialog on
     * shareActivity. Result, error and cancel each dismiss it, show their own toast and close the
     * picker page.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LoadingDialogManager.show(shareActivity);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LoadingDialogManager.dismiss();
            showToast("分享成功啦");
            finishShareActivity();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LoadingDialogManager.dismiss();
            showToast("分享失败啦");
            finishShareActivity();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LoadingDialogManager.dismiss();
            showToast("分享取消啦");
            finishShareActivity();
        }
    };

    public static void shareContent(final Activity activity, final ShareContent item) {
        // Recorded before the switch so the listener callbacks can find the activity. It is set
        // even when the platform value matches no case and nothing is shared.
        shareActivity = activity;
        switch (item.platform) {
            case 1:
                if (isPlatformAvailable(activity, SHARE_MEDIA.WEIXIN)) {
                    doShare(activity, SHARE_MEDIA.WEIXIN, item, shareListener);
                } else {
                    DialogUtil.showMessageWithTitle(activity, R.string.cap_wx_not_installed_share, R.string.dialog_confirm);
                }
                break;
            case 2:
                // Moments sharing is gated on the WEIXIN availability check rather than on
                // WEIXIN_CIRCLE.
                if (isPlatformAvailable(activity, SHARE_MEDIA.WEIXIN)) {
                    doShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, item, shareListener);
                } else {
                    DialogUtil.showMessageWithTitle(activity, R.string.cap_wx_not_installed_share, R.string.dialog_confirm);
                }
                break;
            case 3:
                // The QR choice shows a dialog built from the url and title and bypasses
                // shareListener, so no toast or finish follows.
                new QrShareDialog(activity, item.url, item.title).show();
                break;
        }
    }

    public static void doShare(Activity activity, SHARE_MEDIA platform, ShareContent item, UMShareListener listener) {
        // A null or empty imageUrl falls back to the square app logo resource as the link
        // thumbnail.
        UMImage logoImage = TextUtils.isEmpty(item.imageUrl) ?
                new UMImage(activity, R.mipmap.ic_app_logo_square) :
                new UMImage(activity, item.imageUrl);
        UMWeb web = new UMWeb(item.url, item.title, item.description, logoImage);
        doShare(activity, platform, web, listener);
    }

    public static void doShare(Activity activity, SHARE_MEDIA platform, UMWeb web, UMShareListener listener) {
        // Builds and starts the SDK share, and the outcome arrives on the given listener.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

}
