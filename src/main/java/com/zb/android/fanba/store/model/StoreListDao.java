package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.util.List;

/**
 * 店铺列表dao
 */

public class StoreListDao extends BaseEntity {
    /**
     * 状态:false请求失败，请重试
     */
    public boolean flag;
    /**
     * 返回数据(跟随flag返回)
     */
    public List<StoreDao> list;
}
