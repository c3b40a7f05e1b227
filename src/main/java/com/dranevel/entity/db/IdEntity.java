/*
 * Holds one public nullable Integer id with no accessors, which stays null until something assigns
 * it.
 */
package com.dranevel.entity.db;

public class IdEntity {

    public Integer id;

}
