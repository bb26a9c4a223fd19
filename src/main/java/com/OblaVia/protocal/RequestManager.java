/*
 * Lazily creates one Volley request queue on the first call with a non-null context and returns
 * that same queue afterwards; a null context returns null.
 */
package com.OblaVia.protocal;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

	private static RequestQueue mRequestQueue;

	private RequestManager() {
	}
 
	public static RequestQueue getRequestQueue(Context context) {
		if(context==null){
			return null;
		}
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		return mRequestQueue;
	}

}
