/*
 * Builds one sub-order for an order submission from a match, a play group and the option at index
 * i within it. Match fields are copied first. The play type (w, h or s) sets palySetType and
 * palySetCode, and the play tag then sets codePlay and may override spSelection.
 * constructCodeContent runs last so it sees every field. A tag outside the switch leaves codePlay
 * unset.
 */
package com.valvavio.utils;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.order.SubmitOrderRequestData;
import com.valvavio.bean.ZYItemBean;
import com.valvavio.bean.ZYPlayItemBean;

public class SubOrderUtil {

    /**
     * 解析数据获取到子订单信息
     */
    public static SubmitOrderRequestData.SubOrder getSubOrder(MatchInfo matchInfo, String content, String ballType, ZYPlayItemBean mZYPlayItemBean, ZYItemBean itemBean, int i){
        SubmitOrderRequestData.SubOrder order = new SubmitOrderRequestData().new SubOrder();
        order.codeType = content;
        order.time = matchInfo.beginTime;
        order.matchId = matchInfo.matchId;
        order.ballType = ballType;
        // A play type other than w, h or s leaves palySetType and palySetCode unset.
        if (mZYPlayItemBean.getPlayType().equals("w")) {
            //全场
            order.palySetType = "0";
            order.palySetCode = "0";
        } else if (mZYPlayItemBean.getPlayType().equals("h")) {
            //半场
            order.palySetType = "1";
            order.palySetCode = mZYPlayItemBean.getHalf();
        } else if (mZYPlayItemBean.getPlayType().equals("s")) {
            //节赔
            order.palySetType = "2";
            order.palySetCode = mZYPlayItemBean.getSection();
        }
        order.let = itemBean.getLet();
        // Default selection is the 1-based option index: i=0 gives "1"; several tags below
        // override it.
        order.spSelection = "" + (i + 1);
        order.sp = itemBean.getOddStr();
        switch (mZYPlayItemBean.getTag()) {
            case "sf":
                order.codePlay = "602";
                // Two-way plays reverse the order: i=0 gives "2" and any other index gives "1".
                order.spSelection = i == 0 ? "2" : "1";
                break;
            case "rfsf":
                order.codePlay = "601";
                order.spSelection = i == 0 ? "2" : "1";
                break;
            case "dxf":
                order.codePlay = "603";
                break;
            case "fjoh":
                order.codePlay = "605";
                break;
            case "fjog":
                // fjog shares code 605 with fjoh but numbers its options from 3: i=0 gives "3".
                order.spSelection = (i + 3) + "";
                order.codePlay = "605";
                break;
            case "zfjo":
                order.codePlay = "604";
                break;
            case "mt":
                order.codePlay = "612";
                break;
            case "bqc":
                order.codePlay = "606";
                break;
            case "sy7":
                order.codePlay = "608";
                break;
            case "f10":
                order.codePlay = "611";
                break;
            case "f15":
                order.codePlay = "610";
                break;
            case "f20":
                order.codePlay = "609";
                break;

            case "ftrfsf":
                order.isYanpan = true;
                order.codePlay = "701";
                // Content "1" sends "0:0"; otherwise the current score is sent in reversed order,
                // so score {"2","1"} gives "1:2".
                if (content.equals("1")) {
                    order.contentDetails = "0:0";
                } else {
                    order.contentDetails = matchInfo.score[1] + ":" + matchInfo.score[0];
                }
                break;
            case "ftdxq":
                order.codePlay = "704";
                break;
            case "ftspf":
                order.codePlay = "702";
                break;
            case "ftbf":
                order.codePlay = "713";
                order.isWholeBF = true;
                // An item text of "2-1" is sent as "2:1", and the selection comes from the item's
                // bfSection instead of the index.
                order.contentDetails = itemBean.getText().replaceAll("-", ":");
                order.spSelection = itemBean.getBfSection();
                break;
            case "ftssc":
                order.codePlay = "703";
                break;
            case "ftsf":
                order.codePlay = "707";
                break;
            case "ftbqc":
                order.codePlay = "705";
                break;
            case "ftacsh":
                order.isACS = true;
                order.codePlay = "712";
                order.contentDetails = itemBean.getAcsText();
                break;
            case "ftacsg":
                order.isACS = true;
                order.codePlay = "712";
                // ftacsg shares code 712 with ftacsh but numbers its options from 5: i=0 gives
                // "5".
                order.spSelection = (i + 5) + "";
                order.contentDetails = itemBean.getAcsText();
                break;
            case "fttng":
                order.codePlay = "708";
                // Indexes 0 to 3 map in reverse to "4" down to "1"; any other index keeps the
                // default i+1.
                switch (i) {
                    case 0:
                        //0球
                        order.spSelection = "4";
                        break;
                    case 1:
                        //1-2
                        order.spSelection = "3";
                        break;
                    case 2:
                        //3-4
                        order.spSelection = "2";
                        break;
                    case 3:
                        //多余5
                        order.spSelection = "1";
                        break;
                }
                break;
            case "ftjqjo":
                order.codePlay = "711";
                break;
            case "ftsy10":
                order.codePlay = "709";
                break;
        }

        // Must come after every field above is set, since it builds the code content from them.
        order.constructCodeContent();

        return order;
    }

}
