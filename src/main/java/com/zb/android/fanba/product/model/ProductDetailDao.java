/*
 * Extends a product with detail data: image lists, comparison mall entries, finance offers, sales
 * count, share link, ad tips and a notice. getFinanceProductStatus classifies the finance list.
 */
package com.zb.android.fanba.product.model;

import java.util.List;

public class ProductDetailDao extends ProductDao {

    public static final int STATUS_FINANCE_NOT_IN_TIME = 1;
    /**
     * 资产精选为空
     */
    public static final int STATUS_FINANCE_PROD_NULL = 2;
    /**
     * 其他
     */
    public static final int STATUS_FINANCE_OTHERS = 3;

    public List<String> detailImgList;
    public List<String> bannerImgList;
    public List<ProductDetailMallDao> mallList;

    public List<FinanceDao> txsProductList;
    public int saledNum;
    public String shareUrl;
    public String adTips;
    public ProductDetailRemindDao notice;

    /**
     * Maps the finance list to a status. A null detail gives STATUS_FINANCE_PROD_NULL, and a null
     * list gives STATUS_FINANCE_NOT_IN_TIME. An empty list gives STATUS_FINANCE_PROD_NULL, and one
     * or more entries give STATUS_FINANCE_OTHERS.
     */
    public static int getFinanceProductStatus(ProductDetailDao detailDao) {
        int status = STATUS_FINANCE_PROD_NULL;
        if (detailDao != null) {
            if (detailDao.txsProductList == null) {
                status = STATUS_FINANCE_NOT_IN_TIME;
            } else if (detailDao.txsProductList.size() > 0) {
                status = STATUS_FINANCE_OTHERS;
            }
        }
        return status;
    }

}
