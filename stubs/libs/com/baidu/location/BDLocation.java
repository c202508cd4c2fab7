/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Written from
 * this app's callers (LocationManager2, StoreListPresenter, StoreCityActivity, StoreNewFragment);
 * only what they use.
 */
package com.baidu.location;

/** One fix: its type says whether it succeeded; a failed one has no place. */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String province;
    private final String city;
    private final double latitude;
    private final double longitude;

    /**
     * Package-private here, so only LocationClient builds fixes; the SDK's class has a public
     * constructor and setters.
     */
    BDLocation(int locType, String province, String city, double latitude, double longitude) {
        this.locType = locType;
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
