/*
 * Loads patch ads in three steps. onPreExecute tells the listener the request started.
 * doInBackground asks the ad SDK for elements using the first parameter map. onPostExecute keeps
 * the elements with mediaFileType 1 and asks GetAdUrlUtil for merged URL info about them.
 * getAdList then uses that info's ahs flags to drop elements that cannot play and reports merge
 * errors. Every outcome ends in onRequestEnd on the listener, if it is still reachable.
 */
package com.ralreren.glivesports.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralreren.airjordanplayer.utils.AmLogger;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdRequestAsyncTask extends AsyncTask<HashMap<String, String>, Void, ArrayList<AdElementMime>> {
	/**
	 * Both references are weak, so the running task does not keep the Context or the listener
	 * alive; if either has been collected, the step that needs it is silently skipped.
	 */
	WeakReference<Context> mContextWeakReference;
    WeakReference<AdRequestListener> mAdRequestListenerWeakReference;

    public AdRequestAsyncTask(Context context, AdRequestListener listener) {
        mContextWeakReference = new WeakReference<>(context);
        mAdRequestListenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    protected ArrayList<AdElementMime> doInBackground(HashMap<String, String>... params) {
        AmLogger.i("doInBackground");
        // Only the first parameter map is sent to the SDK. A missing map or a collected Context
        // yields null, which onPostExecute treats as an empty result.
        if (params == null || params.length < 1){
            return null;
        }

        Context context = mContextWeakReference.get();
        if (context == null){
            return null;
        }
        AdInfo adInfo = AdSDKManagerProxy.getInstance().getAD(context, params[0]);
        if (adInfo != null && adInfo.adLists != null){
            return adInfo.adLists;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AmLogger.i("onPreExecute");
        AdRequestListener listener = mAdRequestListenerWeakReference.get();
        if (listener != null){
            listener.onRequestStart();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<AdElementMime> adList) {
        super.onPostExecute(adList);
        AmLogger.i("onPostExecute");
        // Keeps only elements whose mediaFileType is 1, in their original order; the later ahs
        // flags are matched by position against this filtered list, not the SDK's list.
        final ArrayList<AdElementMime> mArrList = new ArrayList<AdElementMime>();
        if (adList != null && adList.size() > 0){
            for(AdElementMime adElement : adList) {
                if (adElement.mediaFileType == 1) {
                    mArrList.add(adElement);
                }
            }
        }

        AmLogger.i("adElement size %s", mArrList.size());
        Context context = mContextWeakReference.get();
        // An empty filtered list skips the URL lookup and ends the request at once with an empty
        // list and no info.
        if (context != null && mArrList != null && mArrList.size() > 0) {
            GetAdUrlUtil.getInstance().getAdUrl(context, mArrList, new GetAdUrlUtil.GetAdInfoListener() {
                @Override public void getAdInfo(AdInfoEntity adInfo) {
                    AmLogger.i("getAdInfo");
                    if (adInfo != null) {
                        List<AdElementMime> adList = getAdList(adInfo, mArrList);
                        AdRequestListener listener = mAdRequestListenerWeakReference.get();
                        if (listener != null) {
                            listener.onRequestEnd(adList, adInfo);
                        }
                    } else {
                        AdRequestListener listener = mAdRequestListenerWeakReference.get();
                        if (listener != null) {
                            listener.onRequestEnd(mArrList, null);
                        }
                    }
                }
            });
        }else {
            AdRequestListener listener = mAdRequestListenerWeakReference.get();
            if (listener != null){
                listener.onRequestEnd(mArrList, null);
            }
        }
    }

    /**
     * Keeps each element whose comma-separated ahs flag at the same position parses to a positive
     * number. Example: ahs "1,0,2" with three elements gives [e0, e2], builds the tag "0,1,0" and
     * reports one merge error for e1. A null info, an empty ahs or an empty list returns an empty
     * list.
     */
    public static List<AdElementMime> getAdList(AdInfoEntity adInfo, List<AdElementMime> mArrList){
        List<AdElementMime> adList = new ArrayList<AdElementMime>();

        if (adInfo != null){
            String ahs = adInfo.getAhs();
            if (!TextUtils.isEmpty(ahs) && mArrList != null && mArrList.size() > 0){
                String[] ahses = ahs.split(",");
                int length = ahses.length;
                int errorIndex = -1;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length; i++){
                    int adTag = 0;
                    // A flag that is not an integer stays 0 and therefore counts as unplayable.
                    try {
                        adTag = Integer.parseInt(ahses[i]);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    boolean canPlay = adTag > 0;
                    if (canPlay){
                        // Flags beyond the list length add nothing to the result but still extend
                        // the tag string.
                        if (mArrList.size() > i) {
                            adList.add(mArrList.get(i));
                        }
                    } else {
                        errorIndex = i;
                    }
                    if (i == 0) {
                        sb.append(canPlay ? "0" : "1");
                    } else {
                        sb.append(canPlay ? ",0" : ",1");
                    }
                }
                String adTag = sb.toString();
                // Only the last failing index is reported. An index past the end is clamped to the
                // last element: list size 2 with ahs "1,1,0" reports element 1.
                if (errorIndex >= 0){
                    reportAdMergeError(adTag, mArrList.get(errorIndex >= mArrList.size() ? mArrList.size() - 1 : errorIndex));
                }
            }
        }
        return adList;
    }

    private static void reportAdMergeError(String adTag, AdElementMime adElement) {
        AmLogger.i("report merge error %s", adTag);
        PatchStatisticsUtil.onAdMergeError(adElement, adTag);
    }

    public interface AdRequestListener {
        void onRequestStart();
        void onRequestEnd(List<AdElementMime> adList, AdInfoEntity adInfo);
    }
}
