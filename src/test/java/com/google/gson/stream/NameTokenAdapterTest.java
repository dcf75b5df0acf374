/*
 * Tests NameTokenAdapter.promoteNameToValue on both of Gson's reader kinds: a streaming JsonReader
 * over text and a JsonTreeReader over an in-memory JsonObject. After beginObject, the pending name
 * is expected to be readable with nextString. A second call, made once a value is next, must throw
 * IllegalStateException in each reader's own message format.
 */
package com.google.gson.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.StringReader;

import org.junit.Test;

public class NameTokenAdapterTest {

    private final NameTokenAdapter adapter = new NameTokenAdapter();

    /**
     * A tree holding the same {"a":1} as the text cases.
     */
    private static JsonTreeReader treeReader() {
        JsonObject tree = new JsonObject();
        tree.addProperty("a", 1);
        return new JsonTreeReader(tree);
    }

    /** A name, quoted either way or not at all, is read back as a string. */
    @Test
    public void promoteNameToValueTurnsNameIntoString() throws Exception {
        for (String json : new String[]{"{\"a\":1}", "{'a':1}", "{a:1}"}) {
            JsonReader r = new JsonReader(new StringReader(json));
            // Single-quoted and unquoted names are not strict JSON, so lenient mode is needed.
            r.setLenient(true);
            r.beginObject();
            adapter.promoteNameToValue(r);
            assertEquals(json, "a", r.nextString());
        }
        JsonTreeReader t = treeReader();
        t.beginObject();
        adapter.promoteNameToValue(t);
        assertEquals("a", t.nextString());
    }

    /** At a value instead of a name it fails, telling where. */
    @Test
    public void promoteNameToValueAtValueFails() throws Exception {
        JsonReader r = new JsonReader(new StringReader("{\"a\":1}"));
        r.beginObject();
        adapter.promoteNameToValue(r);
        // This reads the promoted name, leaving the number 1 as the next token.
        r.nextString();
        // The streaming reader reports line, column and path, while the tree reader reports only
        // the path.
        assertEquals("Expected a name but was NUMBER at line 1 column 7 path $.",
                assertThrows(IllegalStateException.class, () -> adapter.promoteNameToValue(r)).getMessage());
        JsonTreeReader t = treeReader();
        t.beginObject();
        adapter.promoteNameToValue(t);
        t.nextString();
        assertEquals("Expected NAME but was NUMBER at path $.",
                assertThrows(IllegalStateException.class, () -> adapter.promoteNameToValue(t)).getMessage());
    }
}
