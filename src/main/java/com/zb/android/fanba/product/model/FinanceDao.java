/*
 * Holds one finance offer as plain fields: amounts, payable sum, rate, investment bounds,
 * remaining amount, duration and product id.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BaseEntity;

public class FinanceDao extends BaseEntity {
    public String title;
    public String investment;
    public double amount;
    public double payable;
    public double rate;
    public double amount_min;
    public double amount_max;
    public double remaining_amount;
    public int duration;
    public String product_id;
}
