/*
 * Holds the exchangeSwitch flag read from a response, defaulting to "0".
 */
package com.OblaVia.protocal.protocalProcess.user;

public class ExchangeSwitchResponseData {
	public String exchangeSwitch = "0";
}
