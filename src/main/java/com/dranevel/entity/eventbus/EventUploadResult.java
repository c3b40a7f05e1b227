/*
 * Pairs an int type code with the result string returned by the image server upload, both set by
 * the constructor.
 */
package com.dranevel.entity.eventbus;

//选择上传图片--》上传至图片服务器返回的实体类
public class EventUploadResult {

    public int type;

    public String result;

    public EventUploadResult(int type,String result) {
        this.type = type;
        this.result = result;
    }
}
