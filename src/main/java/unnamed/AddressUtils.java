/*
 * Static helpers for an address entity: they pick one address from a list, check which fields are
 * filled in, and join region and street fields into display strings. getFullAddress builds on
 * getRegionText, so both skip empty parts in the same way. No method here throws on a null
 * argument.
 */
package unnamed;

import android.text.TextUtils;

import com.zb.android.fanba.usercenter.entity.AddressDao;

import java.util.List;

public class AddressUtils {

    /**
     * 获取首选地址
     */
    public static AddressDao getPrimaryAddress(List<AddressDao> addresses) {
        // A null or empty list gives null, with no fallback.
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        // The first non-null entry flagged primary wins; null entries are skipped in this loop.
        for (AddressDao addressDao : addresses) {
            if (addressDao != null && addressDao.isPrimary()) {
                return addressDao;
            }
        }
        // With no primary entry the first element is returned even when it is null, so [null, B]
        // with B not primary gives null.
        return addresses.get(0);
    }

    /**
     * 判断地址是否完整
     */
    public static boolean isAddressComplete(AddressDao addressDao) {
        // Only these five text fields are checked; city, distinct, town and street may be empty
        // and the address still counts as complete.
        return addressDao != null
                && !TextUtils.isEmpty(addressDao.id)
                && !TextUtils.isEmpty(addressDao.userId)
                && !TextUtils.isEmpty(addressDao.linkMan)
                && !TextUtils.isEmpty(addressDao.cellPhone)
                && !TextUtils.isEmpty(addressDao.state)
                ;
    }

    /**
     * Joins state, city, distinct and town with no separator, and an empty or null part adds
     * nothing. For example, state "A", city "B" and the rest null give "AB"; a null entity gives
     * "".
     */
    public static String getRegionText(AddressDao addressDao) {
        if (addressDao == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.isEmpty(addressDao.state) ? "" : addressDao.state)
                .append(TextUtils.isEmpty(addressDao.city) ? "" : addressDao.city)
                .append(TextUtils.isEmpty(addressDao.distinct) ? "" : addressDao.distinct)
                .append(TextUtils.isEmpty(addressDao.town) ? "" : addressDao.town);
        return builder.toString();
    }

    public static String getFullAddress(AddressDao addressDao) {
        if (addressDao == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The street field follows the region text directly, again with no separator.
        builder.append(getRegionText(addressDao))
                .append(TextUtils.isEmpty(addressDao.address) ? "" : addressDao.address);
        return builder.toString();
    }

    /**
     * 判断地址是否完整有效
     */
    public static boolean isRegionComplete(AddressDao addressDao) {
        // Each of the three levels needs a non-empty name and an id that is neither empty nor the
        // string "0"; town is not checked.
        return addressDao != null
                && !TextUtils.isEmpty(addressDao.stateId)
                && !TextUtils.isEmpty(addressDao.state)
                && !"0".equals(addressDao.stateId)
                && !TextUtils.isEmpty(addressDao.cityId)
                && !TextUtils.isEmpty(addressDao.city)
                && !"0".equals(addressDao.cityId)
                && !TextUtils.isEmpty(addressDao.distinctId)
                && !TextUtils.isEmpty(addressDao.distinct)
                && !"0".equals(addressDao.distinctId)
                ;
    }

}
