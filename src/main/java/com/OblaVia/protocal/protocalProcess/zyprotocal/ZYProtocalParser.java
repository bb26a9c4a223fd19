/*
 * Turns a raw JSON response into a ResponseBase and, for match-detail busiCodes, binds the inner
 * payload to a sport-specific bean. First, the key rename is applied for the four WS detail codes.
 * Next, the text is parsed into a JSONObject, which is used only to probe for keys. The whole text
 * is then bound to ResponseBase. Only on a success code is the payload object read and bound,
 * choosing ZYBKResponseData or ZYFBResponseData by busiCode.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

import com.OblaVia.protocal.SchemaDef;
import com.zy.sdk.protocal.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYProtocalParser {

    /**
     * This always returns a ResponseBase. responseData is left untyped on a failed result
     * code, when there is no payload key, or for an unlisted busiCode.
     */
    public static Object ParseResponseData(int busiCode, String jsonStr) throws JSONException {

        // these codes deliver the pre-match play sets under renamed keys
        if (busiCode==SchemaDef.WS_FB_MATCH_DETAIL_BEFORE || busiCode==SchemaDef.WS_FB_MATCH_DETAIL_LIVE
            || busiCode==SchemaDef.WS_BK_MATCH_DETAIL_BEFORE || busiCode==SchemaDef.WS_BK_MATCH_DETAIL_LIVE){

            // This is plain text replacement over the whole string, so every occurrence is
            // renamed, values included. For example, "halfPlay":[ becomes "halfPlayB":[.
            jsonStr = jsonStr.replace("halfPlay", "halfPlayB").replace("sectionPlay", "sectionPlayB");
        }

        // Malformed JSON throws JSONException here, before any binding takes place.
        JSONObject objectJson = new JSONObject(jsonStr);

        ResponseBase responseBase = JsonUtil.getInstance().convertString2Bean(
                jsonStr, ResponseBase.class);

        // Any other code returns the base with responseData still set to its empty-string default.
        if (responseBase.result.code.equals("0000") || responseBase.result.code.equals("0")) {

            if (objectJson.has("responseData")
                    || objectJson.has("rspData")) {

                JSONObject objectData;
                // When both keys are present, responseData wins. getJSONObject throws
                // JSONException if the value is not a JSON object.
                if (objectJson.has("responseData")) {
                    objectData = objectJson.getJSONObject("responseData");
                } else {
                    objectData = objectJson.getJSONObject("rspData");
                }

                // The inner object is turned back into text so that the bean binder sees only the
                // payload.
                String responseDataStr = objectData.toString();

                switch (busiCode) {
                    case SchemaDef.WS_BK_MATCH_DETAIL_BEFORE:// 篮球
                    case SchemaDef.WS_BK_MATCH_DETAIL_LIVE:
                    // SEARCH_MATCH_DETAIL is outside the rename set, so its payload keeps the
                    // halfPlay and sectionPlay keys.
                    case SchemaDef.SEARCH_MATCH_DETAIL:
                        responseBase.responseData = JsonUtil.getInstance().convertString2Bean(
                                responseDataStr, ZYBKResponseData.class);
                        break;

                    case SchemaDef.WS_FB_MATCH_DETAIL_BEFORE:// 足球
                    case SchemaDef.WS_FB_MATCH_DETAIL_LIVE:
                    case SchemaDef.FB_SEARCH_MATCH_DETAIL:
                        responseBase.responseData = JsonUtil.getInstance().convertString2Bean(
                                responseDataStr, ZYFBResponseData.class);
                        break;

                    // For unlisted codes, responseData stays the empty string even though a
                    // payload was present.
                    default:
                        break;
                }
            }
        }
        return responseBase;
    }

}
