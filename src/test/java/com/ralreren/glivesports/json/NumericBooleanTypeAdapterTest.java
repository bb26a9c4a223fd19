/*
 * Checks the Gson adapter registered for Boolean: of the numbers 1, 0 and 2, only 1 reads as true,
 * and each Boolean writes back as 1 or 0.
 */
package com.ralreren.glivesports.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class NumericBooleanTypeAdapterTest {
    static class Flags {
        Boolean a;
        Boolean b;
        Boolean c;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new NumericBooleanTypeAdapter()).create();

    @Test
    public void onlyOneReadsAsTrueAndWritesBackAsNumbers() {
        Flags f = gson.fromJson("{\"a\":1,\"b\":0,\"c\":2}", Flags.class);
        assertEquals(Boolean.TRUE, f.a);
        assertEquals(Boolean.FALSE, f.b);
        assertEquals(Boolean.FALSE, f.c);
        // The 2 read into c comes back out as 0, not 2.
        assertEquals("{\"a\":1,\"b\":0,\"c\":0}", gson.toJson(f));
    }
}
