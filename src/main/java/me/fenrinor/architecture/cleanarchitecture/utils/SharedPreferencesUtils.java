/*
 * Reads and writes app settings in one private preferences file named after the package, so
 * package a.b uses a.b_preferences. User id and token are plain strings, while OTP accounts are
 * kept as one JSON string of a uid-keyed map that is read, changed and written back whole on each
 * add or delete. Every accessor goes through getSharedPreferences, which yields null for a null
 * context, and several callers fall back to a default in that case. Writes use commit, so they
 * finish on the calling thread.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melvatro.accountsdk.beans.Account;
import me.fenrinor.architecture.data.net.utils.GsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import me.fenrinor.architecture.domain.User;

public class SharedPreferencesUtils
{
	public static final String USER_TOKEN = "USER_TOKEN";
	public static final String USER_UID = "USER_UID";
	public static final String OATH_ACCOUNTS = "OATH_ACCOUNTS";
	public static final String IS_FIRST_LOGIN = "IS_FIRSTLOGIN";
	public static final String EXCHANGE_SUCCESS_MOBILE = "exchange_success_mobile";
	
	/**
	 * 获取用户信息(只有UID和SSOToken都非空时才设置到User中)
	 * 
	 * @return
	 */
	public static User getUserInfo(Context context)
	{
		// A blank User is returned unless both values are non-empty; a uid without a token, or the
		// reverse, sets neither.
		User user = new User();
		SharedPreferences sp = getSharedPreferences(context, Context.MODE_PRIVATE);
		String uid = sp.getString(USER_UID, "");
		String token = sp.getString(USER_TOKEN, "");
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token))
		{
			return user;
		}
		user.setId(uid).setSsoToken(token);

		return user;
	}

	public static SharedPreferences getSharedPreferences(Context context, int mode)
	{
		SharedPreferences sp;
		if (context != null)
		{
			// All keys in this class share this one file, and every caller here passes
			// MODE_PRIVATE.
			sp = context.getSharedPreferences(getPreferenceName(context), mode);
		}
		else
		{
			sp = null;
		}
		return sp;
	}

	public static String getPreferenceName(Context context)
	{
		return context.getPackageName() + "_preferences";
	}

	/**
	 * 获取OTP账户
	 * 
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, Account> getOathAccounts(Context context)
	{
		// Starting from an empty map gives callers an empty map rather than null when nothing is
		// stored or there is no context.
		LinkedHashMap<String, Account> accounts = new LinkedHashMap<String, Account>();
		SharedPreferences sp = getSharedPreferences(
				context, Context.MODE_PRIVATE);
		if (sp != null)
		{
			String accountsString = sp.getString(OATH_ACCOUNTS, "");
			if (!TextUtils.isEmpty(accountsString))
			{
				// The anonymous TypeToken subclass keeps the generic key and value types, so Gson
				// rebuilds Account objects instead of plain maps.
				Type type = new TypeToken<LinkedHashMap<String, Account>>()
				{
				}.getType();
				accounts = GsonUtils.getGsonTool().fromJson(
						accountsString, type);
			}
		}
		return accounts;
	}

	/**
	 * 添加一个OTP账号
	 * 
	 * @param context
	 * @param account
	 * @return
	 */
	public static int addOathAccount(Context context,
			Account account)
	{
		// -1 means nothing was done because the account or its uid is null, 1 a successful commit,
		// and 0 a failed commit or no preferences.
		int result = -1;
		// Account不为null并且uid不为null才操作
		if (account != null && account.getUid() != null)
		{
			LinkedHashMap<String, Account> accounts = getOathAccounts(context);
			if (accounts == null)
			{
				accounts = new LinkedHashMap<String, Account>();
			}
			// The stamp is set before the put, so the stored copy carries the time of this call.
			// Keys are the uid's string form; re-adding a known uid replaces its entry but keeps
			// its first place in the insertion-ordered map.
			account.setLastLoginTime(System.currentTimeMillis());
			// 覆盖该uid的所有值 包括lastLoginTime
			accounts.put(account.getUid() + "", account);
			SharedPreferences sp = getSharedPreferences(context, Context.MODE_PRIVATE);
			if (sp != null)
			{
				boolean commitResult = sp.edit()
						.putString(
								OATH_ACCOUNTS,
								GsonUtils.getGsonTool()
										.toJson(accounts)).commit();
				result = commitResult ? 1 : 0;
			}
			else
			{
				result = 0;
			}
		}
		return result;
	}

	/**
	 * 删除一个OTP账号,不存在该账号时返回-1
	 */
	public static int delOathAccount(Context context, Serializable uid)
	{
		// Returns 1 when the uid was found, removed and saved, 0 when it was found but the commit
		// failed, and -1 when it is absent.
		int result = 0;
		LinkedHashMap<String, Account> accounts = getOathAccounts(context);
		// Stored keys are strings, so the uid is looked up by its string form, as when it was added.
		String key = uid + "";
		if (accounts != null && accounts.containsKey(key))
		{
			accounts.remove(key);
			if (getSharedPreferences(context, Context.MODE_PRIVATE)
					.edit()
					.putString(
							OATH_ACCOUNTS,
							GsonUtils.getGsonTool().toJson(accounts))
					.commit())
			{
				result = 1;
			}
		}
		else
		{
			//不包括该Account,不能删除
			result = -1;
		}
		return result;
	}

	/**
	 * 返回用户是否是第一次登录
	 * 
	 * @param context
	 * @return TRUE表示第一次登录
	 */
	public static boolean isFirstLogin(Context context)
	{
		// Defaults to true both when the flag was never written and when there is no context.
		boolean isFirstLogin = true;
		SharedPreferences sp = getSharedPreferences(context, Context.MODE_PRIVATE);
		if (sp != null)
		{
			isFirstLogin = sp.getBoolean(IS_FIRST_LOGIN, true);
		}
		return isFirstLogin;
	}

	public static void addSharedpreferencesData(Context context, String mKey, Object obj)
	{
		SharedPreferences mSharedPreferences;

		mSharedPreferences = getSharedPreferences(context, Context.MODE_PRIVATE);
		if (mSharedPreferences != null)
		{
			// Only Integer, String, Boolean, Float and Long values are stored; any other type, or
			// null, is silently ignored, and each branch commits its own edit.
			if (obj instanceof Integer)
			{
				int mValue = (Integer) obj;
				mSharedPreferences.edit()
						.putInt(mKey, mValue)
						.commit();
			}
			else if (obj instanceof String)
			{
				String mValue = (String) obj;
				mSharedPreferences.edit()
						.putString(mKey, mValue)
						.commit();
			}
			else if (obj instanceof Boolean)
			{
				boolean mValue = (Boolean) obj;
				mSharedPreferences.edit()
						.putBoolean(mKey, mValue)
						.commit();
			}
			else if (obj instanceof Float)
			{
				float mValue = (Float) obj;
				mSharedPreferences.edit()
						.putFloat(mKey, mValue)
						.commit();
			}
			else if (obj instanceof Long)
			{
				long mValue = (Long) obj;
				mSharedPreferences.edit()
						.putLong(mKey, mValue)
						.commit();
			}

		}
	}

	public static void setUserId(Context context, String myId)
	{
		addSharedpreferencesData(context, USER_UID, myId);
	}

	public static void setUserToken(Context context, String token)
	{
		addSharedpreferencesData(context, USER_TOKEN, token);
	}

	/**
	 * 获取兑换成功的手机号
	 * @param context
	 * @return
	 */
	public static String getExchangeSuccessMobile(Context context)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(context,Context.MODE_PRIVATE);
		// An empty string means no number has been saved.
		return sharedPreferences.getString(EXCHANGE_SUCCESS_MOBILE,"");
	}
}
