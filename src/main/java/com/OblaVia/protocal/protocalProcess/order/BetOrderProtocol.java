package com.OblaVia.protocal.protocalProcess.order;

import java.util.ArrayList;

/**
 * A bet order of the older play-type screens: the amount mode, the bet type (LQZD basketball,
 * ZQZD football), the total amount and its sub orders.
 */
public class BetOrderProtocol {
    public String mode = "1";
    public String betType = "";
    public String amount = "0";
    public ArrayList<BetSubOrder> subOrders = new ArrayList<BetSubOrder>();

    /**
     * One chosen option: the match and event, the play type and option picked, its odds, limit
     * and stake, and the score at the time of the bet.
     */
    public class BetSubOrder {
        public String mode = "1";
        public String sportType = "";
        public String ballType = "1";
        public String matchId = "";
        public String eventId = "";
        public String beginTime = "";
        public String betKey = "";
        public String betType = "";
        public String betMode = "";
        public String betDetail;
        public String betLimit = "";
        public String limit = "";
        public String type = "";
        public String orderType = "";
        public String orderSubType = "";
        public String rollType = "";
        public String playCode = "";
        public int playTypeCode;
        public String playTypeTag = "";
        public int playTypeIndex;
        public String optionIndex = "";
        public String selectionIndex = "";
        public String selection;
        public String handicapType = "";
        public String handicapValue = "";
        public int position = -1;
        public boolean scoreBet = false;
        public boolean totalGoalsBet = false;
        public String scoreText = "";
        public String odds = "";
        public String stake = "0";
    }
}
