/*
 * Holds one match with its betting play types as parsed by Gson, including league, sport and
 * timing fields, a list of teams as PlayersBean and a list of play types as PlaytypesBean. Each
 * PlaytypesBean packs its options into comma-separated strings, and getMyPlayTypes unpacks them by
 * position into one bean per option. Scalar ints default to 0 and object fields to null when their
 * key is absent. events, score and playtypeId are left loosely typed.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionDatasEntry {

    @SerializedName("elapseTime")
    private int elapseTime;
    @SerializedName("handicapStatus")
    private int handicapStatus;
    @SerializedName("handicapType")
    private int handicapType;
    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("leagueRank")
    private int leagueRank;
    /**
     * This is a boxed Long, so it is null when matchId is absent, while the int fields beside it
     * read 0 instead.
     */
    @SerializedName("matchId")
    private Long matchId;
    @SerializedName("matchName")
    private String matchName;
    @SerializedName("matchTime")
    private String matchTime;
    @SerializedName("matchType")
    private int matchType;
    @SerializedName("paused")
    private int paused;
    @SerializedName("period")
    private int period;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a Double
     * for a number, a String, or a map for an object.
     */
    @SerializedName("playtypeId")
    private Object playtypeId;
    @SerializedName("pondType")
    private int pondType;
    @SerializedName("rank")
    private int rank;
    @SerializedName("special")
    private int special;
    @SerializedName("specialDesc")
    private String specialDesc;
    @SerializedName("specialPicture")
    private String specialPicture;
    @SerializedName("sportName")
    private String sportName;
    @SerializedName("sportType")
    private int sportType;
    /**
     * With a wildcard element type, Gson fills this with generic values such as maps, strings or
     * Doubles rather than typed beans.
     */
    @SerializedName("events")
    private List<?> events;
    @SerializedName("players")
    private List<PlayersBean> players;
    /**
     * Each entry here packs several options into one bean; getMyPlayTypes on each entry unpacks
     * them.
     */
    @SerializedName("playtypes")
    private List<PlaytypesBean> playtypes;

    public int getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(int elapseTime) {
        this.elapseTime = elapseTime;
    }

    public int getHandicapStatus() {
        return handicapStatus;
    }

    public void setHandicapStatus(int handicapStatus) {
        this.handicapStatus = handicapStatus;
    }

    public int getHandicapType() {
        return handicapType;
    }

    public void setHandicapType(int handicapType) {
        this.handicapType = handicapType;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getLeagueRank() {
        return leagueRank;
    }

    public void setLeagueRank(int leagueRank) {
        this.leagueRank = leagueRank;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getPaused() {
        return paused;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public Object getPlaytypeId() {
        return playtypeId;
    }

    public void setPlaytypeId(Object playtypeId) {
        this.playtypeId = playtypeId;
    }

    public int getPondType() {
        return pondType;
    }

    public void setPondType(int pondType) {
        this.pondType = pondType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getSpecialPicture() {
        return specialPicture;
    }

    public void setSpecialPicture(String specialPicture) {
        this.specialPicture = specialPicture;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public List<?> getEvents() {
        return events;
    }

    public void setEvents(List<?> events) {
        this.events = events;
    }

    public List<PlayersBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayersBean> players) {
        this.players = players;
    }

    public List<PlaytypesBean> getPlaytypes() {
        return playtypes;
    }

    public void setPlaytypes(List<PlaytypesBean> playtypes) {
        this.playtypes = playtypes;
    }

    /**
     * Describes one team in the match: a picture URL, a short name, a team id and a loosely typed
     * score list.
     */
    public static class PlayersBean {

        @SerializedName("picUrl")
        private String picUrl;
        @SerializedName("shortName")
        private String shortName;
        @SerializedName("teamId")
        private int teamId;
        /**
         * The element type is unchecked, so callers must cast each score entry to whatever type
         * Gson produced.
         */
        @SerializedName("score")
        private List<?> score;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public List<?> getScore() {
            return score;
        }

        public void setScore(List<?> score) {
            this.score = score;
        }
    }

    /**
     * Holds one play type whose optionId, optionName, betLimit and sp fields each pack parallel
     * values separated by commas; position i in each string belongs to the same option.
     */
    public static class PlaytypesBean {

        @SerializedName("betLimit")
        private String betLimit;
        /**
         * Kept whole and copied unsplit into every bean that getMyPlayTypes produces.
         */
        @SerializedName("handicap")
        private String handicap;
        @SerializedName("optionId")
        private String optionId;
        @SerializedName("optionName")
        private String optionName;
        @SerializedName("period")
        private int period;
        @SerializedName("playtypeCode")
        private String playtypeCode;
        @SerializedName("playtypeName")
        private String playtypeName;
        @SerializedName("rank")
        private int rank;
        /**
         * A comma-separated string like betLimit; it stays a String here and is never parsed into
         * numbers.
         */
        @SerializedName("sp")
        private String sp;

        // Splits the comma-separated option fields into one bean per option
        public List<PlaytypesBean> getMyPlayTypes() {
            // A fresh list is built, so the fields of the receiver are never changed.
            List<PlaytypesBean> list = new ArrayList<>();
            // The length is the number of comma-separated optionIds; String.split drops trailing
            // empty pieces, so "1,2," counts as 2. A null optionId throws NullPointerException
            // here.
            int length = getOptionIdArray() == null ? 0 : getOptionIdArray().length;
            // With zero pieces the loop is skipped and an empty list is returned.
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    PlaytypesBean bean = new PlaytypesBean();
                    // Rank, name, code and handicap are copied into every split bean; period is
                    // not copied and stays 0.
                    bean.setRank(getRank());
                    bean.setPlaytypeName(getPlaytypeName());
                    bean.setPlaytypeCode(getPlaytypeCode());
                    bean.setHandicap(getHandicap());
                    // Indexing by i requires betLimit, optionName and sp to hold at least as many
                    // pieces as optionId, otherwise ArrayIndexOutOfBoundsException is thrown. For
                    // example, optionId "1,2,3", optionName "Home,Draw,Away", sp "1.5,3.2,4.0" and
                    // betLimit "100,100,100" give three beans, and the second holds 2, Draw, 3.2
                    // and 100. Each array getter splits its string again on every call.
                    bean.setBetLimit(getBetLimitArray()[i]);
                    bean.setOptionId(getOptionIdArray()[i]);
                    bean.setOptionName(getOptionNameArray()[i]);
                    bean.setSp(getSpArray()[i]);
                    list.add(bean);
                }
            }
            return list;
        }

        /**
         * Splits on every call and returns a new array; betLimit must be non-null.
         */
        public String[] getBetLimitArray() {
            return getBetLimit().split(",");
        }

        public String getBetLimit() {
            return betLimit;
        }

        public void setBetLimit(String betLimit) {
            this.betLimit = betLimit;
        }

        public String getHandicap() {
            return handicap;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        /**
         * Drives the option count in getMyPlayTypes; a string of only commas, such as ",", splits
         * into zero pieces.
         */
        public String[] getOptionIdArray() {
            return getOptionId().split(",");
        }

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        /**
         * Each piece here must line up by position with the optionId pieces.
         */
        public String[] getOptionNameArray() {
            return getOptionName().split(",");
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getPlaytypeCode() {
            return playtypeCode;
        }

        public void setPlaytypeCode(String playtypeCode) {
            this.playtypeCode = playtypeCode;
        }

        public String getPlaytypeName() {
            return playtypeName;
        }

        public void setPlaytypeName(String playtypeName) {
            this.playtypeName = playtypeName;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        /**
         * Follows the same splitting rule as the other array getters; sp must be non-null and hold
         * one piece per option.
         */
        public String[] getSpArray() {
            return getSp().split(",");
        }

        public String getSp() {
            return sp;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }
    }
}
