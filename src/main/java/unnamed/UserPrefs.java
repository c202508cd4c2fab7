/*
 * Keeps the logged-in user and a few flags in one preferences file named "CONSTANT" through
 * PreferencesUtils, one key per value. The user is stored as one object under KEY_USER. getUserId
 * and isLoggedIn derive their answers from that object, and AppNavigator reads and writes the user
 * through here.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.usercenter.entity.UserEntity;

public class UserPrefs {

    public static final String KEY_USER = "USER";

    /**
     * 用户当前已同意的协议
     */
    public static final String KEY_AGREED = "AGREED";

    // 手机号码最后一次充值的号码.
    public static final String KEY_LAST_RECHARGE_PHONE = "EXTRA_LAST_RECHARGE_PHONE";

    /**
     * 是否已酘阅邀请信息
     */
    public static final String KEY_INVITE_HAS_READ = "EXTRA_INVITE_HAS_READ";

    /**
     * 最近一次显示邀请赠优惠券弹窗时间记录
     */
    public static final String KEY_INVITE_SHARE_SURPRISE = "extra_show_invite_share_surprise";

    public static void saveUser(Context context, UserEntity user) {
        // A null user is saved the same way. AppNavigator.logout uses this to clear the login.
        PreferencesUtils.putObject(context, "CONSTANT", KEY_USER, user);
    }

    public static UserEntity getUser(Context context) {
        return (UserEntity) PreferencesUtils.getObject(context, "CONSTANT", KEY_USER);
    }

    public static void setAgreed(Context context, boolean agree) {
        PreferencesUtils.putBoolean(context, "CONSTANT", KEY_AGREED, agree);
    }

    public static boolean isAgreed(Context context) {
        // Defaults to false, so an install that never called setAgreed counts as not agreed.
        return PreferencesUtils.getBoolean(context, "CONSTANT", KEY_AGREED, false);
    }

    public static String getUserId(Context context) {
        UserEntity user = getUser(context);
        // Empty string when no user is stored, matching AppNavigator.getUserId.
        return user == null ? "" : user.userId;
    }

    public static boolean isLoggedIn(Context context) {
        return UserEntity.isLogin(getUser(context));
    }

    public static void clearUser(Context context) {
        // Skips the remove call when no user is stored.
        if (getUser(context) == null) return;
        PreferencesUtils.remove(context, "CONSTANT", KEY_USER);
    }

    public static void saveLastRechargePhone(Context context, String phone) {
        PreferencesUtils.putString(context, "CONSTANT", KEY_LAST_RECHARGE_PHONE, phone);
    }

    public static String getLastRechargePhone(Context context) {
        return PreferencesUtils.getString(context, "CONSTANT", KEY_LAST_RECHARGE_PHONE);
    }

    public static void setInviteHasRead(Context context, boolean hasRead) {
        PreferencesUtils.putBoolean(context, "CONSTANT", KEY_INVITE_HAS_READ, hasRead);
    }

    public static boolean isInviteHasRead(Context context) {
        // Defaults to false until setInviteHasRead stores a value.
        return PreferencesUtils.getBoolean(context, "CONSTANT", KEY_INVITE_HAS_READ, false);
    }

    public static void setInviteShareSurpriseTime(Context context, long mills) {
        PreferencesUtils.putLong(context, "CONSTANT", KEY_INVITE_SHARE_SURPRISE, mills);
    }

    public static long getInviteShareSurpriseTime(Context context) {
        // Returns 0 when no time has been recorded yet.
        return PreferencesUtils.getLong(context, "CONSTANT", KEY_INVITE_SHARE_SURPRISE, 0L);
    }

}
