package com.dranevel.entity.live;

import java.io.Serializable;

/**
 *  播放数据的实体
 *
 */
public class TCPlayData implements Serializable {
}
