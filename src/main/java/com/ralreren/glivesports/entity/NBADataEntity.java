/*
 * Holds one player's box-score row, filled by Gson from JSON keys such as id, name, starting,
 * stats and dnp, and turns it into display strings. Each stat getter first checks isPresent: when
 * it equals 1, the getter returns an empty string (or a string resource, for minutes) without
 * reading stats, so only other rows need a stats object. The made-and-attempted getters are built
 * from the single-stat getters. compareTo puts starters first, ranked by position, then orders
 * bench players by isPresent, rounded minutes and number.
 */
package com.ralreren.glivesports.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;

public class NBADataEntity  implements Comparable{
    @SerializedName("id")
    public String playerId;
    @SerializedName("name")
    public String playerName;
    @SerializedName("number")
    public int number;
    @SerializedName("starting")
    public int starting;
    @SerializedName("position")
    public String position;
    @SerializedName("stats")
    public Stats stats;
    /**
     * Read from the JSON key dnp. The value 1 blanks every stat getter and, among non-starters,
     * sorts the row after those with 0.
     */
    @SerializedName("dnp")
    public int isPresent;

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getNumber() {
        return number;
    }

    public int getStarting() {
        return starting;
    }

    public String getPosition() {
        // A starter is a row whose starting equals exactly 1. Any other row gets an empty
        // position; for example, starting 0 returns an empty string.
        return getStarting() == 1 ? position : "";
    }

    public Stats getStats() {
        return stats;
    }

    //得分
    public String getPoints() {
        // The same guard repeats in every getter below, so a row with isPresent 1 can carry a null
        // stats object without failing here.
        return isPresent == 1 ? "" : String.valueOf(getStats().points);
    }

    //分钟时间
    public String getMinutes() {
        // Unlike the other getters, a row with isPresent 1 shows the unpresent string resource
        // instead of an empty string. Otherwise minutes are rounded half up with Math.round, so
        // 31.6 and 31.5 both give 32.
        return isPresent == 1 ? ClientApplication.instance.getString(R.string.unpresent) : String.valueOf(Math.round(getStats().minutes));
    }

    //前场篮板
    public String getOffensive_rebounds() {
        return isPresent == 1 ? "" : String.valueOf(getStats().offensive_rebounds);
    }

    //后场篮板
    public String getDefensive_rebounds() {
        return isPresent == 1 ? "" : String.valueOf(getStats().defensive_rebounds);
    }

    //篮板
    public String getTotal_rebounds() {
        return isPresent == 1 ? "" : String.valueOf(getStats().total_rebounds);
    }

    //助攻
    public String getAssists() {
        return isPresent == 1 ? "" : String.valueOf(getStats().assists);
    }

    //被封盖球数
    public String getBlockAgainst() {
        return isPresent == 1 ? "" : String.valueOf(getStats().blockAgainst);
    }

    //抢断
    public String getSteals() {
        return isPresent == 1 ? "" : String.valueOf(getStats().steals);
    }

    //个人犯规
    public String getPersonalfouls() {
        return isPresent == 1 ? "" : String.valueOf(getStats().personalfouls);
    }

    //失误
    public String getTurnovers() {
        return isPresent == 1 ? "" : String.valueOf(getStats().turnovers);
    }

    //投篮出手数
    public String getFieldgoals_attempted() {
        return isPresent == 1 ? "" : String.valueOf(getStats().fieldgoals_attempted);
    }

    //投篮命中次数
    public String getFieldgoals_made() {
        return isPresent == 1 ? "" : String.valueOf(getStats().fieldgoals_made);
    }

    //罚球出手数
    public String getFreethrows_attempted() {
        return isPresent == 1 ? "" : String.valueOf(getStats().freethrows_attempted);
    }

    //罚球命中次数
    public String getFreethrows_made() {
        return isPresent == 1 ? "" : String.valueOf(getStats().freethrows_made);
    }

    //三分出手数
    public String getThreepoint_attempted() {
        return isPresent == 1 ? "" : String.valueOf(getStats().threepoint_attempted);
    }

    //三分命中次数
    public String getThreepoint_made() {
        return isPresent == 1 ? "" : String.valueOf(getStats().threepoint_made);
    }

    //投篮命中数 - 出手数
    public String getFieldgoals_stats() {
        // Joined from the made and attempted getters, so 7 made of 15 gives 7 - 15. The outer
        // check keeps the separator out of rows with isPresent 1.
        return isPresent == 1 ? "" : getFieldgoals_made() + " - " + getFieldgoals_attempted();
    }

    //罚球命中数 - 出手数
    public String getFreethrows_stats() {
        return isPresent == 1 ? "" : getFreethrows_made() + " - " + getFreethrows_attempted();
    }

    //三分命中数 - 出手数
    public String getThreepoints_stats() {
        return isPresent == 1 ? "" : getThreepoint_made() + " - " + getThreepoint_attempted();
    }

    /**
     * Counters copied from the nested stats JSON object. All are ints except minutes, which is a
     * double and is rounded wherever this class reads it.
     */
    public class Stats {

        @SerializedName("points")
        public int points;
        @SerializedName("offensive_rebounds")
        public int offensive_rebounds;
        @SerializedName("defensive_rebounds")
        public int defensive_rebounds;
        @SerializedName("total_rebounds")
        public int total_rebounds;
        @SerializedName("assists")
        public int assists;
        /**
         * The JSON key is blocksAgainst while the field is blockAgainst; getBlockAgainst reads
         * this field.
         */
        @SerializedName("blocksAgainst")
        public int blockAgainst;
        @SerializedName("steals")
        public int steals;
        @SerializedName("personalfouls")
        public int personalfouls;
        @SerializedName("turnovers")
        public int turnovers;
        @SerializedName("fieldgoals_attempted")//投篮出手数
        public int fieldgoals_attempted;
        @SerializedName("fieldgoals_made")//投篮命中次数
        public int fieldgoals_made;
        @SerializedName("freethrows_attempted")//罚球出手数
        public int freethrows_attempted;
        @SerializedName("freethrows_made")//罚球命中次数
        public int freethrows_made;
        @SerializedName("threepoint_attempted")//三分出手数
        public int threepoint_attempted;
        @SerializedName("threepoint_made")//三分命中次数
        public int threepoint_made;
        @SerializedName("minutes")//分钟
        public double minutes;

    }

    /**
     * 排序：首发球员在前，按位置排序；
     * 替补球员按是否出场、出场时间降序、号码升序排序
     */
    @Override
    public int compareTo(Object o) {
        // A null or non-NBADataEntity argument gets a positive result, which places this row after
        // it.
        if (o == null)
            return 100;
        if(!(o instanceof NBADataEntity))
            return 200;

        // A starter always precedes a non-starter, whatever the other fields hold; the next check
        // is the mirror case.
        if(this.starting == 1 && ((NBADataEntity) o).getStarting() != 1)
            return -1;
        if(this.starting != 1 && ((NBADataEntity) o).getStarting() == 1)
            return 1;
        // Both rows are non-starters here: rows with isPresent 0 come before rows with isPresent
        // 1.
        if(this.starting != 1 && ((NBADataEntity) o).getStarting() != 1){
            //如果没有出场时间
            if(this.isPresent == 0 && ((NBADataEntity) o).isPresent == 1){
                return -1;
            }
            if(this.isPresent == 1&& ((NBADataEntity) o).isPresent == 0){
                return 1;
            }

            // Two rows with isPresent 1 are ordered by number only, ascending, and stats is not
            // read. Equal numbers return 1, never 0.
            if(this.isPresent == 1 && ((NBADataEntity) o).isPresent == 1){
                if(this.number < ((NBADataEntity) o).number)
                    return -1;
                else
                    return 1;
            }

            // 出场时间降序排序
            if(Math.round(this.stats.minutes) > Math.round(((NBADataEntity) o).stats.minutes))
                return -1;
            // With the check above, this sorts by rounded minutes, largest first: 24.4 rounds to
            // 24 and precedes 18.7, which rounds to 19.
            if(Math.round(this.stats.minutes) < Math.round(((NBADataEntity) o).stats.minutes))
                return 1;
            // Reached only on equal rounded minutes; for example, 20.4 and 19.6 both give 20. The
            // lower number then comes first.
            if(this.number < ((NBADataEntity) o).number)
                return -1;
            else
                return 1;
        }
        //正选球员的位置排序
        if("\u540e\u536b".equals(this.position) && !"\u540e\u536b".equals(((NBADataEntity) o).position))
            return -1;
        // Both rows are starters here. With the check above, three position strings are ranked.
        // The first returns -1 against any other value. The second returns 1 against the first and
        // -1 against the third. The third returns 1 against anything else. Every remaining pair,
        // such as equal positions or an unlisted position on the left, reaches return 0.
        if("\u524d\u950b".equals(this.position) && "\u540e\u536b".equals(((NBADataEntity) o).position))
            return 1;
        if("\u524d\u950b".equals(this.position) && "\u4e2d\u950b".equals(((NBADataEntity) o).position))
            return -1;
        if("\u4e2d\u950b".equals(this.position) && !"\u4e2d\u950b".equals(((NBADataEntity) o).position))
            return 1;
        return 0;
    }
}
