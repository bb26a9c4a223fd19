/*
 * Turns a flat list of option records into grouped play items in one pass, keyed by a composite
 * string; the trend each option carries is the last entry of the list TrendCreateUtil sets.
 */
package com.zy.sdk.utils;

import com.zy.sdk.bean.ZYPlayItem;
import com.zy.sdk.bean.ZyItem;
import com.zy.sdk.protocal.bean.itemBean.PlayTypeInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups a match's options into play types in the order they come: options of the same play type
 * code, handicap rank and period form one ZYPlayItem, each option one ZyItem carrying the match,
 * sport, odds, bet limit and latest trend.
 */
public class DataConvertUtil {
    public static List<ZYPlayItem> convert2PlayItem(List<PlayTypeInfo> playTypes, String matchId, String sportType, int handicapType) {
        // LinkedHashMap keeps groups in the order their first option appears.
        Map<String, ZYPlayItem> groups = new LinkedHashMap<String, ZYPlayItem>();
        if (playTypes == null) {
            // A null list gives an empty result, not null.
            return new ArrayList<ZYPlayItem>();
        }
        for (PlayTypeInfo info : playTypes) {
            // For code X, rank 1 and period 2 the key is X|1|2; two options differing only in rank
            // land in separate groups.
            String key = info.getPlaytypeCode() + "|" + info.getRank() + "|" + info.getPeriod();
            ZYPlayItem playItem = groups.get(key);
            if (playItem == null) {
                playItem = new ZYPlayItem();
                playItem.setPlaytypeName(info.getPlaytypeName());
                playItem.setPlaytypeCode(info.getPlaytypeCode());
                // The group's name, paused flag and period come from its first option only.
                playItem.setPaused(info.getPaused());
                playItem.setPeriod(info.getPeriod());
                playItem.setZyItemList(new ArrayList<ZyItem>());
                groups.put(key, playItem);
            }
            ZyItem item = new ZyItem();
            item.setPlaytypeName(info.getPlaytypeName());
            item.setPlaytypeCode(info.getPlaytypeCode());
            item.setMatchId(matchId);
            item.setSportType(sportType);
            item.setOdds(info.getSp());
            // A null or non-numeric limit becomes 0.
            item.setBetLimit(DigitParseUtils.parseLong(info.getBetLimit()));
            item.setHandicap(info.getHandicap());
            item.setBetOptionId(info.getOptionId());
            item.setOptionName(info.getOptionName());
            item.setPaused(info.getPaused());
            List<Integer> trend = info.getTrend();
            // A missing or empty trend list reads as 0, unchanged.
            item.setTrend(trend == null || trend.isEmpty() ? 0 : trend.get(trend.size() - 1));
            playItem.getZyItemList().add(item);
        }
        // Copies the groups into a new list the caller may change.
        return new ArrayList<ZYPlayItem>(groups.values());
    }
}
