/*
 * Chooses the ad placement id string for a match. The ArkId enum holds one id per placement.
 * getArkId tries a live flag first, then a game type code looked up in gameFType_ArkId_Map, then
 * the match's tag ids looked up in tag_ArkId_Map. Both maps are filled in static blocks when the
 * enum is first loaded, and every lookup is by exact string match.
 */
package com.ralreren.glivesports.ad;

import android.text.TextUtils;

import com.ralreren.glivesports.entity.Tag;

import java.util.HashMap;
import java.util.List;

public class AdConstant {

    public static enum ArkId {
        ARK_ID_FOR_UNUSED_1("1311"),
        ARK_ID_FOR_UNUSED_4("1312"),
        ARK_ID_FOR_UNUSED_2("1313"),
        ARK_ID_FOR_UNUSED_3("1314"),

        /** 国际足球 */
        ARK_ID_FOR_INTERNATIONAL_FOOTBALL("1315"),

        /** 篮球 */
        ARK_ID_FOR_BASKETBALL("1316"),

        /** 亚足 */
        ARK_ID_FOR_ASIAN_FOOTBALL("1317"),

        /** 综合体育 */
        ARK_ID_FOR_INTEGRATED_SPORT("1318"),

        /** 赛车 */
        ARK_ID_FOR_RACE_CAR("1319"),

        /** 高尔夫 */
        ARK_ID_FOR_GOLF("1320"),

        /** 网球 */
        ARK_ID_FOR_NET_BALL("1321"),

        /** 其他 */
        ARK_ID_FOR_OTHER("1322"),

        /** 阿甘轮播 or 直播 */
        ARK_ID_FOR_LIVE_OR_CAROUSEL("1323"),

        /** 电竞 */
        ARK_ID_FOR_E_SPORT("1324"),
        ;

        /**
         * Fixed at construction and returned unchanged by id(); these strings are also the values
         * stored in both maps.
         */
        private String id;

        ArkId(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        /**
         * An enum's static fields initialize after its constants, so id() is already set when
         * these blocks run. Keys are game type codes, and a code not listed here falls through to
         * the tag lookup.
         */
        static HashMap<String, String> gameFType_ArkId_Map = new HashMap<String, String>();

        static {
            gameFType_ArkId_Map.put("100019000", ArkId.ARK_ID_FOR_INTEGRATED_SPORT.id());
            gameFType_ArkId_Map.put("100014000", ArkId.ARK_ID_FOR_BASKETBALL.id());
            gameFType_ArkId_Map.put("100018000", ArkId.ARK_ID_FOR_RACE_CAR.id());
            gameFType_ArkId_Map.put("100017000", ArkId.ARK_ID_FOR_GOLF.id());
            gameFType_ArkId_Map.put("100016000", ArkId.ARK_ID_FOR_NET_BALL.id());
            gameFType_ArkId_Map.put("104645000", ArkId.ARK_ID_FOR_E_SPORT.id());
        }

        /**
         * Two keys, 100020008 and 100017008, both map to the race car id, so either tag gives
         * 1319.
         */
        static HashMap<String, String> tag_ArkId_Map = new HashMap<String, String>();

        static {
            tag_ArkId_Map.put("100003008", ArkId.ARK_ID_FOR_INTERNATIONAL_FOOTBALL.id());
            tag_ArkId_Map.put("100010008", ArkId.ARK_ID_FOR_ASIAN_FOOTBALL.id());
            tag_ArkId_Map.put("100048008", ArkId.ARK_ID_FOR_INTEGRATED_SPORT.id());
            tag_ArkId_Map.put("100014008", ArkId.ARK_ID_FOR_BASKETBALL.id());
            tag_ArkId_Map.put("100020008", ArkId.ARK_ID_FOR_RACE_CAR.id());
            tag_ArkId_Map.put("100017008", ArkId.ARK_ID_FOR_RACE_CAR.id());
            tag_ArkId_Map.put("100018008", ArkId.ARK_ID_FOR_GOLF.id());
            tag_ArkId_Map.put("100021008", ArkId.ARK_ID_FOR_NET_BALL.id());
            tag_ArkId_Map.put("100031008", ArkId.ARK_ID_FOR_E_SPORT.id());
        }

        /**
         * Order: live gives the live id. Otherwise the game type map is used. Otherwise the first
         * tag with a mapping other than "100048008" wins. Null or empty tags give OTHER. The
         * integrated sport fallback applies only when "100048008" was seen and no other tag maps
         * to an id; every other case gives OTHER.
         */
        public static String getArkId(boolean isLive, String gameFType, List<Tag> tags) {
            String arkid;
            if (isLive) {
                arkid = ARK_ID_FOR_LIVE_OR_CAROUSEL.id();
            } else {
                arkid = gameFType_ArkId_Map.get(gameFType);
                // isEmpty also covers a null gameFType, because HashMap.get(null) returns null
                // when no null key is stored.
                if (TextUtils.isEmpty(arkid)) {
                    if (tags != null && tags.size() != 0) {
                        boolean isSynthetax = false;
                        for (Tag t : tags) {
                            arkid = tag_ArkId_Map.get(t.id);
                            // The integrated sport tag has a mapping but is skipped here, so a
                            // more specific tag later in the list still wins. For tags 100048008
                            // then 100014008, the loop flags the first tag and returns 1316 from
                            // the second.
                            if (!TextUtils.isEmpty(arkid) && !"100048008".equals(t.id)) {
                                return arkid;
                            }
                            if ("100048008".equals(t.id)) {
                                isSynthetax = true;
                            }
                        }
                        if (isSynthetax) {
                            return ARK_ID_FOR_INTEGRATED_SPORT.id();
                        }
                        return ARK_ID_FOR_OTHER.id();
                    } else {
                        // Reached only for a null or empty tag list; a gameFType hit skips this
                        // whole branch.
                        arkid = ARK_ID_FOR_OTHER.id();
                    }
                }
            }
            return arkid;
        }
    }

}
