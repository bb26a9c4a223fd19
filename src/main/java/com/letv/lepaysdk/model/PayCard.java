/*
 * Carries the bank-card payment request fields as plain strings, filled through setters and read
 * by CardPayHelper.cardParams, which maps each field to a request parameter of the same snake_case
 * name.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

/**
 * 银行卡支付的请求参数
 */
public class PayCard implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as null until set. NetworkManager.encode drops null values, so any field
     * left unset is simply left out of the request rather than sent empty.
     */
    private String cardno, owner, idcard, phone, validdate, change, verifycode, cvv2, bind_id, channel_id,
            lepay_order_no, merchant_business_id;

    public String getCardno() { return cardno; }
    public void setCardno(String v) { cardno = v; }
    public String getOwner() { return owner; }
    public void setOwner(String v) { owner = v; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String v) { idcard = v; }
    public String getPhone() { return phone; }
    public void setPhone(String v) { phone = v; }
    public String getValiddate() { return validdate; }
    public void setValiddate(String v) { validdate = v; }
    public String getChange() { return change; }
    public void setChange(String v) { change = v; }
    public String getVerifycode() { return verifycode; }
    public void setVerifycode(String v) { verifycode = v; }
    public String getCvv2() { return cvv2; }
    public void setCvv2(String v) { cvv2 = v; }
    public String getBind_id() { return bind_id; }
    public void setBind_id(String v) { bind_id = v; }
    public String getChannel_id() { return channel_id; }
    public void setChannel_id(String v) { channel_id = v; }
    public String getLepay_order_no() { return lepay_order_no; }
    public void setLepay_order_no(String v) { lepay_order_no = v; }
    public String getMerchant_business_id() { return merchant_business_id; }
    public void setMerchant_business_id(String v) { merchant_business_id = v; }
}
