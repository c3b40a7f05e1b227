/*
 * Has the same fields as EventCheckUpdate but is a separate type, so the home-screen update check
 * can be received apart from the general one.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.RCheckUpdate;

//检查Home App版本更新返回
public class EventHomeCheckUpdate {

    public RCheckUpdate rCheckUpdate;

    public boolean showDialog;

    public EventHomeCheckUpdate(RCheckUpdate rCheckUpdate, boolean showDialog) {
        this.rCheckUpdate = rCheckUpdate;
        this.showDialog = showDialog;
    }
}
