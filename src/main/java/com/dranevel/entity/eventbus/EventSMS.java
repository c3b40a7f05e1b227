/*
 * Pairs display text for the verification-code timer with a state code; the constructor does not
 * reject type values outside 0 to 2.
 */
package com.dranevel.entity.eventbus;

//获取验证码计时器变化后的信息的回调
public class EventSMS {

    public String sms;

    public int type;//0:发送0状态；1：倒计时; 2: 重新发送

    public EventSMS(String sms, int type) {
        this.sms = sms;
        this.type = type;
    }
}
