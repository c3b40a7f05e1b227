/*
 * Holds name and ID-card number as text, plus the two card images as File objects.
 */
package com.dranevel.entity.api.args;

import java.io.File;

/**
 * 实名认证参数：姓名、身份证号和身份证正反面照片文件（以 multipart 上传）
 */
public class ARealName {

    private String name;
    private String idcard;
    /**
     * A File names a path and does not hold the image bytes, so the file must still exist when the
     * request is built from it.
     */
    private File faceData;
    private File backData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public File getFaceData() {
        return faceData;
    }

    public void setFaceData(File faceData) {
        this.faceData = faceData;
    }

    public File getBackData() {
        return backData;
    }

    public void setBackData(File backData) {
        this.backData = backData;
    }
}
