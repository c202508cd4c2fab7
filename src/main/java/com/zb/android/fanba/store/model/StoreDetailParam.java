/*
 * Request parameters for fetching one store's details by its id.
 */
package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BasicParam;

public class StoreDetailParam extends BasicParam {

    public String storeId;
}
