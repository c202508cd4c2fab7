/*
 * Serializable set of client fields, most of them preset with string defaults.
 */
package com.zb.android.library.net.entity;

import java.io.Serializable;

public class ClientInfo implements Serializable {

    public String cookeiId;
    public String osvers;
    public String opera;
    public String model;
    public String usertoken = "";
    public String mid = "";
    public String ip = "";

    public String device = "fb_android";
    public String accessType = "wifi";
    public String version = "1.0.0";
    public String caller = "fb";

    public String os = "android";
    public String uid;
    public String vendor;

    /**
     * Keeps every default; cookeiId, osvers, opera, model, uid and vendor stay null until
     * assigned.
     */
    public ClientInfo() {

    }

    /**
     * Overrides only these five fields, and the rest keep their defaults; passing null replaces an
     * empty-string default with null.
     */
    public ClientInfo(String usertoken, String accessType, String version, String mid, String ip) {
        this.usertoken = usertoken;
        this.accessType = accessType;
        this.version = version;
        this.mid = mid;
        this.ip = ip;
    }
}
