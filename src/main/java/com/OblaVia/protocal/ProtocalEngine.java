/*
 * Turns a protocol code plus parameters into a Volley request and routes the reply to a parser
 * chosen by the same code. dispatch picks a builder per code, which either forms a GET URL (login)
 * or sets requestUrl and a POST body before calling sendPostRequest; dispatchWithParams sends a
 * GET to a URL the caller gives. Both store protocolCode, which handleResponse reads when the
 * reply arrives to pick the parser, then hands the result to the observer. A failed build, a
 * network error or a parse exception each become an OnProtocalError call.
 */
package com.OblaVia.protocal;

import android.content.Context;
import android.text.TextUtils;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoRequestData;
import com.OblaVia.protocal.protocalProcess.util.ProtocalConstrustor;
import com.OblaVia.protocal.protocalProcess.util.ProtocalParser;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYProtocalParser;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends protocol requests over HTTP with Volley and passes the parsed results to the callback.
 */
public class ProtocalEngine {
	
	/**
	 * Target of the next POST; each POST builder sets it before sendPostRequest, which reads it
	 * when building the PostRequest.
	 */
	private String requestUrl = "";

	/**
	 * Despite the name, holds the last outgoing POST body, not a server reply.
	 */
	String response = "";
	/**
	 * Code of the latest dispatch; handleResponse switches on it to choose the parser.
	 */
	private int protocolCode;

	private RequestQueue requestQueue = null;
	private StringRequest request = null;
	private Context context = null;

	private ProtocalEngineObserver callback = null;

	public ProtocalEngine(Context context) {
		this.context = context;
		// The field starts null, so this always fetches the queue from RequestManager.
		if (requestQueue == null) {
			requestQueue = RequestManager.getRequestQueue(context);
		}
	}

	public void setCallback(ProtocalEngineObserver cb) {
		callback = cb;
	}

	public void setObserver(ProtocalEngineObserver observer) {
		setCallback(observer);
	}

	public void startRequest(int protocolCode, Object protocolParams) {
		dispatch(protocolCode, protocolParams);
	}

	public void startRequestGet(int protocolCode, Object protocolParams, String url) {
		dispatchWithParams(protocolCode, protocolParams, url);
	}

	/** Drops the requests still waiting in the shared queue. */
	public void cancelHttps() {
		if (requestQueue != null) {
			// The filter accepts every request, so everything in the queue is cancelled, not only
			// requests this engine added.
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(com.android.volley.Request<?> request) {
					return true;
				}
			});
		}
	}

	public void dispatch(int protocolCode, Object protocolParams) {
		this.protocolCode = protocolCode;

		// Codes not listed here send nothing and report nothing to the callback; EXCHANGE_SWITCH
		// is only reached through dispatchWithParams.
		switch (protocolCode) {
		case SchemaDef.USER_INFO:
			requestLogin(protocolParams);
			break;
		case SchemaDef.USER_LB_BUY_RECORD:
			fetchWithBaseUrl(protocolParams);
			break;
		case SchemaDef.SUBMIT_ORDER:
			fetchWithFixedUrl(protocolParams);
			break;
		case SchemaDef.SEARCH_MATCH_DETAIL:
			fetchGameIndex(protocolParams);
			break;
		case SchemaDef.FB_SEARCH_MATCH_DETAIL:
			fetchGameData(protocolParams);
			break;
		}
	}

	public void dispatchWithParams(int protocolCode, Object protocolParams, String url) {
		this.protocolCode = protocolCode;

		if (!TextUtils.isEmpty(url)) {
			if (protocolParams == null) {
				sendStringRequest(url);
			} else {
				sendStringRequest(url + "?" + protocolParams.toString());
			}

		}
	}

	void requestLogin(Object protocolParams) {
		String url = "";

		// Any other parameter type leaves url empty, which is reported below as ERROR_REQUEST.
		if (protocolParams instanceof LetvUserInfoRequestData) {
			LetvUserInfoRequestData request = (LetvUserInfoRequestData) protocolParams;
			url = "http://g1.betting.example:6010/cooper/login.do?cooperId=" + request.cooperId + "&src="
					+ ByConstants.srcString + "&protocolVersion=" + ByConstants.protocalVersion;
		}

		if (!TextUtils.isEmpty(url)) {
			sendStringRequest(url);
		} else if (callback != null) {
			callback.OnProtocalError(ProtocalEngineObserver.ERROR_REQUEST);
		}
	}
	
	void fetchWithFixedUrl(Object protocolParams) {
		requestUrl = ServerConfig.getBaseUrl();
		// A null result, including one from an exception the builder swallowed, ends in
		// ERROR_REQUEST instead of a request.
		String requestData = buildRequestUrl(protocolParams);
		if (requestData != null) {
			// sendPostRequest does not forward its argument; the PostRequest receives the engine
			// itself, so the body is also kept in this field.
			response = requestData;
			sendPostRequest(response);
			
		}else if (callback != null) {
			callback.OnProtocalError(ProtocalEngineObserver.ERROR_REQUEST);
		}
	}
	
	String buildRequestUrl(Object protocolParams) {
		String result = null;
		try {
			result = ProtocalConstrustor.ConstructSubmitOrderRequestData(protocolParams);
		} catch (Exception e) {
		}
		return result;
	}
	
	void fetchGameData(Object protocolParams) {
		// Same endpoint as fetchGameIndex; only the body constructor differs.
		requestUrl = "http://g1.betting.example:8036/LiveGame/game/index.do";
		String requestData = buildGameData(protocolParams);
		if (requestData != null) {
			response = requestData;
			sendPostRequest(response);
			
		}else if (callback != null) {
			callback.OnProtocalError(ProtocalEngineObserver.ERROR_REQUEST);
		}
	}
	
	String buildGameData(Object protocolParams) {
		String result = null;
		try {
			result = ProtocalConstrustor.ConstructFbMatchSearchDetailRequestData(protocolParams);
		} catch (Exception e) {
		}
		return result;
	}
	
	
	void fetchGameIndex(Object protocolParams) {
		requestUrl = "http://g1.betting.example:8036/LiveGame/game/index.do";
		String requestData = buildGameIndex(protocolParams);
		if (requestData != null) {
			response = requestData;
			sendPostRequest(response);
			
		}else if (callback != null) {
			callback.OnProtocalError(ProtocalEngineObserver.ERROR_REQUEST);
		}
	}
	
	String buildGameIndex(Object protocolParams) {
		String result = null;
		try {
			result = ProtocalConstrustor.ConstructBkMatchSearchDetailRequestData(protocolParams);
		} catch (Exception e) {
		}
		return result;
	}
	
	void fetchWithBaseUrl(Object protocolParams) {
		requestUrl = ServerConfig.getBaseUrl();
		String requestData = buildBaseUrl(protocolParams);
		if (requestData != null) {
			response = requestData;
			sendPostRequest(response);
			
		}else if (callback != null) {
			callback.OnProtocalError(ProtocalEngineObserver.ERROR_REQUEST);
		}
	}
	
	String buildBaseUrl(Object protocolParams) {
		String result = null;
		try {
			result = ProtocalConstrustor.ConstructUserLbBuyRecordRequestData(protocolParams);
		} catch (Exception e) {
		}
		return result;
	}

	void sendStringRequest(String url) {
		Response.Listener<String> succListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleFailure(error.getMessage());
			}
		};

		// The two-argument StringRequest issues a GET; the request field is overwritten on every
		// send.
		request = new StringRequest(url, succListener, errorListener);
		// 15000 ms timeout, zero retries, backoff multiplier 1.0, so a slow reply fails once and
		// goes to handleFailure.
		DefaultRetryPolicy dp = new DefaultRetryPolicy(15 * 1000, 0, 1.0f);
		request.setRetryPolicy(dp);
		request.setShouldCache(false);

		requestQueue.add(request);
	}
	
	void sendPostRequest(String postParams){
		Response.Listener<String> succListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleFailure(error.getMessage());
			}
		};
		
		request = new PostRequest(this, Method.POST, requestUrl, succListener,
				errorListener);
		// 5 * 60 * 1000 = 300000 ms, a five-minute timeout with zero retries, far longer than the
		// GET path.
		DefaultRetryPolicy dp = new DefaultRetryPolicy(5 * 60 * 1000, 0, 1.0f);
		request.setRetryPolicy(dp);
		request.setShouldCache(false);

		requestQueue.add(request);
	}

	void handleResponse(String response) {
		// A null or empty reply is reported as ERROR_NO_DATA.
		if (response == null || response.length() == 0) {
			if (callback != null){
				callback.OnProtocalError(ProtocalEngineObserver.ERROR_NO_DATA);
			}
		}

		try {
			// The parser is chosen by the code stored at dispatch time, not by anything in the
			// reply; codes missing here produce no callback at all.
			switch (protocolCode) {
			case SchemaDef.FB_SEARCH_MATCH_DETAIL:
				callback.OnProtocalFinished(ZYProtocalParser.ParseResponseData(protocolCode, response));
				break;
			case SchemaDef.USER_LB_BUY_RECORD:
				callback.OnProtocalFinished(ProtocalParser.ParseUserLbBuyRecordResponseData(response));
				break;
			case SchemaDef.SEARCH_MATCH_DETAIL:
				callback.OnProtocalFinished(ZYProtocalParser.ParseResponseData(protocolCode, response));
				break;
			case SchemaDef.EXCHANGE_SWITCH:
				callback.OnProtocalFinished(ProtocalParser.ParseGetResponseData(protocolCode, response));
				break;
			case SchemaDef.USER_INFO:
				callback.OnProtocalFinished(ProtocalParser.ParseUserSummaryInfoResponseData(response));
				break;
			case SchemaDef.SUBMIT_ORDER:
				callback.OnProtocalFinished(ProtocalParser.ParseSubmitOrderResponseData(response));
				break;
			}
		} catch (Exception e) {
			if (callback != null){
				callback.OnProtocalError(ProtocalEngineObserver.ERROR_PARSE_DATA);
			}
			
		}
	}

	void handleFailure(String message) {
		// The Volley message is ignored, and every failure, timeouts included, reaches the
		// observer as ERROR_NETWORK.
		if (callback != null){
			callback.OnProtocalError(ProtocalEngineObserver.ERROR_NETWORK);
		}
	}
}
