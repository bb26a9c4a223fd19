/*
 * Turns a list of ad elements into one POST request. Each mediaFileUrl gets M3U8_SUFFIX appended,
 * the pieces are joined with a bar and sent as the parameter ahl, and Dao parses the response into
 * an AdInfoEntity. The caller's GetAdInfoListener receives that entity on success. It receives
 * null when the request fails, when the joined string is empty, or when building the request
 * throws.
 */
package com.ralreren.glivesports.ad;

import android.content.Context;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.glivesports.dao.Dao;
import com.letv.ads.bean.AdElementMime;

import java.util.ArrayList;
import java.util.HashMap;

public class GetAdUrlUtil {
	private GetAdUrlUtil() {
	}

	private static GetAdUrlUtil instance;

	/**
	 * Creates the shared instance lazily on the first call; the constructor is private, so this is
	 * the only way to obtain one.
	 */
	public static GetAdUrlUtil getInstance() {
        if (instance == null) {
            synchronized (GetAdUrlUtil.class) {
				instance = new GetAdUrlUtil();
			}
		}
		return instance;
	}

	public static String M3U8_SUFFIX = "&m3v=1&tss=ios&type=m3u8";

    public void getAdUrl(Context context, ArrayList<AdElementMime> adlList,
                         final GetAdInfoListener mGetAdInfoListener) {
		AmLogger.d("get ad url");
        int i = 0, length = 0;
        final HashMap<String, String> params = new HashMap<String, String>();
        // 参数已用｜分割
        try {
            StringBuilder sb = new StringBuilder();

            AdElementMime adElementMime = null;
			length = adlList.size();
			for (i = 0; i < length; i++) {
				adElementMime = adlList.get(i);
				AmLogger.d("get ad url adElement(%s): %s, %s, %s", i,
						adElementMime.adId, adElementMime.mediaFileType, adElementMime.mediaFileUrl);
				// Example: URLs A and B become
				// A&m3v=1&tss=ios&type=m3u8|B&m3v=1&tss=ios&type=m3u8. List order is kept so the
				// response flags can be matched to elements by index.
				if (i == 0) {
					sb.append(adElementMime.mediaFileUrl).append(M3U8_SUFFIX);
				} else {
					sb.append("|").append(adElementMime.mediaFileUrl).append(M3U8_SUFFIX);
				}
			}
			String sbStr = sb.toString();
			// An empty list leaves the string empty, and the listener gets null without any
			// network call.
			if (!TextUtils.isEmpty(sbStr)) {
				AmLogger.d("get ad url http://m3u8.ads.example/m3u8api/  ahl: %s", sbStr);
                params.put("ahl", sbStr);
				RequestHelper requestHelper = new RequestHelper(context,
						new IResponseCallBack() {
							@Override public void resultDataSuccess(int requestCode, String response) {
								AmLogger.d("get ad url result data success %s, %s", requestCode, response);
                                AdInfoEntity adInfoEntity = Dao.getAdInfoEntity(response);
                                mGetAdInfoListener.getAdInfo(adInfoEntity);
                            }
							@Override public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String response) {
								AmLogger.d("get ad url result data error %s, %s", requestCode, response);
                                mGetAdInfoListener.getAdInfo(null);
                            }

						});
                requestHelper.getNewTaskBuilder().setPath("http://m3u8.ads.example/m3u8api/")
                        .setMethod(FProtocol.HttpMethod.POST).setPostParameters(params).build().execute();
            } else {
                mGetAdInfoListener.getAdInfo(null);
            }
        } catch(Exception e){
            AmLogger.e(e);
            e.printStackTrace();
            mGetAdInfoListener.getAdInfo(null);
        }
    }

	interface GetAdInfoListener{
        void getAdInfo(AdInfoEntity result);
    }
}
