/*
 * Serializable holder for two strings, sms and psw, set in the constructor and read or replaced
 * through plain getters and setters.
 */
package com.dranevel.entity.user;

import java.io.Serializable;

/**
 * 登陆账户实体
 */
public class Account implements Serializable {
  private String sms;
  private String psw;

  public Account(String sms, String psw) {
    this.sms = sms;
    this.psw = psw;
  }

  public String getSms() {
    return sms;
  }

  public void setSms(String sms) {
    this.sms = sms;
  }

  public String getPsw() {
    return psw;
  }

  public void setPsw(String psw) {
    this.psw = psw;
  }
}
