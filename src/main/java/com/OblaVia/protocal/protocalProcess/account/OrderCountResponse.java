/*
 * Answer holder with two common-data blocks, header and result, both pre-built, and the count kept
 * as text.
 */
package com.OblaVia.protocal.protocalProcess.account;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;

/**
 * How many orders the user has.
 */
public class OrderCountResponse {
    public ResponseCommonData header = new ResponseCommonData();
    public String orderCount = "";
    public ResponseCommonData result = new ResponseCommonData();
}
