/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Written from
 * this app's callers (LocationManager2, StoreListPresenter, StoreCityActivity, StoreNewFragment);
 * only what they use.
 */
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
