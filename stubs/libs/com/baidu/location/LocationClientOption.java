/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Written from
 * this app's callers (LocationManager2); only what they use.
 */
package com.baidu.location;

/** How a LocationClient should locate; this stand-in locates one way whatever is set here. */
public class LocationClientOption {

    /**
     * Only Hight_Accuracy exists here; the SDK's enum also offers Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
