/*
 * Two constants with no fields or methods, declared USD then HKD.
 */
package com.letv.lepaysdk;

/**
 * 海外收银台的币种（美元站、香港站）
 */
public enum ETypeCY {
    USD, HKD
}
