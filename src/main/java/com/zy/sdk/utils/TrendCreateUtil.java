/*
 * Replaces the trend list of every new option with a single value computed against the old list,
 * which DataConvertUtil reads back.
 */
package com.zy.sdk.utils;

import com.zy.sdk.protocal.bean.itemBean.PlayTypeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Marks how each option's odds moved since the previous data: 0 unchanged (or no previous), 1 up,
 * 2 down. Options are matched by optionId.
 */
public class TrendCreateUtil {
    public static void createTrend(List<PlayTypeInfo> oldList, List<PlayTypeInfo> newList) {
        if (newList == null) {
            return;
        }
        for (PlayTypeInfo info : newList) {
            int trend = 0;
            if (oldList != null) {
                // indexOf relies on PlayTypeInfo's equals to find the matching old option.
                int i = oldList.indexOf(info);
                if (i >= 0) {
                    trend = compare(oldList.get(i).getSp(), info.getSp());
                }
            }
            List<Integer> trends = new ArrayList<Integer>();
            trends.add(trend);
            info.setTrend(trends);
        }
    }

    private static int compare(String oldSp, String newSp) {
        try {
            // BigDecimal compares by value, so 1.5 and 1.50 are equal; old 1.85 and new 1.90 give
            // 1, and null or non-numeric odds give 0.
            int c = new BigDecimal(newSp).compareTo(new BigDecimal(oldSp));
            return c > 0 ? 1 : (c < 0 ? 2 : 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
