/*
 * Holds three notice texts, noticeNm, noticeMaster and noticeAux, which ProductDetailRemindView
 * copies into its three text views.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BaseEntity;

public class ProductDetailRemindDao extends BaseEntity {

    public String noticeNm;
    public String noticeMaster;
    public String noticeAux;

}
