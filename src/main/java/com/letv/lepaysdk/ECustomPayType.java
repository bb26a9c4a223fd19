/*
 * A plain two-constant enum; LePayConfig leaves its field null by default.
 */
package com.letv.lepaysdk;

/**
 * 定制收银台只显示的支付方式（LePayConfig.eCustomPayType）
 */
public enum ECustomPayType {
    Alipay, WX
}
