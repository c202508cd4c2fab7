/*
 * Groups small payload classes. Each is a plain holder whose public fields are set by its
 * constructor. They carry login and switch flags, user updates with a code and a message, bare
 * signals such as exit, reload, refresh and clear, and selected finance, product, city, address
 * and coupon objects. Some classes declare int mode or type constants that receivers compare with
 * a field.
 */
package unnamed;

import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;

public class EventMessages {

    public static class LoginStateEvent {
        public boolean enabled;

        public LoginStateEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class UserUpdateEvent {
        public UserEntity user;
        public int code;
        public String message;

        /**
         * The code and message travel next to the user object, stored exactly as given.
         */
        public UserUpdateEvent(UserEntity user, int code, String message) {
            this.user = user;
            this.code = code;
            this.message = message;
        }
    }

    public static class SwitchEvent {
        public boolean enabled;

        public SwitchEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * This class carries no data; its type alone is the signal.
     */
    public static class ExitEvent {
    }

    public static class ReloadEvent {
    }

    public static class RefreshEvent {
    }

    public static class ClearEvent {
    }

    public static class FinanceEvent {
        public FinanceDao finance;

        public FinanceEvent(FinanceDao finance) {
            this.finance = finance;
        }
    }

    public static class ProductSelectEvent {
        public static final int modeFirst = 1;
        public static final int modeSecond = 2;

        public ProductDao product;
        public int count;

        /**
         * The count is stored as given, with no range check.
         */
        public ProductSelectEvent(ProductDao product, int count) {
            this.product = product;
            this.count = count;
        }
    }

    public static class MessageEvent {
        public String text;

        public MessageEvent(String text) {
            this.text = text;
        }
    }


    public static class StoreCityEvent {
        public StoreCityDao city;

        public StoreCityEvent(StoreCityDao city) {
            this.city = city;
        }
    }

    public static class TitleEvent {
        public String title;

        public TitleEvent(String title) {
            this.title = title;
        }
    }

    public static class LoadingEvent {
        /**
         * The false initializer is always replaced, because the only constructor sets loading.
         */
        public boolean loading = false;

        public LoadingEvent(boolean loading) {
            this.loading = loading;
        }
    }

    public static class PaymentChoiceEvent {

        /**
         * These are the values for mode. Both helpers below also require selected, so an
         * unselected event matches neither.
         */
        public static final int MODE_NONE = 0;

        public static final int MODE_SELECTED = 1;


        public boolean selected = false;

        public int mode = MODE_NONE;

        public PaymentChoiceEvent(boolean selected,int mode) {
            this.selected = selected;
            this.mode = mode;
        }

        public boolean isNoneMode(){
            // For example, (true, MODE_NONE) gives true, while (false, MODE_NONE) and (true,
            // MODE_SELECTED) give false.
            return selected && mode == MODE_NONE;
        }

        public boolean isSelectedMode(){
            return selected && mode == MODE_SELECTED;
        }
    }

    public static class PageEvent {
        public static final int typeA = 1;
        public static final int typeB = 2;
        public static final int typeC = 3;

        /**
         * typeB is only the field's starting value, because both constructors overwrite type with
         * the argument.
         */
        public int type = typeB;
        public String tag;
        public int flag;

        /**
         * With this constructor, tag stays null and flag stays 0.
         */
        public PageEvent(int type) {
            this.type = type;
        }

        public PageEvent(int type, String tag, int flag) {
            this.type = type;
            this.tag = tag;
            this.flag = flag;
        }
    }


    public static class AddressSelectEvent {
        public AddressDao address;
        public AddressSelectEvent(AddressDao address){
            this.address = address;
        }
    }

    public static class CouponSelectEvent {
        public CouponDao coupon;

        public CouponSelectEvent(CouponDao coupon) {
            this.coupon = coupon;
        }
    }
}
