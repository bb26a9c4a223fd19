/*
 * Parses a JSON string into a HardSoftDecodeCapability by copying the "status" field of its "data"
 * object into mResult, and returns null when the top-level object has no "data" key.
 */
package com.zallavo.http.parser;

import com.zallavo.http.bean.HardSoftDecodeCapability;

import org.json.JSONObject;

public class HardSoftDecodeCapabilityPareser extends BaseParser  {

    @Override
    public Object parse(Object json) throws Exception {
        HardSoftDecodeCapability hardSoftDecodeCapability = null;
        JSONObject object = new JSONObject((String) json);
        if (object != null && object.has("data")) {
            JSONObject playerPayInfo = getJSONObject(object, "data");
            // The bean is created as soon as "data" exists, so if getJSONObject yields null the
            // caller still gets a bean, with mResult left unset.
            hardSoftDecodeCapability = new HardSoftDecodeCapability();
            if (playerPayInfo != null) {
                hardSoftDecodeCapability.mResult = getString(playerPayInfo, "status");
            }
        }

        return hardSoftDecodeCapability;
    }

    @Override
    protected String getLocationData() {
        return null;
    }
}
