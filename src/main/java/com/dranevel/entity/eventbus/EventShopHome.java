/*
 * Wraps one ShopHomeData result for the home business-circle section in a public field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.ShopHomeData;

//首页商圈返回
public class EventShopHome {
    public ShopHomeData shopHomeData;

    public EventShopHome(ShopHomeData shopHomeData) {
        this.shopHomeData = shopHomeData;
    }
}
