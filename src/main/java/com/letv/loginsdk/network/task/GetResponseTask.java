/*
 * Wraps the login SDK's server calls in one shared object. Most methods build a LetvRequest from a
 * URL and, for some, POST parameters supplied by LoginSdkApi, attach the parser for the matching
 * bean, and pass the parsed result to the caller's SimpleResponse, usually after logging it. Image
 * fetches (the captcha and the avatar) take a different path: a private AsyncTask downloads raw
 * bytes with an Apache HttpClient, decodes a Bitmap and reads the captchaId cookie, then reports
 * through the single shared VfResponseCallback field. The captcha takes two steps: one request
 * fetches the image URL, and a second downloads that URL. A few calls take no callback and write
 * their results into PreferencesManager, HurlStack or LetvLoginSdkManager instead, and the
 * country-area list reads a disk cache before it goes to the network.
 */
package com.letv.loginsdk.network.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.AgreementBean;
import com.letv.loginsdk.bean.ChechMobBean;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.CurrentCountryInfoBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.bean.GetServiceDataBean;
import com.letv.loginsdk.bean.GetverificationBean;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.OneStepLoginBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.SuperIdLoginBean;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WeakPwdBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.volley.HurlStack;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyRequest.RequestManner;
import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyDiskCache;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.AgreementParser;
import com.letv.loginsdk.parser.CheckMobParder;
import com.letv.loginsdk.parser.ClientSendCodeParser;
import com.letv.loginsdk.parser.CountryAreaParser;
import com.letv.loginsdk.parser.CurrentCountryInfoParser;
import com.letv.loginsdk.parser.GetServiceDataParser;
import com.letv.loginsdk.parser.GetverificationParser;
import com.letv.loginsdk.parser.JudgeLoginParser;
import com.letv.loginsdk.parser.OneStepLoginParser;
import com.letv.loginsdk.parser.PersonalInfoParser;
import com.letv.loginsdk.parser.SuperIdLoginParser;
import com.letv.loginsdk.parser.UpdateUserInfoParser;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.parser.WeakPwdParser;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.MD5;
import com.letv.loginsdk.utils.UITools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.ralreren.standin.server.StandInHttps;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Keeps no per-request state apart from the last image callback; each call builds a new request
 * object and starts it with add().
 */
public class GetResponseTask {

	/**
	 * Created on first use. It is volatile so that the double-checked lock in
	 * getGetResponseTaskInstance never hands another thread a partly built object.
	 */
	private volatile static GetResponseTask mGetResponseTask = null;
	/**
	 * Each getGetverification or getHeadBitmap call overwrites this field. If two image requests
	 * overlap, both results go to the callback that was registered last.
	 */
	private VfResponseCallback mVfResponseCallback;

	/**
	 * Private, so the only instance comes from getGetResponseTaskInstance.
	 */
	private GetResponseTask() {
	}

	public static GetResponseTask getGetResponseTaskInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from creating two instances.
		if (mGetResponseTask == null) {
			synchronized (GetResponseTask.class) {
				if (mGetResponseTask == null) {
					mGetResponseTask = new GetResponseTask();
				}
			}
		}
		return mGetResponseTask;
	}

	/**
	 * 获取图片验证码
	 */
	public void getGetverification(Context context, VfResponseCallback vfResponseCallback) {
		// Stored before the request starts because the failure branch below and
		// RequestGetverification.onPostExecute both read this field, not the parameter.
		this.mVfResponseCallback = vfResponseCallback;
		// Step one of the captcha flow only fetches the image URL. The image itself is downloaded
		// in step two by RequestGetverification.
		new LetvRequest<GetverificationBean>(GetverificationBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getCaptchaUrl())
		.setParser(new GetverificationParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<GetverificationBean>() {

			@Override
			public void onNetworkResponse(VolleyRequest<GetverificationBean> request, GetverificationBean result, DataHull hull,
					NetworkResponseState state) {
				// The download starts and the method returns early only when the state is SUCCESS,
				// the bean is non-null and LetvUtils.checkURL accepts its URL. A failed state, a
				// null bean or a rejected URL all fall through to responseError.
				if (state == NetworkResponseState.SUCCESS) {
					if (result!=null) {
						LogInfo.log("ZSM == 获取图片验证码 url ==" + result.getUrl());
						if (LetvUtils.checkURL(result.getUrl())) {
							new RequestGetverification().execute(result.getUrl());
							return;
						}
					} 
				} 
				if (mVfResponseCallback != null) {
					mVfResponseCallback.responseError();
				}
			}

		})
		.add();

	}
	
	/**
	 * 请求头像
	 */
	public void getHeadBitmap(String url, VfResponseCallback vfResponseCallback){
		// Uses the same download path as the captcha. responseBitmap therefore receives the avatar
		// together with the captchaId cookie value, which is null when the response sets no such
		// cookie.
		this.mVfResponseCallback = vfResponseCallback;
			// When checkURL rejects the URL no task starts, and the callback is never called:
			// neither responseBitmap nor responseError.
			if (LetvUtils.checkURL(url)) {
				new RequestGetverification().execute(url);
			}
	}
	

	/**
	 * Downloads on the AsyncTask background thread and delivers the result in onPostExecute on the
	 * main thread. An AsyncTask instance can run only once, so every call creates a new one.
	 */
	private class RequestGetverification extends AsyncTask<String, Void, RequestCodeImageData> {

		@Override
		protected RequestCodeImageData doInBackground(String... params) {
			String url = params[0];
			HttpGet request = new HttpGet(url);
			// Each download gets a new DefaultHttpClient with its own cookie store, which
			// getCaptchaId reads once the request has finished.
			HttpClient httpClient = new DefaultHttpClient();
			StandInHttps.useProxySetting(httpClient);
			try {
				// execute blocks until the response arrives, which is why it runs in
				// doInBackground and not on the main thread.
				HttpResponse response = httpClient.execute(request);
				LogInfo.log("ZSM", " 获取图片验证码=" + response.getStatusLine().getStatusCode());
				// Any status other than 200 skips the body and falls through to return null, which
				// onPostExecute reports as an error.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					RequestCodeImageData data = new RequestCodeImageData();
					// The cookie is read from the client after execute, because the response's
					// Set-Cookie headers reach the client's cookie store only while the response
					// is being processed.
					data.cookeid = getCaptchaId(httpClient);
					HttpEntity httpEntity = response.getEntity();
					if (httpEntity == null) {
						LogInfo.log("ZSM", " 获取图片验证码 HttpEntity is null");
					}
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					InputStream inputStream = null;
					try {
						inputStream = httpEntity.getContent();
						// Copies the body in 1024-byte chunks until read returns -1. A 2500-byte
						// body, for example, might arrive as 1024, 1024 and 452 bytes and end up
						// as one 2500-byte array.
						byte[] data2 = new byte[1024];
						int index;
						while ((index = inputStream.read(data2)) != -1) {
							byteArrayOutputStream.write(data2, 0, index);
						}
					} finally {
						if (byteArrayOutputStream != null) {
							byteArrayOutputStream.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
					}
					// toByteArray still works after close, because closing a ByteArrayOutputStream
					// leaves its buffer intact.
					byte[] b = byteArrayOutputStream.toByteArray();
					// decodeByteArray returns null when the bytes are not a decodable image, and
					// onPostExecute treats a null bitmap as a failure.
					data.bitmap =BitmapFactory.decodeByteArray(b, 0, b.length);
					return data;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				LogInfo.log("ZSM == 获取验证码错误：  " + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				LogInfo.log("ZSM == 获取验证码错误：  " + e.getMessage());
				e.printStackTrace();
			}
			// Reached on a non-200 status or after any caught exception.
			return null;
		}
		
		@Override
		protected void onPostExecute(RequestCodeImageData result) {
			super.onPostExecute(result);
			// Success and failure are both reported to mVfResponseCallback as it stands when the
			// task finishes, not as it stood when the task started.
			if(result == null || result.bitmap == null) {
				if (mVfResponseCallback != null) {
					mVfResponseCallback.responseError();
				}

			} else {
				LogInfo.log("glh","cookie= "+result.cookeid);
				if (mVfResponseCallback != null) {
					// Only the bitmap is checked above, so the cookie value passed here may still
					// be null on success.
					mVfResponseCallback.responseBitmap(result.bitmap,result.cookeid);
				}
			}
		
		}
	
	}

	/**
	 * Holds the decoded image and the captchaId cookie value together so that both reach the
	 * callback in one object.
	 */
	private class RequestCodeImageData{
		public Bitmap bitmap;
		public String cookeid;
	}
	
	/**
	 * 获取国家定位
	 * @param countryCode  国家简码
	 */
	public void getCurrentDomainName(String countryCode){
		// Takes no callback. Its only results are LetvLoginSdkManager.domainName and the values
		// saved in PreferencesManager.
		new LetvRequest<CurrentCountryInfoBean>(CurrentCountryInfoBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getDomainName(countryCode))
		.setParser(new CurrentCountryInfoParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<CurrentCountryInfoBean>() {

			@Override
			public void onNetworkResponse(VolleyRequest<CurrentCountryInfoBean> request, CurrentCountryInfoBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getCurrentDomainName onNetworkResponse == " + state);
				// Only SUCCESS is handled; other states are logged above and change nothing.
				if (state == NetworkResponseState.SUCCESS) {
					if (result != null) {
						LetvLoginSdkManager.domainName = result.getCountrySsoUrl();
						// The previously stored area image URL is read before it is replaced so
						// that its cached file can be deleted from the SD card. An empty stored
						// URL means there is nothing to delete.
						String beforeImageUrl = PreferencesManager.getInstance().getCurrentAreaImageUrl();
						if (!TextUtils.isEmpty(beforeImageUrl)) {
							ImageSDCardCacheHelper.removeFileFromSDCard(beforeImageUrl);
						}
						// Short name, area code and image URL are written together, so after this
						// method the three stored values come from the same response.
						PreferencesManager.getInstance().setCurrentAreaShortName(result.getCountryID());
						PreferencesManager.getInstance().setCurrentAreaCode(result.getCountryCode());
						PreferencesManager.getInstance().setCurrentAreaImageUrl(result.getCountryImage());
					} else {
						// A SUCCESS state with a null bean shows the hull message as a toast,
						// using LetvLoginSdkManager.instance as the context.
						UITools.showToast(LetvLoginSdkManager.instance, hull.message);
					}
				}
			}

		})
		.add();
	}
	/**
	 * 获取服务器时间
	 */
	public void getServiceData(){
		// Takes no callback either. On success it saves the offset between the server clock and
		// the client clock.
		new LetvRequest<GetServiceDataBean>(GetServiceDataBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getServiceDataUrl())
		.setParser(new GetServiceDataParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<GetServiceDataBean>() {

			@Override
			public void onNetworkResponse(VolleyRequest<GetServiceDataBean> request, GetServiceDataBean result, DataHull hull,
					NetworkResponseState state) {
				if (state == NetworkResponseState.SUCCESS) {
					if (result != null) {
						// The offset is in seconds because local milliseconds are divided by 1000
						// before the subtraction. A server stime of 5000 with a local clock of
						// 4990500 ms gives 5000 - 4990 = 10.
						PreferencesManager.getInstance().setSCTime((result.getStime() - (System.currentTimeMillis()/1000)));
						// HurlStack.mSCTime gets the same offset, recomputed from the clock, as a
						// static in-memory copy alongside the stored preference.
						HurlStack.mSCTime = (result.getStime() - (System.currentTimeMillis()/1000));
						PreferencesManager.getInstance().setClientTime(System.currentTimeMillis());//请求成功则记录本地时间
					} 
				} 
			}

		})
		.add();
	}
	
	/**
	 * 获取国家区域列表, 先读缓存; 缓存不可用或语言已改变时从网络获取
	 * @param customCallback 回调
	 */
	public void getCountryAreaTask(final SimpleResponse<CountryAreaBeanList> customCallback){
		// No URL is set here. The request starts with the VolleyDiskCache named
		// getCountryAreaTask, and a network URL is set only in onCacheResponse when the cache
		// cannot be used.
		new LetvRequest<CountryAreaBeanList>(CountryAreaBeanList.class)
		.setRequestType(RequestManner.CACHE_THEN_NETROWK)
		.setCache(new VolleyDiskCache("getCountryAreaTask"))
		.setParser(new CountryAreaParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<CountryAreaBeanList>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("YDD","getCountryAreaTask onNetworkResponse == " + state);
				// Network results are passed to the caller whatever their state.
				customCallback.onNetworkResponse(request, result, hull, state);
			}
			
			@Override
			public void onCacheResponse(VolleyRequest<CountryAreaBeanList> request,
					CountryAreaBeanList cacheResult, DataHull hull,
					CacheResponseState cachNetworkState) {
				LogInfo.log("YDD","getCountryAreaTask onCacheResponse == " + cachNetworkState + "语言是否改变:"
						+ PreferencesManager.getInstance().getCurrentLanguageHasChanged());
				// Cached data is used only when the cache read succeeded and the language-changed
				// flag is false. In that case the caller gets onCacheResponse and the URL stays
				// unset.
				if (cachNetworkState == CacheResponseState.SUCCESS
						&& !PreferencesManager.getInstance().getCurrentLanguageHasChanged()) {
					customCallback.onCacheResponse(request, cacheResult, hull, cachNetworkState);
				} else {
					// The flag is cleared here, so a language change forces one network refresh
					// and the following call goes back to the cache.
					PreferencesManager.getInstance().setCurrentLanguageHasChanged(false);
					// Setting the URL inside the cache callback gives the network phase an
					// address. The caller is not told about the failed cache read, only about the
					// network result through onNetworkResponse.
					request.setUrl(LoginSdkApi.getInstance().getCountryArea());
				}
			}
		}).add();
	}
	
	/**
	 * 获取客户端发送短信的Token 
	 * @param phoneNumber  手机号码
	 * @param areaCode 国家码
	 * @param process    流程类型
	 * @param cookies
	 * @param customCallback 回调
	 */
	
	public void getClientSendCodeTask(final String phoneNumber,final String areaCode,final String process,final String cookies,
			final SimpleResponse<ClientSendCodeBean> customCallback){
		
		// LoginSdkApi puts the phone number, area code, process type and cookies into the request
		// URL. The callback only logs and forwards.
		new LetvRequest<ClientSendCodeBean>(ClientSendCodeBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getClientSendCodeUrl(phoneNumber,areaCode,process,cookies))
		.setParser(new ClientSendCodeParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<ClientSendCodeBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getClientSendCodeTask onNetworkResponse == " + state);
				LogInfo.log("ZSM","getClientSendCodeTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	
	/**
	 * 获取邮箱发送验证码的Token 
	 * @param emailAddress 邮箱地址
	 * @param process 流程类型
	 * @param cookies
	 * @param customCallback 回调
	 */
	public void getClientSendEmailCodeTask(final String emailAddress,final String process,final String cookies,
			final SimpleResponse<ClientSendCodeBean> customCallback){
		// Follows the same steps as getClientSendCodeTask, with an email address and no area code.
		// Both use ClientSendCodeParser, so the caller gets a ClientSendCodeBean either way.
		new LetvRequest<ClientSendCodeBean>(ClientSendCodeBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getClientSendEmailCodeUrl(emailAddress,process,cookies))
		.setParser(new ClientSendCodeParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<ClientSendCodeBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getClientSendEmailCodeTask onNetworkResponse == " + state);
				LogInfo.log("ZSM","getClientSendEmailCodeTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	

	/**
	 * 检测手机号码是否存在
	 * @param phoneNumber  手机号码
	 * @param customCallback 回调
	 */
	public void getCheckMobileIsExit(final String phoneNumber,final SimpleResponse<ChechMobBean> customCallback){
		// The phone check and the email check below both use CheckMobParder and ChechMobBean; only
		// the URL that LoginSdkApi builds differs.
		new LetvRequest<ChechMobBean>(ChechMobBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().checkMobileExits(phoneNumber))
		.setParser(new CheckMobParder())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<ChechMobBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<ChechMobBean> request, ChechMobBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getCheckMobileIsExit onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 检测邮箱地址是否存在
	 * @param email 邮箱地址
	 * @param customCallback 回调
	 */
	public void getCheckEmailIsExit(final String  email,final SimpleResponse<ChechMobBean> customCallback){
		new LetvRequest<ChechMobBean>(ChechMobBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().checkEmailExits(email))
		.setParser(new CheckMobParder())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<ChechMobBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<ChechMobBean> request, ChechMobBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getCheckEmailIsExit onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 获取服务条款
	 * @param customCallback 回调
	 */
	public void getServiceAgreementAddress(final SimpleResponse<AgreementBean> customCallback){
		// State and bean are passed through unchanged, failures included, so the caller must check
		// state before reading the bean.
		new LetvRequest<AgreementBean>(AgreementBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getServiceAgreementUrl())
		.setParser(new AgreementParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<AgreementBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<AgreementBean> request, AgreementBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getServiceAgreementAddress onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 获取用户个人信息
	 * @param userId 用户Id
	 * @param customCallback 回调
	 */
	public void getUserInfoByUid(final String userId,final SimpleResponse<PersonalInfoBean> customCallback){
		// Unlike the other profile calls, this one uses NETWORK_THEN_CACHE and also overrides
		// onCacheResponse, so one call may produce both a network callback and a cache callback.
		new LetvRequest<PersonalInfoBean>(PersonalInfoBean.class)
		.setRequestType(RequestManner.NETWORK_THEN_CACHE)
		.setUrl(LoginSdkApi.getInstance().getUserByUidUrl(userId))
		.setParser(new PersonalInfoParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<PersonalInfoBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","getUserInfoByUid onNetworkResponse == " + state);
				// Network results are forwarded whatever their state.
				customCallback.onNetworkResponse(request, result, hull, state);
			}
			
			@Override
			public void onCacheResponse(VolleyRequest<PersonalInfoBean> request,
					PersonalInfoBean cacheResult, DataHull hull,
					CacheResponseState cachNetworkState) {
				LogInfo.log("ZSM","getUserInfoByUid onCacheResponse == " + cachNetworkState);
				// Cache results are forwarded whatever their state, and the caller decides whether
				// to use them.
				customCallback.onCacheResponse(request, cacheResult, hull, cachNetworkState);
			}
		}).add();
	}
	
	/**
	 * 更新用户性别
	 * @param uid
	 * @param gender
	 * @param customCallback
	 */
	public void updateUserGenderInfo(final String uid,final int gender ,final SimpleResponse<UpdateUserInfoBean> customCallback){
		// The four profile updates (gender, area, nickname and birthday) share
		// UpdateUserInfoParser and differ only in the URL. Gender is passed as an int, and
		// LoginSdkApi puts it into the URL.
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getUpdateGenderUrl(uid, gender))
		.setParser(new UpdateUserInfoParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UpdateUserInfoBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","updateUserGenderInfo onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 更新用户所在区域
	 * @param uid
	 * @param province
	 * @param city
	 * @param customCallback
	 */
	public void updateAreaInfo(final String uid,final String province ,final String city,final  SimpleResponse<UpdateUserInfoBean> customCallback){
		// Province and city go into one URL together with the uid, so both parts of the area are
		// sent in a single request.
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getUpdateAddressAreaUrl(uid, province, city))
		.setParser(new UpdateUserInfoParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UpdateUserInfoBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","updateAreaInfo onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 更新用户昵称
	 * @param uid
	 * @param nickName
	 * @param customCallback
	 */
	public void updateUserNickName(final String uid,final String nickName ,final SimpleResponse<UpdateUserInfoBean> customCallback){
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getUpdateNickNameUrl(uid, nickName))
		.setParser(new UpdateUserInfoParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UpdateUserInfoBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","updateUserGenderInfo onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 更新用户生日
	 * @param uid
	 * @param birthday
	 * @param customCallback
	 */
	public void updateUserBirthday(final String uid,final String birthday ,final SimpleResponse<UpdateUserInfoBean> customCallback){
		new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setUrl(LoginSdkApi.getInstance().getUpdateBirthdayUrl(uid, birthday))
		.setParser(new UpdateUserInfoParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UpdateUserInfoBean>() {
			
			@Override
			public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
					NetworkResponseState state) {
				LogInfo.log("ZSM","updateUserGenderInfo onNetworkResponse == " + state);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		}).add();
	}
	/**
	 * 第三方 新浪微博 
	 * @param access_token
	 * @param uid
	 * @param customCallback
	 */
	public void sinaWeiboLoginTask(String access_token, String uid,
			SimpleResponse<UserBean> customCallback) {
		// Third-party providers differ only in the URL. The request itself is built in
		// thirdPartLoginTask.
		String mUrl = LoginSdkApi.getInstance().getSinaWeiboLoginUrl(access_token, uid);
		thirdPartLoginTask(mUrl, customCallback);
	}
	/**
	 * 第三方 QQ登陆
	 * @param openid
	 * @param access_token
	 * @param app_id
	 * @param customCallback
	 */
	public void qqLoginTask(String openid, String access_token,
			String app_id, SimpleResponse<UserBean> customCallback) {
		// The provider URL is built from openid, access token and app id, then handed to the
		// shared login request.
		String mUrl = LoginSdkApi.getInstance().getQQLoginUrl(openid, access_token, app_id);
		thirdPartLoginTask(mUrl, customCallback);
	}
	/**
	 * 第三方 微信登陆
	 * @param openid
	 * @param access_token
	 * @param customCallback
	 */
	public void weixinLoginTask(String openid, String access_token,
			final SimpleResponse<UserBean> customCallback) {

		// The provider URL is built from openid and access token only, with no app id.
		String mUrl = LoginSdkApi.getInstance().getWeixinLoginUrl(openid, access_token);
		thirdPartLoginTask(mUrl, customCallback);
	}
	
	/**
	 * 第三方 Facebook登陆
	 * @param access_token
	 * @param customCallback
	 */
	public void facebookLoginTask(String access_token, SimpleResponse<UserBean> customCallback){
		// The provider URL is built from the access token alone.
		String mUrl = LoginSdkApi.getInstance().getFacebookLoginUrl(access_token);
		thirdPartLoginTask(mUrl, customCallback);
	}
	
	
	/**
	 * 第三方 Google+登陆
	 * @param access_token
	 * @param customCallback
	 */
	public void googleLoginTask(String access_token, SimpleResponse<UserBean> customCallback){
		// The provider URL is built from the access token alone, like the previous method.
		String mUrl = LoginSdkApi.getInstance().getGoogleLoginUrl(access_token);
		thirdPartLoginTask(mUrl, customCallback);
	}
	
	
	private void thirdPartLoginTask(String mUrl, final SimpleResponse<UserBean> customCallback){
		// Shared by the five third-party login methods. It sets VolleyNoCache in place of a disk
		// cache and forwards every state, successful or not, with the UserBean from
		// UserBeanParser.
		new LetvRequest<UserBean>(UserBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(mUrl)
		.setParser(new UserBeanParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UserBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<UserBean> request, UserBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				LogInfo.log("ZSM","thirdPartLoginTask NetworkResponseState == " + state);
				LogInfo.log("ZSM","thirdPartLoginTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	/**
	 * 乐视帐号登陆
	 * @param gsmInfo
	 * @param userName
	 * @param pwd
	 * @param areaCode
	 * @param loginType
	 * @param captcha
	 * @param customCallback
	 */
	public void getLoginTask(GSMInfo gsmInfo,
			final String userName,final String pwd,final String areaCode ,final String loginType,
			final String captcha, final SimpleResponse<UserBean> customCallback) {

		// Unlike the URL-only calls above, the account, password, area code, login type and
		// captcha go as POST parameters assembled by LoginSdkApi.getLoginParameter, not in the
		// URL.
		new LetvRequest<UserBean>(UserBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().getLoginBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().getLoginParameter(gsmInfo, userName, pwd, areaCode, loginType,captcha))
		.setParser(new UserBeanParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UserBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<UserBean> request, UserBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				LogInfo.log("ZSM","getLoginTask NetworkResponseState == " + state);
				LogInfo.log("ZSM","getLoginTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	/**
	 * 获取检查用户IP且是否需要验证码接口信息
	 * @param ip
	 * @param customCallback
	 */
	public void judgeLoginTask(String ip, final SimpleResponse<JudgeLoginBean> customCallback){
		// The IP goes as POST parameters, and the parsed JudgeLoginBean is passed to the caller
		// unfiltered.
		new LetvRequest<JudgeLoginBean>(JudgeLoginBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().judgeLoginBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().judgeLoginParameter(ip))
		.setParser(new JudgeLoginParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<JudgeLoginBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<JudgeLoginBean> request, JudgeLoginBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				LogInfo.log("YDD","getjudgeLoginTask NetworkResponseState == " + state);
				LogInfo.log("YDD","judgeLoginTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	/**
	 * Scans every cookie the client holds after the download. When several cookies are named
	 * captchaId the last one wins, and null is returned when there are none. The cast works
	 * because the only caller passes the DefaultHttpClient from doInBackground, which extends
	 * AbstractHttpClient.
	 */
	private String getCaptchaId(HttpClient client) {
		String captcha = null;
		List<Cookie> cookies = ((AbstractHttpClient) client).getCookieStore()
				.getCookies();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			String s = cookie.getName();
			// Empty or null cookie names are skipped before the comparison.
			if (!TextUtils.isEmpty(s)) {
				if (s.equals("captchaId")) {
					captcha = cookie.getValue();
				}
			}
		}
		return captcha;
	}

	
	
	public void getSupperIdLoginBindTask(final String ticket,String account, final SimpleResponse<SuperIdLoginBean> customCallback) {

		// The three super-id calls share SuperIdLoginParser and SuperIdLoginBean. Bind posts a
		// ticket and an account, token-by-code posts a code, and check-bind posts only a ticket.
		new LetvRequest<SuperIdLoginBean>(SuperIdLoginBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().getSupperIdLoginBindBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().getSupperIdLoginBindParameter(ticket,account))
		.setParser(new SuperIdLoginParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<SuperIdLoginBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				LogInfo.log("YDD","getSupperIdLoginBindTask NetworkResponseState == " + state);
				LogInfo.log("YDD","getSupperIdLoginBindTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	public void getSupperIdLoginTokenByCode(final String code, final SimpleResponse<SuperIdLoginBean> customCallback) {

		new LetvRequest<SuperIdLoginBean>(SuperIdLoginBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().getSupperIdLoginTokenByCodeBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().getSupperIdLoginTokenByCodeParameter(code))
		.setParser(new SuperIdLoginParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<SuperIdLoginBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				LogInfo.log("YDD","getSupperIdLoginTokenByCodeTask NetworkResponseState == " + state);
				LogInfo.log("YDD","getSupperIdLoginTokenByCodeTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	public void getSupperIdLoginCheckBind(final String ticket, final SimpleResponse<SuperIdLoginBean> customCallback) {

		new LetvRequest<SuperIdLoginBean>(SuperIdLoginBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().getSupperIdLoginCheckBindBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().getSupperIdLoginCheckBindParameter(ticket))
		.setParser(new SuperIdLoginParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<SuperIdLoginBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				LogInfo.log("YDD","getSupperIdLoginCheckBindTask NetworkResponseState == " + state);
				LogInfo.log("YDD","getSupperIdLoginCheckBindTask hull == " + hull.message);
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	/**
	 * Posts the device info and token and returns a OneStepLoginBean. checkOneStepLoginTask below
	 * posts the same pair plus a mobile number and is parsed into a UserBean.
	 */
	public void getOneStepLoginTask(GSMInfo gsmInfo,final String token, final SimpleResponse<OneStepLoginBean> customCallback) {

		new LetvRequest<OneStepLoginBean>(OneStepLoginBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().getOneStepLoginBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().getOneStepLoginParameter(gsmInfo,token))
		.setParser(new OneStepLoginParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<OneStepLoginBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<OneStepLoginBean> request, OneStepLoginBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				// Forwards without logging, unlike most of the other calls here.
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	
	
	
	public void checkOneStepLoginTask(GSMInfo gsmInfo,final String token, final String mobileNumber, final SimpleResponse<UserBean> customCallback) {

		new LetvRequest<UserBean>(UserBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().checkOneStepLoginBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().checkOneStepLoginParameter(gsmInfo,token, mobileNumber))
		.setParser(new UserBeanParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<UserBean>() {

			@Override
			public void onNetworkResponse(
					VolleyRequest<UserBean> request, UserBean result,
					DataHull hull,
					com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState state) {
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
	
	public void checkWeakPwd(final String pwd,final SimpleResponse<WeakPwdBean> customCallback){
		// Only the MD5 digest of the password is posted, together with a fixed version value of
		// 3.0.
		new LetvRequest<WeakPwdBean>(WeakPwdBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().checkWeakPwdBaseUrl())
		.addPostParam("password",MD5.toMd5(pwd))
		.addPostParam("version", "3.0")
		.setParser(new WeakPwdParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<WeakPwdBean>() {
			@Override
			public void onNetworkResponse(VolleyRequest<WeakPwdBean> request, WeakPwdBean result, DataHull hull,
					NetworkResponseState state) {
				// The caller is notified before the log line, so a callback that throws means the
				// log line is skipped.
				customCallback.onNetworkResponse(request, result, hull, state);
				LogInfo.log("zhaosumin" ,"检测是否为弱密码的回调 : " + state);
			}
		}).add();
	}
	
	//验证密码接口
	public void verifyPwdTask(String userName, String phone, final SimpleResponse<WeakPwdBean> customCallback) {

		// Uses WeakPwdParser and WeakPwdBean against a different endpoint. userName and phone go
		// into POST parameters built by LoginSdkApi.
		new LetvRequest<WeakPwdBean>(WeakPwdBean.class)
		.setRequestType(RequestManner.NETWORK_ONLY)
		.setCache(new VolleyNoCache())
		.setUrl(LoginSdkApi.getInstance().verifyPwdBaseUrl())
		.addPostParams(LoginSdkApi.getInstance().verifyPwdParameter(userName, phone))
		.setParser(new WeakPwdParser())
		.setCallback(new com.letv.loginsdk.network.volley.toolbox.SimpleResponse<WeakPwdBean>() {

			@Override
			public void onNetworkResponse(VolleyRequest<WeakPwdBean> request,
					WeakPwdBean result, DataHull hull, NetworkResponseState state) {
				customCallback.onNetworkResponse(request, result, hull, state);
			}
		})
		.add();
	}
	
}
