package com.ralreren.glivesports.json;

import com.velnolio.utils.LogUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses yyyyMMddHHmmss text; empty or unparseable input yields null instead of an exception.
 */
public class SimpleDateAdapter implements JsonDeserializer<Date> {
    private static final String DefaultDateFormatPattern = "yyyyMMddHHmmss";
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Date result = null;
        String dateAsString = json.getAsString();
        assert(typeOfT.getClass().isAssignableFrom(Date.class));
        // Any non-empty string passes, including whitespace-only, whose parse then fails and
        // returns null.
        if (!dateAsString.isEmpty() || !dateAsString.trim().isEmpty()) {
            // A new formatter per call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DefaultDateFormatPattern);
            try {
                result = dateFormat.parse(dateAsString);
                LogUtil.i("SimpleDateAdapter",dateFormat.format(result));
            } catch (ParseException e) {
                //do nothing.
            }
        }
        return result;
    }
}
