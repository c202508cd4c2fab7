/*
 * Maps an equity's channelType and type to the background, icon, color and click action of one
 * equity card, and formats its date and discount text. Each mapping starts from a default and
 * overrides it only when the object is non-null. For the background and icon the default depends
 * on orientation; for the color it is #FF7500. channelType 1 wins regardless of type, channelType
 * 0 branches on type, and any other channelType keeps the default. Types 1, 4 and 5 form one
 * group, 2 and 3 stand alone, and getEquityBackground and getEquityColor use this same grouping so
 * a card's background and accent color stay matched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.EquityDao;
import com.zb.android.fanba.recharge.activity.RechargeActivity;
import com.zb.android.library.utils.DateStyle;

import java.math.BigDecimal;

/**
 * 权益显示工具类
 */
public class EquityDisplayUtils {

    /**
     * Orientation codes for getEquityBackground and getEquityIcon; any other value makes both
     * return 0, since every branch there also tests orientation.
     */
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * 获取卡券背景
     * @param equityDao 卡券对象
     * @param orientation 背景方向
     * @return 返回卡券背景
     */
    public static int getEquityBackground(EquityDao equityDao, int orientation) {
        // 0 survives only for an orientation that is neither constant, because each later
        // assignment is also gated on orientation.
        int equityBackgroundResource = 0;
        if (orientation == ORIENTATION_HORIZONTAL) {
            equityBackgroundResource = R.mipmap.fb_equity_horizontal_orange_bg;
        } else if (orientation == ORIENTATION_VERTICAL) {
            equityBackgroundResource = R.mipmap.fb_equity_vertical_orange_bg;
        }
        // A null equity, a channelType other than 0 or 1, or channelType 0 with a type outside 1–5
        // keeps the orange default picked above.
        if (equityDao != null) {
            // channelType 1 takes the yellow background whatever its type is.
            if (equityDao.channelType == 1 && orientation == ORIENTATION_HORIZONTAL) {
                equityBackgroundResource = R.mipmap.fb_equity_horizontal_yellow_bg;
            } else if (equityDao.channelType == 1 && orientation == ORIENTATION_VERTICAL) {
                equityBackgroundResource = R.mipmap.fb_equity_vertical_yellow_bg;
            } else if (equityDao.channelType == 0) {
                switch (equityDao.type) {
                    // Type 2 sets the same orange resources as the default, so its result equals
                    // the null or unknown case.
                    case 2 :
                        if (orientation == ORIENTATION_HORIZONTAL) {
                            equityBackgroundResource = R.mipmap.fb_equity_horizontal_orange_bg;
                        } else if (orientation == ORIENTATION_VERTICAL) {
                            equityBackgroundResource = R.mipmap.fb_equity_vertical_orange_bg;
                        }
                        break;
                    case 3 :
                        if (orientation == ORIENTATION_HORIZONTAL) {
                            equityBackgroundResource = R.mipmap.fb_equity_horizontal_yellow_bg;
                        } else if (orientation == ORIENTATION_VERTICAL) {
                            equityBackgroundResource = R.mipmap.fb_equity_vertical_yellow_bg;
                        }
                        break;
                    // Types 1, 4 and 5 share the red background; getEquityColor groups them the
                    // same way with #FD404A.
                    case 1:
                    case 4:
                    case 5:
                        if (orientation == ORIENTATION_HORIZONTAL) {
                            equityBackgroundResource = R.mipmap.fb_equity_horizontal_red_bg;
                        } else if (orientation == ORIENTATION_VERTICAL) {
                            equityBackgroundResource = R.mipmap.fb_equity_vertical_red_bg;
                        }
                        break;
                }
            }
        }
        return equityBackgroundResource;
    }

    /**
     * The second argument is compared with the orientation constants: horizontal picks a gray
     * icon, vertical an orange or gold one. Type is never read. Only channelType 1 changes the
     * result, to the cion icons. channelType 0 reassigns exactly the defaults, so it behaves like
     * null or an unknown channel.
     */
    public static int getEquityIcon(EquityDao equityDao, int type) {
        int equityIcon = 0;
        if (type == ORIENTATION_HORIZONTAL) {
            equityIcon = R.mipmap.fb_equity_discounts_gray;
        } else if (type == ORIENTATION_VERTICAL) {
            equityIcon = R.mipmap.fb_equity_discounts_orange;
        }
        if (equityDao != null) {
            if (equityDao.channelType == 1) {
                if (type == ORIENTATION_HORIZONTAL) {
                    equityIcon = R.mipmap.fb_equity_cion_gray;
                } else if (type == ORIENTATION_VERTICAL) {
                    equityIcon = R.mipmap.fb_equity_cion_gold;
                }
            } else if (equityDao.channelType == 0) {
                if (type == ORIENTATION_HORIZONTAL) {
                    equityIcon = R.mipmap.fb_equity_discounts_gray;
                } else if (type == ORIENTATION_VERTICAL) {
                    equityIcon = R.mipmap.fb_equity_discounts_orange;
                }
            }
        }
        return equityIcon;
    }

    /**
     * Null or empty input returns "" without calling DateUtils; otherwise the text is read with
     * the YYYY_MM_DD_HH_MM_SS pattern and rewritten with the YYYY_DOT_MM_DOT_DD pattern.
     */
    public static String formatDateToDot(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return DateUtils.reformat(date, DateStyle.YYYY_MM_DD_HH_MM_SS.getValue(), DateStyle.YYYY_DOT_MM_DOT_DD.getValue());
    }

    /**
     * Multiplies the fraction by 10 and appends 折, e.g. 0.85 → 8.5 → "8.5折" and 0.8 → 8.0 → "8折".
     * A null discount returns null, so callers must check before setText.
     */
    public static SpannableString formatDiscount(BigDecimal discount) {
        if (discount == null) {
            return null;
        }
        double value = discount.doubleValue();
        value = value * 10;
        // Double.toString gives BigDecimal the short decimal text instead of the double's binary
        // expansion. stripTrailingZeros drops ".0", and toPlainString stops 10.0 from printing as
        // "1E+1".
        String su = new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString() + "折";
        int len = su.length();
        SpannableString sp = new SpannableString(su);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
        // Only the last character, the 折 suffix, is shrunk to 60%; len - 1 is never negative
        // because the suffix makes the string at least one character long.
        sp.setSpan(relativeSizeSpan, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    /**
     * Falls back to #FF7500 for null, an unknown channelType, or channelType 0 with a type outside
     * 1–5; channelType 1 and type 3 share #FFA400.
     */
    public static int getEquityColor(EquityDao equityDao) {
        int color = Color.parseColor("#FF7500");
        if (equityDao != null) {
            if (equityDao.channelType == 1) {
                color = Color.parseColor("#FFA400");
            } else if (equityDao.channelType == 0) {
                switch (equityDao.type) {
                    case 1:
                    case 4:
                    case 5:
                        color = Color.parseColor("#FD404A");
                        break;
                    case 2:
                        color = Color.parseColor("#FF7500");
                        break;
                    case 3:
                        color = Color.parseColor("#FFA400");
                        break;
                }
            }
        }
        return color;
    }

    /**
     * Returns null for a null equity or context and for combinations with no destination: an
     * unknown channelType, or channelType 0 with a type outside 1–5. Callers must accept a null
     * listener. The context passed in is kept by the listener and used at click time.
     */
    public static View.OnClickListener createEquityClickListener(EquityDao equityDao, Context context) {
        if (equityDao == null || context == null) {
            return null;
        }
        // Every listener navigates first and then posts EventMessages.RefreshEvent, which closes
        // the equity dialog.
        if (equityDao.channelType == 1) {
            // 返积分
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.getInstance().goToIntegralHome(context);
                    EventBusHelper.post(new EventMessages.RefreshEvent());
                }
            };
        } else if (equityDao.channelType == 0) {
            // Types 4 and 5 open RechargeActivity, type 1 calls openMainPage with 1, type 2 with
            // 3, and type 3 goes to the same integral home as channelType 1.
            switch (equityDao.type) {
                case 4:
                case 5:
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RechargeActivity.newInstance(context);
                            EventBusHelper.post(new EventMessages.RefreshEvent());
                        }
                    };
                case 1:
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentNavigator.openMainPage(context, 1);
                            EventBusHelper.post(new EventMessages.RefreshEvent());
                        }
                    };
                case 2:
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentNavigator.openMainPage(context, 3);
                            EventBusHelper.post(new EventMessages.RefreshEvent());
                        }
                    };
                case 3:
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppNavigator.getInstance().goToIntegralHome(context);
                            EventBusHelper.post(new EventMessages.RefreshEvent());
                        }
                    };
            }
        }
        return null;
    }
}
