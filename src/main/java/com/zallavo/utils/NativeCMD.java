/*
 * Runs a command via Runtime.exec and returns its stdout and stderr streams under "input" and
 * "error", or null if launching fails.
 */
package com.zallavo.utils;

import java.util.HashMap;
import java.util.Map;

public class NativeCMD{
	public static Map<String,Object> runCmd(String cmd)
	{
		Map<String,Object> msg=new HashMap<String,Object>();
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			msg.put("input", p.getInputStream());
			msg.put("error", p.getErrorStream());
		} catch (Exception e) {
			msg=null;
		}
		return msg;
	}
}
