package com.zb.android.fanba.order.model;

/**
 * Order submission parameters extended with a txs product id, days and a currency amount.
 */
public class SubmitFinanceOrderParam extends SubmitOrderParam{
    public String txsProductId;
    public int days;
    public double currency;
}
