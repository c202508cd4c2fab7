package com.zb.android.backend.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.DistrictDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.IAdr;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.UrlUtil;

public class AddressStandInTest extends StandInTestBase {

    @Test
    public void addressIsSavedOverTheDistrictTreeThenUpdated() {
        UserEntity user = loggedIn("13700000011");
        IAdr adr = ApiClient.create2(IAdr.class);
        DistrictDao province = call(adr.cmdProvince(UrlUtil.buildParams((Map<String, String>) null))).data.get(0);
        DistrictDao city = call(adr.cmdCity(q("areaId", province.id))).data.get(0);
        List<DistrictDao> counties = call(adr.cmdCountry(q("areaId", city.id))).data;
        DistrictDao town = call(adr.cmdTown(q("areaId", counties.get(1).id))).data.get(1);

        AddressDao address = new AddressDao();
        address.userId = user.userId;
        address.linkMan = "张三";
        address.cellPhone = "13700000011";
        address.address = "望京西路2号";
        address.stateId = province.id;
        address.cityId = city.id;
        address.distinctId = counties.get(1).id;
        assertEquals("301", call(adr.saveOrUpdate(UrlUtil.buildRequestMap(address))).code);  // this county has towns
        address.townId = town.id;
        AddressDao saved = call(adr.saveOrUpdate(UrlUtil.buildRequestMap(address))).data.get(0);
        assertEquals("北京市北京市朝阳区望京街道", saved.getDescription());
        assertTrue(saved.isPrimary());

        saved.address = "望京西路3号";
        call(adr.saveOrUpdate(UrlUtil.buildRequestMap(saved)));
        List<AddressDao> mine = call(adr.queryByUserId(q("userId", user.userId))).data;
        assertEquals(1, mine.size());
        assertEquals("望京西路3号", mine.get(0).address);
        assertEquals(saved.id, call(adr.queryByAddressId(body("id", saved.id))).data.get(0).id);
    }
}
