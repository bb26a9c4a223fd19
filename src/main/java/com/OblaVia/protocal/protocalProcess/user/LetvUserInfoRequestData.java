/*
 * Carries the cooperId that becomes the whole commandInfo of a 610001 request.
 */
package com.OblaVia.protocal.protocalProcess.user;

public class LetvUserInfoRequestData {
	public String cooperId = "";
}
