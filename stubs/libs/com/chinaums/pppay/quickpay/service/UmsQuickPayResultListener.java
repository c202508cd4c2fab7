/*
 * Stand-in for the ChinaUMS pay SDK's UmsQuickPayResultListener, which no registry serves.
 * Written from this app's caller (ScanCodePayHelper); only what it uses.
 */
package com.chinaums.pppay.quickpay.service;

import android.os.Bundle;

/** Receives the result of QuickPayService.scanCodePay: errCode ("0000" paid) and errInfo. */
public interface UmsQuickPayResultListener {
    void umsServiceResult(Bundle result);
}
