/*
 * Converts basketball and football play data from a match response into lists of ZYPlayItemBean
 * for display, each holding a question title and one option per odds entry. getDatasForBK and
 * getDataForFB route each play map through handerMap. They route each list of half or section
 * beans through handerList, which reuses handerMap. handerMap first rewrites the map in place with
 * handPlayData, then builds each play with handerPlayItem, which calls getTitleFromTag and
 * getBeanFromKey per option, and finally sorts by index. The type argument (0 whole, 1 half, 2
 * section) sets the play code and title prefix. viewType 3 keeps status-0 plays but makes every
 * option unclickable.
 */
package com.valvavio.utils;

import android.text.TextUtils;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.zyprotocal.HalfASectionPlayBean;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYBKResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYFBResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYPlayTypeBase;
import com.valvavio.bean.ZYHanderData;
import com.valvavio.bean.ZYItemBean;
import com.valvavio.bean.ZYPlayItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ZYHanderDataUtil {

    /**
     * Returns null for null data; otherwise the holder's playList gets whole, half-map,
     * section-map, half-list and section-list plays appended in that order, each block sorted only
     * within itself, while pre-match whole plays go to beforePlayList.
     */
    public static ZYHanderData getDatasForBK(ZYBKResponseData data, final int type) {
        if (data == null) {
            return null;
        }
        ZYHanderData hander = new ZYHanderData();
        // handerMap returns null when matchInfo or the map is missing, and addList then skips that
        // block, so a partial response still yields a holder.
        ArrayList<ZYPlayItemBean> playList = handerMap(data.matchInfo, data.wholePlay, 0, type);
        ArrayList<ZYPlayItemBean> playListHalf = handerMap(data.matchInfo, data.halfPlayB, 1, type);
        ArrayList<ZYPlayItemBean> playListSection = handerMap(data.matchInfo, data.sectionPlayB, 2, type);
        // The "bk" key makes each HalfASectionPlayBean hand back its basketball map; the type
        // stays 1 or 2 so titles get half or section prefixes.
        ArrayList<ZYPlayItemBean> playListHalf2 = handerList(data.matchInfo, data.halfPlay, "bk", 1, type);
        ArrayList<ZYPlayItemBean> playListSection2 = handerList(data.matchInfo, data.sectionPlay, "bk", 2, type);
        // Pre-match plays are built with type 0, so they carry play code "w" and the whole-game
        // title rules.
        ArrayList<ZYPlayItemBean> beforLiveList = handerMap(data.matchInfo, data.beforeWholePlay, 0, type);
        addList(hander.playList, playList);
        addList(hander.playList, playListHalf);
        addList(hander.playList, playListSection);
        addList(hander.playList, playListHalf2);
        addList(hander.playList, playListSection2);
        addList(hander.beforePlayList, beforLiveList);
        return hander;
    }

    /**
     * Same flow as the basketball builder without section plays, and with the "fb" key to pick
     * football maps out of the half list.
     */
    public static ZYHanderData getDataForFB(ZYFBResponseData data, final int type) {
        if (data == null) {
            return null;
        }
        ZYHanderData hander = new ZYHanderData();
        ArrayList<ZYPlayItemBean> playList = handerMap(data.matchInfo, data.wholePlay, 0, type);
        ArrayList<ZYPlayItemBean> playListHalf = handerMap(data.matchInfo, data.halfPlayB, 1, type);
        ArrayList<ZYPlayItemBean> playListHalf2 = handerList(data.matchInfo, data.halfPlay, "fb", 1, type);
        ArrayList<ZYPlayItemBean> beforLiveList = handerMap(data.matchInfo, data.beforeWholePlay, 0, type);
        addList(hander.playList, playList);
        addList(hander.playList, playListHalf);
        addList(hander.playList, playListHalf2);
        addList(hander.beforePlayList, beforLiveList);
        return hander;
    }

    /**
     * Appends list2 to list1 in place; either side being null turns the call into a no-op rather
     * than an exception.
     */
    private static void addList(List list1, List list2) {
        if (null == list1 || null == list2) {
            return;
        }
        list1.addAll(list2);
    }

    /*
     * 将玩法数据转换成View需要的数据
     */
    private static ArrayList<ZYPlayItemBean> handerMap(MatchInfo info, Map<String, ZYPlayTypeBase> map, int type, final int viewType) {
        // Returns null, not an empty list, for missing input; callers depend on addList ignoring
        // null.
        if (info == null || map == null) {
            return null;
        }
        // The map is split and pruned before the loop, because changing it while iterating
        // entrySet would throw ConcurrentModificationException; note the caller's map itself is
        // modified.
        handPlayData(map);

        ArrayList<ZYPlayItemBean> result = new ArrayList<ZYPlayItemBean>();
        for (Map.Entry<String, ZYPlayTypeBase> entry : map.entrySet()) {
            ZYPlayTypeBase value = entry.getValue();
            // Status 0 plays are hidden except for viewType 3; for example status 0 with viewType
            // 1 is skipped, the same play with viewType 3 is kept.
            if (value.status == 0 && viewType != 3) {
                continue;
            }
            ZYPlayItemBean bean = handerPlayItem(entry.getKey(), value, info, type, viewType);
            // Plays left with no options, such as an empty sp list, are dropped so no header
            // appears without choices.
            if (bean == null || bean.getItems().size() <= 0) {
                continue;
            }
            bean.setHalf(value.half);
            bean.setSection(value.section);
            // The play code follows the type argument: 0 gives "w", 1 gives "h", 2 gives "s"; any
            // other type leaves the code unset.
            switch (type) {
                case 0:
                    bean.setPlayType("w");
                    break;
                case 1:
                    bean.setPlayType("h");
                    break;
                case 2:
                    bean.setPlayType("s");
                    break;
                default:
                    break;
            }
            // index drives the sort below and status later disables options in getBeanFromKey, so
            // both are copied from the source.
            bean.setIndex(value.index);
            bean.setStatus(value.status);
            result.add(bean);
        }
        // 按index排序
        Collections.sort(result, new Comparator<ZYPlayItemBean>() {

            // Ascending by index; Collections.sort is stable, so plays with equal index keep the
            // order in which the map iterated them.
            public int compare(ZYPlayItemBean lhs, ZYPlayItemBean rhs) {
                return lhs.getIndex() - rhs.getIndex();
            }
        });
        return result;
    }

    /**
     * Converts every bean's map with the same type and concatenates the results in list order;
     * each bean's block is sorted, but the combined list is not re-sorted. Null info or list gives
     * null, and a list whose maps are all empty gives an empty list.
     */
    private static ArrayList<ZYPlayItemBean> handerList(MatchInfo info, ArrayList<HalfASectionPlayBean> list, String gameKey, int type, final int viewType) {
        ArrayList<ZYPlayItemBean> result = null;
        if (info != null && list != null) {
            result = new ArrayList<ZYPlayItemBean>();
            for (HalfASectionPlayBean bean : list) {
                // gameKey picks which sport's map the bean returns, "bk" or "fb" as passed by the
                // two public builders.
                Map<String, ZYPlayTypeBase> listMap = bean.getListMap(gameKey);
                // Empty maps are skipped, so handerMap and its in-place rewriting run only on maps
                // with content.
                if (listMap.size() > 0) {
                    ArrayList<ZYPlayItemBean> listStr = handerMap(info, listMap, type, viewType);
                    result.addAll(listStr);
                }
            }
        }
        return result;
    }

    /*
     * 拆分组合玩法，移除不展示的玩法
     */
    private static void handPlayData(Map<String, ZYPlayTypeBase> map) {
        // The combined fjo play is removed and split by odds position: entries 0-1 become fjoh and
        // 2-3 become fjog. With only 3 entries, fjoh is created and fjog is not; with fewer than
        // 2, the play disappears entirely.
        String zyKey1 = "fjo"; // fjoh(主队)，fjog(客队)
        if (map.containsKey(zyKey1)) {
            ZYPlayTypeBase zyPlayTypeBase = map.get(zyKey1);
            map.remove(zyKey1);
            // getCopyBean reads betLimit at the same positions, so betLimit must be as long as sp
            // here or get throws.
            if (zyPlayTypeBase.sp.size() >= 2) {
                map.put("fjoh", getCopyBean(zyPlayTypeBase, 0, 2));
            }
            if (zyPlayTypeBase.sp.size() >= 4) {
                map.put("fjog", getCopyBean(zyPlayTypeBase, 2, 4));
            }
        }
        // 全场球队进球数
        String zyKey2 = "ftacs"; // ftacsh(主队),ftacsg(客队)
        // Same split for team goal counts, but in blocks of four: sp 0-3 go to ftacsh and 4-7 to
        // ftacsg.
        if (map.containsKey(zyKey2)) {
            ZYPlayTypeBase zyPlayTypeBase = map.get(zyKey2);
            map.remove(zyKey2);
            // Example: 8 odds give both halves; 5 to 7 odds give only ftacsh; fewer than 4 drop
            // the play.
            if (zyPlayTypeBase.sp.size() >= 4) {
                map.put("ftacsh", getCopyBean(zyPlayTypeBase, 0, 4));
            }
            if (zyPlayTypeBase.sp.size() >= 8) {
                map.put("ftacsg", getCopyBean(zyPlayTypeBase, 4, 8));
            }
        }
        // 以下玩法不展示
        if (map.containsKey("sy14"))
            map.remove("sy14");
        // These keys, with sy14 above, are removed regardless of status, so they never reach
        // handerMap's loop or the view.
        if (map.containsKey("ftbts"))
            map.remove("ftbts");
        if (map.containsKey("ftfps"))
            map.remove("ftfps");
    }

    /**
     * Builds a new play with the source's status, half, section, index and score lists, plus the
     * sp and betLimit slice [startIndex, endIndex). The score lists are assigned by reference, so
     * both halves share the source lists, while let and trends are not copied and keep a fresh
     * ZYPlayTypeBase's values.
     */
    private static ZYPlayTypeBase getCopyBean(ZYPlayTypeBase zyPlayTypeBase, int startIndex, int endIndex) {
        ZYPlayTypeBase item = new ZYPlayTypeBase();
        item.status = zyPlayTypeBase.status;
        item.half = zyPlayTypeBase.half;
        item.section = zyPlayTypeBase.section;
        item.index = zyPlayTypeBase.index;
        item.scoreHost = zyPlayTypeBase.scoreHost;
        item.scoreGuest = zyPlayTypeBase.scoreGuest;
        // Copied positions restart at 0, e.g. ftacs entries 4..7 land at 0..3 of ftacsg, which is
        // why getBeanFromKey can read scoreGuest by the new index.
        for (int i = startIndex; i < endIndex; i++) {
            item.sp.add(zyPlayTypeBase.sp.get(i));
            item.betLimit.add(zyPlayTypeBase.betLimit.get(i));
        }
        return item;
    }

    /*
     * 玩法，playItem(view)
     */
    private static ZYPlayItemBean handerPlayItem(String key, ZYPlayTypeBase playBean, MatchInfo info, int type, final int viewType) {
        // A null play gives null and is skipped by handerMap; otherwise one option is made per sp
        // entry in sp order.
        if (playBean == null) {
            return null;
        }
        ZYPlayItemBean item = new ZYPlayItemBean();
        item.setTag(key);
        // The title is built from the tag, the whole/half/section type and team names, so a new
        // tag needs a case in getTitleFromTag or it ends up with an empty question.
        item.setTitle(getTitleFromTag(key, type, playBean, info, viewType));
        ArrayList<ZYItemBean> items = new ArrayList<ZYItemBean>();

        for (int i = 0; i < playBean.sp.size(); i++) {
            // For f20 with viewType 1, the third option (index 2, "都不会") is left out; other
            // options keep their original index, so their odds still line up.
            if (key.equals("f20") && viewType == 1 && i == 2) {
                // 此情况下不显示“都不会”选项
                continue;
            }
            // The original sp index is passed on because getBeanFromKey reads odds, betLimit,
            // trends and score lists at that index.
            ZYItemBean itemBean = getBeanFromKey(key, playBean, info, i, playBean.sp, viewType);
            items.add(itemBean);
        }
        item.setItems(items);
        return item;
    }

    /**
     * Two passes: the first switch builds the question from the tag and team names, the second
     * adds a whole-game suffix or a half or section prefix. An unknown tag leaves the question
     * empty but still receives the prefix.
     */
    private static String getTitleFromTag(String tag, int type, ZYPlayTypeBase playBean, MatchInfo info, final int viewType) {
        String title = "";
        switch (tag) {
            case "fttng":
                // 两队是否进球
                title = info.hostName + "、" + info.guestName + "能否进球？";
                break;
            case "ftacsh":
            case "ftacsg":
                // ftacsh(主队),ftacsg(客队)
                if (tag.equals("ftacsh")) {
                    title = info.hostName + "能进几个球？";
                } else {
                    title = info.guestName + "能进几个球？";
                }
                break;
            case "fjoh":
            case "fjog":
                // fjoh(主队)，fjog(客队)
                if (tag.equals("fjoh")) {
                    title = info.hostName + "的得分是？";
                } else {
                    title = info.guestName + "的得分是？";
                }
                break;
            case "zfjo":
                title = "总得分是？";
                break;
            case "bqc":
                title = "半场赛果和全场赛果分别是？（全场赛果包含加时赛）";
                break;
            case "ftbqc":
                title = "半场赛果和全场赛果分别是？";
                break;
            case "ftsf":
                // 全场胜负
                title = "获胜球队是？（若打平则退还乐贝）";
                break;
            case "ftdxq":
                // 全场大小球
                if (!String.valueOf(playBean.let).contains(".0")) {
                    title = "总进球数会大于" + playBean.let + "吗？";
                } else {
                    // The cast drops the ".0" so the title shows 3 instead of 3.0.
                    int te = (int) playBean.let;
                    title = "总进球数会大于" + te + "吗？（若等于" + te + "则退还乐贝）";
                }
                break;
            case "ftbf":
                // 全场比分
                title = "全场比分是？";
                break;
            case "ftjqjo":
                // 全场总进球数
                title = "总进球数是？";
                break;
            case "ftspf":
                // 全场胜平负
                title = "全场赛果是？";
                break;
            case "f10":
            case "f15":
            case "f20":
                title = "哪支球队会先得到" + tag.substring(1) + "分？";
                break;
            case "ftssc":
                // 赛果组合
                title = "可能出现的赛果组合是？";
                break;
            case "ftrfsf":
                // 让球胜负
                String kind;
                int score = 0;
                // A positive let names the guest team, zero or negative names the host with the
                // sign removed; e.g. let -1.0 gives host, score 1.
                if (playBean.let > 0) {
                    // 客队
                    kind = info.guestName;
                    score = (int) playBean.let;
                } else {
                    kind = info.hostName;
                    score = (int) (-playBean.let);
                }
                // The required margin is score + 1: let 0.5 gives guest, score 0, "至少净胜1个球"; let
                // -1.0 gives host "至少净胜2个球" plus a refund note for winning by exactly 1.
                if (!String.valueOf(playBean.let).contains(".0")) {
                    title = kind + "能至少净胜" + (score + 1) + "个球吗？";
                } else {
                    title = kind + "能至少净胜" + (score + 1) + "个球吗？（若只净胜" + score + "球则退还乐贝）";
                }

                // Only whole-game plays shown with viewType 2 get the remaining-time prefix, and
                // it is applied before the second switch adds anything.
                if ((type == 0) && (viewType == 2)) {
                    title = "剩余比赛时间内" + title;
                }
                break;
            case "sf":
                // 胜负
                title = "获胜球队是？";
                break;
            case "dxf":
                title = "总得分会大于" + playBean.let + "吗？";
                break;
            case "sy7":
                // 分差
                title = "两队得分之差是？";
                break;
            case "mt":
                // 是否有加时赛
                title = "会进行加时赛吗？";
                break;
            case "rfsf":
                // 让分胜负
                kind = playBean.let > 0 ? info.guestName : info.hostName;
                title = "在" + kind + "让" + (playBean.let > 0 ? playBean.let : -playBean.let) + "分的情况下获胜球队是？";
                break;
            case "ftsy10":
                // 净胜球
                title = "可能出现的净胜球情况是？";
                break;
            default:
                break;
        }
        // Applied to every tag, including ones the first switch did not name.
        switch (type) {
            case 0:
                // For whole-game plays only sf and zfjo get the overtime note; other tags are
                // unchanged.
                if ("sf".equals(tag) || "zfjo".equals(tag)) {
                    title += "（包含加时赛在内）";
                }
                break;
            case 1:
                // A half value of "1" gives the first-half prefix; any other value, null included,
                // gives second half.
                title = ("1".equals(playBean.half) ? "上半场" : "下半场") + title;
                break;
            case 2:
                // 设置第几节
                String str1 = "";
                try {
                    // Sections 1-4 become "第n节"; 5 and up count overtime periods, e.g. 5 gives
                    // "加时1" and 6 gives "加时2". A non-numeric section is caught and leaves the
                    // prefix empty.
                    int sectionNum = Integer.parseInt(playBean.section);
                    if (sectionNum < 5) {
                        str1 = "第" + sectionNum + "节";
                    } else {
                        sectionNum = (sectionNum - 4);
                        str1 = "加时" + sectionNum;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title = str1 + title;
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * Builds one option: the first switch maps the tag to an internal type, the second fills text
     * and odds per index, and the final part applies bet-limit, odds and status rules that decide
     * clickability.
     */
    private static ZYItemBean getBeanFromKey(String tag, ZYPlayTypeBase playBean, MatchInfo info, int index, ArrayList<String> odds, final int viewType) {
        ZYItemBean item = new ZYItemBean();
        String text = "";
        String sp = "";
        // Default limit when betLimit has no entry at this index; it stays a string until the
        // digit check below.
        String betLimit = "1000";
        if (playBean.betLimit.size() > index) {
            betLimit = playBean.betLimit.get(index);
        }
        int trend = 0;
        // Trend defaults to 0 when trends is null or too short for this index.
        if ((playBean.trends != null) && (playBean.trends.length > index)) {
            trend = playBean.trends[index];
        }

        // Only handicap and line plays, plus ftspf and ftssc, carry let on the option; the others
        // leave it unset.
        if (tag.equals("rfsf") || tag.equals("dxf") || tag.equals("ftrfsf") || tag.equals("ftdxq") || tag.equals("ftspf") || tag.equals("ftssc")
                || tag.equals("ftbqc")) {
            item.setLet(String.valueOf(playBean.let));
        }

        // Unknown tags stay -1, reach the default branch with empty text and odds, and the empty
        // odds then fail to parse, so the option shows "-" and is disabled outside viewType 3.
        int type = -1;
        switch (tag) {
            case "sf":
                // 胜负
                type = 0;
                break;
            case "rfsf":
                // 让分胜负
                type = 1;
                break;
            case "dxf":
                // 大小分
                type = 2;
                break;
            case "mt":
                // 是否有加时赛
                type = 3;
                break;
            case "fjoh":
                // 主队得分单双
                type = 4;
                break;
            case "fjog":
                // 客队得分单双
                type = 5;
                break;
            case "zfjo":
                // 总得分单双
                type = 6;
                break;
            case "sy7":
                // 分差
                type = 7;
                break;
            case "bqc":
                // 半场赛果和全场赛果
                type = 8;
                break;
            case "f10":
                // f10	哪支队首先获得10分
                type = 9;
                break;
            case "f15":
                // f15	哪支队首先获得15分
                type = 10;
                break;
            case "f20":
                // f20	哪支队首先获得20分
                type = 11;
                break;
            case "ftrfsf":
                // 让球胜负
                type = 12;
                break;
            case "ftdxq":
                // 全场大小球
                type = 13;
                break;
            case "ftspf":
                // 全场胜平负
                type = 14;
                break;
            case "ftbf":
                // 全场比分
                type = 15;
                break;
            case "ftssc":
                // 赛果组合
                type = 16;
                break;
            case "ftsf":
                // 全场胜负
                type = 17;
                break;
            case "ftbqc":
                // 半场赛果和全场赛果
                type = 18;
                break;
            case "ftacsh":
                // 主队进球数
                type = 19;
                break;
            case "ftacsg":
                // 客队进球数
                type = 20;
                break;
            case "fttng":
                // 两队是否进球
                type = 21;
                break;
            case "ftjqjo":
                // 全场总进球数单双
                type = 22;
                break;
            case "ftsy10":
                // ftsy10	可能出现的净胜球情况
                type = 23;
                break;
            default:
                break;
        }

        // Most branches read odds at the option's own index, so sp must have an entry for every
        // index handerPlayItem passes.
        switch (type) {
            case 0:
                // 胜负
                if (index == 0) {
                    text = info.guestName;
                } else {
                    text = info.hostName;
                }
            // The sf branch has no break, so sf options run this branch too: the text is the same,
            // and odds, limit and trend come from the swapped positions below.
            case 1:
                // 让分胜负
                if (index == 0) {
                    text = info.guestName;
                } else {
                    text = info.hostName;
                }
                // Option 0 (guest) takes sp[1] and option 1 (host) takes sp[0], e.g. sp
                // ["1.8","2.0"] shows guest 2.0 and host 1.8. Both sp and betLimit need at least 2
                // entries.
                if (index == 0) {
                    sp = odds.get(1);
                    betLimit = playBean.betLimit.get(1);
                } else {
                    sp = odds.get(0);
                    betLimit = playBean.betLimit.get(0);
                }
                // Trends are swapped the same way so each arrow follows its odds.
                if ((playBean.trends != null) && (playBean.trends.length > 1)) {
                    trend = index == 0 ? playBean.trends[1] : playBean.trends[0];
                }
                break;
            case 2:
                // 大小分
                if (index == 0) {
                    text = "会";
                } else {
                    text = "不会";
                }
                sp = odds.get(index);
                break;
            case 3:
                // 是否有加时赛
                if (index == 0) {
                    text = "会";
                } else {
                    text = "不会";
                }
                sp = odds.get(index);
                break;
            case 4:
                // 得分单双
            case 5:
            case 6:
                if (index == 0) {
                    text = "单数";
                } else {
                    text = "双数";
                }
                sp = odds.get(index);
                break;
            case 7:
                // 分差
                switch (index) {
                    case 0:
                        text = "1-5分";
                        break;
                    case 1:
                        text = "6-10分";
                        break;
                    case 2:
                        text = "11-15分";
                        break;
                    case 3:
                        text = "16-20分";
                        break;
                    case 4:
                        text = "21-25分";
                        break;
                    case 5:
                        text = "26-30分";
                        break;
                    case 6:
                        text = "31+分";
                        break;
                    default:
                        break;
                }
                sp = odds.get(index);
                break;
            case 8:
                // 半场赛果和全场赛果
                switch (index) {
                    case 0:
                        text = info.hostName + "胜-胜";
                        break;
                    case 1:
                        text = info.hostName + "胜-负";
                        break;
                    case 2:
                        text = info.hostName + "平-胜";
                        break;
                    case 3:
                        text = info.hostName + "平-负";
                        break;
                    case 4:
                        text = info.hostName + "负-胜";
                        break;
                    case 5:
                        text = info.hostName + "负-负";
                        break;
                    default:
                        break;
                } // end switch
                sp = odds.get(index);
                break;
            case 9:
                // 哪支队首先获得10分
            case 10:
                // 哪支队首先获得15分
            case 11:
                // 哪支队首先获得20分
            case 14:
                // 全场胜平负
                switch (index) {
                    case 0:
                        if (type == 14) {
                            text = info.hostName + "胜";
                        } else {
                            text = info.hostName;
                        }
                        break;
                    case 1:
                        if (type == 14) {
                            text = "平局";
                        } else {
                            text = info.guestName;
                        }
                        break;

                    case 2:
                        if (type == 14) {
                            text = info.guestName + "胜";
                        } else {
                            text = "都不会";
                        }
                        break;
                    default:
                        break;
                } // end switch
                // For f20 in viewType 1, index 2 never arrives here because handerPlayItem skipped
                // it.
                sp = odds.get(index);
                break;
            case 12:
                // 让球胜负
                if (index == 0) {
                    text = "能";
                } else {
                    text = "不能";
                }
                sp = odds.get(index);
                break;
            case 13:
                // 全场大小球
                if (index == 0) {
                    text = "会";
                } else {
                    text = "不会";
                }
                sp = odds.get(index);
                break;
            case 15:
                // 全场比分
                String[] bfArray = getBFText(index, playBean);
                text = bfArray[0];
                sp = odds.get(index);
                item.setBfType(bfArray[1]);
                // The section number is 1-based, e.g. index 0 is stored as "1".
                item.setBfSection((index + 1) + "");
                break;
            case 21:
                // 两队是否进球
                switch (index) {
                    // Odds are read in reverse: option 0 uses sp[3], option 3 uses sp[0], so this
                    // play needs at least 4 odds.
                    case 0:
                        text = info.hostName + "有进球";
                        sp = odds.get(3);
                        break;
                    case 1:
                        text = info.hostName + "无进球";
                        sp = odds.get(2);
                        break;
                    case 2:
                        text = info.guestName + "有进球";
                        sp = odds.get(1);
                        break;
                    case 3:
                        text = info.guestName + "无进球";
                        sp = odds.get(0);
                        break;
                    default:
                        break;
                }
                break;
            case 16:
                // 赛果组合
                switch (index) {
                    case 0:
                        text = info.hostName + "不败";
                        break;
                    case 1:
                        text = info.guestName + "不败";
                        break;
                    case 2:
                        text = "分出胜负";
                        break;

                    default:
                        break;
                }
                sp = odds.get(index);
                break;
            case 17:
                // 全场胜负
                if (index == 0) {
                    text = info.hostName;
                } else {
                    text = info.guestName;
                }
                sp = odds.get(index);
                break;
            case 18:
                // 半场赛果全场赛果
                switch (index) {
                    case 0:
                        text = info.hostName + "胜-胜";
                        break;
                    case 1:
                        text = info.hostName + "胜-平";
                        break;
                    case 2:
                        text = info.hostName + "胜-负";
                        break;
                    case 3:
                        text = info.hostName + "平-胜";
                        break;
                    case 4:
                        text = info.hostName + "平-平";
                        break;
                    case 5:
                        text = info.hostName + "平-负";
                        break;
                    case 6:
                        text = info.hostName + "负-胜";
                        break;
                    case 7:
                        text = info.hostName + "负-平";
                        break;
                    case 8:
                        text = info.hostName + "负-负";
                        break;
                    default:
                        break;
                }
                sp = odds.get(index);
                break;
            case 19:
                // 主队进球数
                if ((playBean.scoreHost != null) && playBean.scoreHost.size() > index) {
                    text = info.hostName + playBean.scoreHost.get(index) + "个";
                    item.setAcsText(playBean.scoreHost.get(index));
                }

                // 0,1,2,3 [3表示3个及以上]
                if (index == 3) {
                    text += "或" + playBean.scoreHost.get(index) + "个以上";
                    item.setAcsText(playBean.scoreHost.get(index) + "+");
                }
                sp = odds.get(index);
                break;
            case 20:
                // 客队进球数
                if ((playBean.scoreGuest != null) && playBean.scoreGuest.size() > index) {
                    text = info.guestName + playBean.scoreGuest.get(index) + "个";
                    item.setAcsText("" + playBean.scoreGuest.get(index));
                }

                // 0,1,2,3 [3表示3个及以上]
                if (index == 3) {
                    text += "或" + playBean.scoreGuest.get(index) + "个以上";
                    item.setAcsText(playBean.scoreGuest.get(index) + "+");
                }
                sp = odds.get(index);
                break;
            case 22:
                // 全场总进球数单双
                if (index == 0) {
                    text = "单数";
                } else {
                    text = "双数";
                }
                sp = odds.get(index);
                break;
            case 23:
                //	ftsy10	可能出现的净胜球情况
                switch (index) {
                    case 0:
                        text = info.hostName + "赢1球";
                        break;
                    case 1:
                        text = info.hostName + "赢2球";
                        break;
                    case 2:
                        text = info.hostName + "赢3球";
                        break;
                    case 3:
                        text = info.hostName + "赢4+球";
                        break;
                    case 4:
                        text = info.guestName + "赢1球";
                        break;
                    case 5:
                        text = info.guestName + "赢2球";
                        break;
                    case 6:
                        text = info.guestName + "赢3球";
                        break;
                    case 7:
                        text = info.guestName + "赢4+球";
                        break;
                    case 8:
                        text = "平局（不包含0-0）";
                        break;
                    case 9:
                        text = "无进球";
                        break;

                    default:
                        break;
                }
                sp = odds.get(index);
                break;

            default:
                break;
        }
        item.setText(text);
        // Only a non-empty all-digit limit is stored, e.g. "500" becomes 500; "-1" or "1.5" fail
        // isDigitsOnly and leave the option's limit unset.
        if (betLimit.length() > 0 && TextUtils.isDigitsOnly(betLimit)) {
            item.setBetLimit(Integer.parseInt(betLimit));
        }

        // 投注上限为空或0时不可投注
        if (betLimit.length() == 0 || betLimit.equals("0")) {
            sp = "-";
            item.setCanClick(false);
        }
        // Odds of 1.01 or less, or odds that are not a number, show "-" with no trend, e.g. "1.01"
        // is disabled and "1.02" is clickable.
        if (viewType != 3) {
            try {
                if (Float.parseFloat(sp) <= 1.01) {
                    sp = "-";
                    trend = 0;
                    item.setCanClick(false);
                } else {
                    item.setCanClick(true);
                }
            } catch (Exception e) {
                sp = "-";
                trend = 0;
                item.setCanClick(false);
            }
            // Status 1 disables the option even when the odds passed, so this check must come
            // after the odds test, which would otherwise set it clickable.
            if (playBean.status == 1) {
                sp = "-";
                trend = 0;
                item.setCanClick(false);
            }
        } else {
            // viewType 3 keeps the odds text as built but never shows a trend or allows clicking.
            trend = 0;
            item.setCanClick(false);
        }
        item.setOddStr(sp);
        item.setTrend(trend);

        return item;
    }

    /**
     * Treats the score grid as 6 guest scores per host score: index / 6 picks scoreHost and index
     * % 6 picks scoreGuest, e.g. index 8 reads scoreHost[1] and scoreGuest[2].
     */
    private static String[] getBFText(int index, ZYPlayTypeBase playBean) {
        String[] bfArray = new String[2];
        int hostScore = 0;
        int guestScore = 0;

        // Indexes outside 0-35 fall through every range and produce "0-0" with code "1"; values
        // that are not numbers make parseInt throw.
        if (index >= 0 && index < 6) {
            hostScore = Integer.parseInt(playBean.scoreHost.get(0));
            guestScore = Integer.parseInt(playBean.scoreGuest.get(index));
        } else if (index >= 6 && index < 12) {
            hostScore = Integer.parseInt(playBean.scoreHost.get(1));
            guestScore = Integer.parseInt(playBean.scoreGuest.get(index - 6));
        } else if (index >= 12 && index < 18) {
            hostScore = Integer.parseInt(playBean.scoreHost.get(2));
            guestScore = Integer.parseInt(playBean.scoreGuest.get(index - 12));
        } else if (index >= 18 && index < 24) {
            hostScore = Integer.parseInt(playBean.scoreHost.get(3));
            guestScore = Integer.parseInt(playBean.scoreGuest.get(index - 18));
        } else if (index >= 24 && index < 30) {
            hostScore = Integer.parseInt(playBean.scoreHost.get(4));
            guestScore = Integer.parseInt(playBean.scoreGuest.get(index - 24));
        } else if (index >= 30 && index < 36) {
            hostScore = Integer.parseInt(playBean.scoreHost.get(5));
            guestScore = Integer.parseInt(playBean.scoreGuest.get(index - 30));
        }

        // Result code from the host's side: "3" host ahead, "1" level, "0" host behind; e.g. 2-1
        // gives "3".
        if (hostScore > guestScore) {
            bfArray[1] = "3";
        } else if (hostScore == guestScore) {
            bfArray[1] = "1";
        } else {
            bfArray[1] = "0";
        }
        bfArray[0] = hostScore + "-" + guestScore;
        return bfArray;
    }
}
