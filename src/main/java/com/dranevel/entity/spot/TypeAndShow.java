/*
 * Serializable pair of an int type and a showBottomBar flag. The no-argument constructor leaves
 * type 0 and the flag false, and toString prints both fields.
 */
package com.dranevel.entity.spot;

import java.io.Serializable;

public class TypeAndShow implements Serializable {
  public boolean showBottomBar;
  public int type;

  public TypeAndShow(int type, boolean showBottomBar) {
    this.type = type;
    this.showBottomBar = showBottomBar;
  }

  public TypeAndShow() {
  }

  @Override public String toString() {
    return "TypeAndShow{" +
            "type=" + type +
            ", showBottomBar=" + showBottomBar +
            '}';
  }
}
