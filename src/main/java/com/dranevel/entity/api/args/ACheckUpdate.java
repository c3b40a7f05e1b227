/*
 * Update-check arguments; clientType starts as android, and the two IDs start as null.
 */
package com.dranevel.entity.api.args;

/**
 * 检查更新参数
 */
public class ACheckUpdate {

    public String clientType = "android";
    public Integer versionCode;
    public Integer corpID;

}
