/*
 * Pairs an RCheckUpdate result with a showDialog flag, so the receiver decides whether to show a
 * dialog for that result.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.RCheckUpdate;

//检查App版本更新返回
public class EventCheckUpdate {

    public RCheckUpdate rCheckUpdate;

    public boolean showDialog;

    public EventCheckUpdate(RCheckUpdate rCheckUpdate, boolean showDialog) {
        this.rCheckUpdate = rCheckUpdate;
        this.showDialog = showDialog;
    }
}
