/*
 * Returns the first play item whose tag equals playTag, or null when the list is null or nothing
 * matches. The first loop only logs each tag. TextUtils.equals treats two nulls as equal, so a
 * null playTag matches an item whose tag is null.
 */
package com.valvavio.utils;

import android.text.TextUtils;
import android.util.Log;

import com.valvavio.bean.ZYPlayItemBean;

import java.util.List;

public class ZYBkGuessUtil {
    public static ZYPlayItemBean getZYPlayItemBeanByTag(List<ZYPlayItemBean> lstPlayBean, String playTag) {
        if(lstPlayBean != null){
            for(int i =0 ; i< lstPlayBean.size(); i++){
                ZYPlayItemBean temp=lstPlayBean.get(i);
                Log.d("ZYBkGuessUtil", "getZYPlayItemBeanByTag: "+temp.getTag());
            }

            for (int i = 0; i < lstPlayBean.size(); i++) {
                ZYPlayItemBean temp = lstPlayBean.get(i);
                if (TextUtils.equals(playTag, temp.getTag())) {
                    return temp;
                }
            }

        }
        return null;
    }
}
