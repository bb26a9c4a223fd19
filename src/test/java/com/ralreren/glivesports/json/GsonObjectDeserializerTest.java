/*
 * Exercises the app's Gson from GsonObjectDeserializer.produceGson and the matching serializer.
 * Field names come from @JsonAttribute, else @SerializedName, else the field itself. Numeric
 * server codes map to enums, with fallbacks for unknown codes and text. NullableStringAdapter and
 * SimpleDateAdapter turn an empty string and unparsable dates into null.
 */
package com.ralreren.glivesports.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.update.entity.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

/**
 * The app's Gson: how it names fields and how its adapters turn the server's codes into enums.
 */
@RunWith(RobolectricTestRunner.class)
public class GsonObjectDeserializerTest {

    /**
     * One field for each naming route; the JSON also carries the attributed field's own name, to
     * show which key wins.
     */
    static class Named implements Serializable {
        @JsonAttribute(value = "k_attr", comment = "a key unlike the field's name")
        String attributed;
        @SerializedName("k_serialized_only")
        String serialized;
        String plain;
    }

    /**
     * Holds one enum of each kind so a single JSON object can test all four adapters at once.
     */
    static class Codes {
        UpdateInfo.UpdateType update;
        UserAccount.Gender gender;
        UserAccount.UserAccountStatus status;
        MatchDetailEntity.MatchDetailStatus match;
    }

    private final Gson gson = GsonObjectDeserializer.produceGson();

    @Test
    public void namesComeFromJsonAttributeOrSerializedNameElseTheField() {
        // Both "k_attr" and "attributed" are present; reading "a" shows the attribute's key is
        // used and the field name is ignored.
        Named named = GsonObjectDeserializer.deserialize("{\"k_attr\":\"a\",\"attributed\":\"x\","
                + "\"k_serialized_only\":\"b\",\"plain\":\"c\"}", Named.class);
        assertEquals("a", named.attributed);
        assertEquals("b", named.serialized);
        assertEquals("c", named.plain);

        // Serializing writes the same keys back, with the attribute's key and no field-name
        // duplicate.
        assertEquals("{\"k_attr\":\"a\",\"k_serialized_only\":\"b\",\"plain\":\"c\"}",
                new GsonObjectSerializer().serialize(named).toString());
    }

    @Test
    public void codesMapToEnumsAndUnknownCodesToTheFallbacks() {
        Codes known = gson.fromJson("{\"update\":3,\"gender\":0,\"status\":0,\"match\":2}", Codes.class);
        assertEquals(UpdateInfo.UpdateType.Silent, known.update);
        assertEquals(UserAccount.Gender.MALE, known.gender);
        assertEquals(UserAccount.UserAccountStatus.FAILED, known.status);
        assertEquals(MatchDetailEntity.MatchDetailStatus.FINISHED, known.match);

        // Codes with no matching constant fall back per enum: Other, UNDEFINED, UNKNOWN, and
        // UNSTARTED for a match.
        Codes unknown = gson.fromJson("{\"update\":7,\"gender\":5,\"status\":9,\"match\":9}", Codes.class);
        assertEquals(UpdateInfo.UpdateType.Other, unknown.update);
        assertEquals(UserAccount.Gender.UNDEFINED, unknown.gender);
        assertEquals(UserAccount.UserAccountStatus.UNKNOWN, unknown.status);
        assertEquals(MatchDetailEntity.MatchDetailStatus.UNSTARTED, unknown.match);

        // Writing goes back to the numeric code: PLAYING becomes 1.
        assertEquals("1", gson.toJson(MatchDetailEntity.MatchDetailStatus.PLAYING));
    }

    @Test
    public void updateTypeFallsBackOnTextWhereGenderRefusesIt() {
        // Text where a number is expected is read as LatestVersion rather than refused.
        Codes codes = gson.fromJson("{\"update\":\"soon\"}", Codes.class);
        assertEquals(UpdateInfo.UpdateType.LatestVersion, codes.update);

        // A gender given as text fails in either a Gson parse error or a number format error; both
        // count as the refusal.
        try {
            gson.fromJson("{\"gender\":\"female\"}", Codes.class);
            throw new AssertionError("a gender given as text must not parse");
        } catch (JsonParseException | NumberFormatException expected) {
            // refused
        }
    }

    @Test
    public void emptyTextReadsAsNoValue() {
        // Only the empty string becomes null; a single space is kept as it is.
        assertNull(new NullableStringAdapter().deserialize(new JsonPrimitive(""), String.class, null));
        assertEquals(" ", new NullableStringAdapter().deserialize(new JsonPrimitive(" "), String.class, null));
        // Text that is not a date reads as null instead of throwing, even with a null context.
        assertNull(new SimpleDateAdapter().deserialize(new JsonPrimitive("yesterday"), java.util.Date.class, null));
    }
}
