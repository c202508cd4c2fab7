/*
 * Stand-in for the ipaynow plugin's ReceivePayResult, which no registry serves. Written from this
 * app's caller (IpaynowPayHelper); only what it uses.
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/** Receives the result of IpaynowPlugin.pay. */
public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams response);
}
