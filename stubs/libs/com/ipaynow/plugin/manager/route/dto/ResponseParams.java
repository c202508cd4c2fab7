/*
 * Stand-in for the ipaynow plugin's ResponseParams, which no registry serves. Written from this
 * app's caller (IpaynowPayHelper); only what it uses.
 */
package com.ipaynow.plugin.manager.route.dto;

/** A payment result: respCode 00 paid, 01 failed, 02 cancelled, 03 unknown. */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
