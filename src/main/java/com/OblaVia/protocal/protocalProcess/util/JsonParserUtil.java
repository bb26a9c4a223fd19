/*
 * Reads typed values from org.json objects without letting lookup or conversion errors escape.
 * Each getter checks has(key) first and swallows any exception, falling back to the caller's
 * default. The string-array helpers copy a JSON array's elements into a Java array or list, and
 * leave the target untouched or return an empty list when the key is missing or is not an array.
 */
package com.OblaVia.protocal.protocalProcess.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil 
{

	public static String parseStr(JSONObject jsonObject, String strKey)
	{
		// Passes null as the default, so a missing key or a failed read yields null.
		return parseStr(jsonObject, strKey, null);
	}

	public static String parseStr(JSONObject jsonObject, String strKey, String defaultValue)
	{
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				return jsonObject.getString(strKey);
			}
			catch (Exception e)
			{
			}
		}
		return defaultValue;
	}
	
	public static int parseInteger(JSONObject jsonObject, String strKey, int defaultValue)
	{
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				return jsonObject.getInt(strKey);
			}
			catch (Exception e)
			{
			}
		}
		return defaultValue;
	}
	
	public static long parseLong(JSONObject jsonObject, String strKey, long defaultValue)
	{
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				return jsonObject.getLong(strKey);
			}
			catch (Exception e)
			{
			}
		}
		return defaultValue;
	}
	
	public static float parseFloat(JSONObject jsonObject, String strKey, float defaultValue)
	{
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				// Goes through the string form and Float.parseFloat, so a value such as "abc"
				// makes parseFloat throw NumberFormatException, which is caught and the default
				// returned.
				return Float.parseFloat(jsonObject.getString(strKey));
			}
			catch (Exception e)
			{
			}
		}
		return defaultValue;
	}
	
	public static void parseStrArray(JSONObject jsonObject, String[] strArray, String strKey)
	{
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				JSONArray ja = jsonObject.getJSONArray(strKey);
				if(ja == null)
				{
					return;
				}
				// Elements are copied only when the sizes match exactly: a 3-element JSON array
				// and a 2-slot array leave the target untouched. If reading element i throws,
				// slots before i are already overwritten.
				if(strArray.length == ja.length())
				{
					for(int i = 0; i < ja.length(); i++)
					{
						strArray[i] = ja.getString(i);
					}
				}
			}
			catch (Exception e)
			{
			}
		}
	}
	
	public static void parseStrArray(JSONObject jsonObject, List<String> strArray, String strKey)
	{
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				JSONArray ja = jsonObject.getJSONArray(strKey);
				if(ja == null)
				{
					return;
				}
				if(strArray == null)
				{
					strArray = new ArrayList<String>(2);
				}
				else
				{
					// An existing list is emptied first so it ends up holding only the JSON
					// elements; if reading element i throws, it keeps just the elements before i.
					strArray.clear();
				}
				for(int i = 0; i < ja.length(); i++)
				{
					strArray.add(ja.getString(i));
				}
			}
			catch (Exception e)
			{
			}
		}
	}
	
	
	public static List<String> parseStrArray(JSONObject jsonObject, String strKey)
	{
		// Created up front, so callers always get a non-null list, which is empty when the key is
		// missing or unreadable and partial if a later element fails.
		List<String> strArray = new ArrayList<String>(2);
		if(jsonObject.has(strKey) == true)
		{
			try
			{
				JSONArray ja = jsonObject.getJSONArray(strKey);
				if(ja != null)
				{
					for(int i = 0; i < ja.length(); i++)
					{
						strArray.add(ja.getString(i));
					}
				}
			}
			catch (Exception e)
			{
			}
		}
		return strArray;
	}
}
