/*
 * Serializable base shared by the response beans, with a charset-name constant.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

import java.io.Serializable;

public class BaseBean implements Serializable{

    public static final String UTF8 = "UTF-8";
}
