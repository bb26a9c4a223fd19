/*
 * Holds a football team's detail as plain public fields: the team's own attributes in TTeamBean,
 * its squad in PlayersEntity and a list of MatchDetailEntity entries in episodes. The nested bean
 * classes are non-static inner classes, so each of their instances is tied to an enclosing outer
 * instance. No method here checks or fills the data; the toString overrides only concatenate field
 * values into text.
 */
package com.ralreren.glivesports.team.entity;

import com.ralreren.glivesports.entity.LeciEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class FootballTeamDetail {

    public TTeamBean team;

    public PlayersEntity players;

    /**
     * Starts as an empty list rather than null, so it prints as [] and can be iterated before
     * anything is stored; team and players start null and print as null.
     */
    public ArrayList<MatchDetailEntity> episodes = new ArrayList<MatchDetailEntity>();

    /**
     * The text labels the team field as tTeam, so searching output for team= will not find it.
     */
    @Override
    public String toString() {
        return "FootballTeamDetail{" +
                "tTeam=" + team +
                ", episodes=" + episodes +
                ", players=" + players +
                '}';
    }

    /**
     * number and positionOrder are ints and read 0 when never set, while the String fields stay
     * null.
     */
    public class PlayersBean {
        public String pid;
        public int number;
        public String name;
        public String positionName;
        public int positionOrder;
        public String logo;
        public String positionId;

        @Override
        public String toString() {
            return "PlayersBean{" +
                    "pid='" + pid + '\'' +
                    ", number=" + number +
                    ", name='" + name + '\'' +
                    ", positionName='" + positionName + '\'' +
                    ", positionOrder=" + positionOrder +
                    ", logo='" + logo + '\'' +
                    ", positionId='" + positionId + '\'' +
                    '}';
        }
    }

    public class TTeamBean {

        public String nickname;
        public String bgWebUrl;
        public String city;
        public String homeplace;
        public LeciEntity leci;
        public int isFocused;
        public String name;
        public int id;
        public String logoUrl;
        public int teamType;
        public CampEntityBean campEntity;
        public String gameFirstType;
        public String pngLogo;
        public String currentCid;
        public String currentCsid;
        public String currentTsid;
        public String gameFTypeId;

        public CocahEntity cocah;

        public CaptainEntity captain;

        /**
         * These lists stay null until assigned, unlike episodes in the outer class.
         */
        public List<Integer> isFocusedCountries;


        public List<String> honors;

        public List<RanksBean> ranks;

        /**
         * cocah and captain are left out of this text, so their contents never appear in it.
         */
        @Override
        public String toString() {
            return "TTeamBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", homeplace='" + homeplace + '\'' +
                    ", city='" + city + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    ", gameFirstType='" + gameFirstType + '\'' +
                    ", teamType=" + teamType +
                    ", bgWebUrl='" + bgWebUrl + '\'' +
                    ", leci=" + leci +
                    ", pngLogo='" + pngLogo + '\'' +
                    ", isFocused=" + isFocused +
                    ", campEntity=" + campEntity +
                    ", currentCid='" + currentCid + '\'' +
                    ", currentCsid='" + currentCsid + '\'' +
                    ", currentTsid='" + currentTsid + '\'' +
                    ", gameFTypeId='" + gameFTypeId + '\'' +
                    ", isFocusedCountries=" + isFocusedCountries +
                    ", honors=" + honors +
                    ", ranks=" + ranks +
                    '}';
        }

        /**
         * CocahEntity and CaptainEntity have the same four String fields, with number held as a
         * String, unlike the int number in PlayersBean.
         */
        public class CocahEntity {
            public String pid;
            public String name;
            public String number;
            public String logo;
        }

        public class CaptainEntity {
            public String pid;
            public String name;
            public String number;
            public String logo;
        }

        public class CampEntityBean {
            public String id;
            public String name;
            public String picture;
        }

        /**
         * One entry of ranks, pairing a time string with an int rank that reads 0 if never set.
         */
        public class RanksBean {
            public String time;
            public int rank;

        }
    }
}
