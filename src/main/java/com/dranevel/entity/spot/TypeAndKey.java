/*
 * Has public fields and one setter; type is boxed, so null stays distinct from 0.
 */
package com.dranevel.entity.spot;

import java.io.Serializable;

/**
 * 搜索参数：搜索类型（null 表示由用户选择）和关键字。
 */
public class TypeAndKey implements Serializable {
    public Integer type;
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
