/*
 * Logging hook whose showLog ignores both arguments, so calls to it have no effect.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

public class ConfigUtil {

	 public static void showLog(String tag, String msg) {
		 // logging is disabled
	 }
}
