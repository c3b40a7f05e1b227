/*
 * Holds one advanced-filter option as three strings, each stored and returned as given.
 */
package com.dranevel.entity.db;

/**
 * 高级筛选的一个选项：显示名称 name，对应的查询字段 filter（如 "isBail"、"classify"）和取值 value。
 */
public class SeniorSelect {

    private String name;
    /**
     * Names the query field, so filter and value together form one field-value pair of the query.
     */
    private String filter;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
