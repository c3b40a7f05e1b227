/*
 * Serializable holder for a type code, a playUrl and a liveID, all filled by the constructor.
 */
package com.dranevel.entity.live;

import java.io.Serializable;

public class PlayData implements Serializable {
    public int type;
    public String playUrl;
    public int liveID;

    public PlayData(int type, String playUrl,int liveID) {
        this.type = type;
        this.playUrl = playUrl;
        this.liveID = liveID;
    }
}
