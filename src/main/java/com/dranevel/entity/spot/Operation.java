/*
 * Serializable pair of an int type and an ok flag, set by the constructor.
 */
package com.dranevel.entity.spot;

import java.io.Serializable;

public class Operation implements Serializable {
    public int type;
    public boolean ok;

    public Operation(int type, boolean ok) {
        this.type = type;
        this.ok = ok;
    }
}
