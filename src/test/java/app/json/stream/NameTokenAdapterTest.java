package app.json.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.json.internal.TypeAdapter;
import app.json.internal.bind.TreeReader;

import java.io.StringReader;
import java.util.Collections;

import org.junit.Test;

public class NameTokenAdapterTest {

    /** A name, quoted either way or not at all, is read back as a string. */
    @Test
    public void peekNameTurnsNameIntoString() throws Exception {
        for (String json : new String[]{"{\"a\":1}", "{'a':1}", "{a:1}"}) {
            JsonReader r = new JsonReader(new StringReader(json));
            r.beginObject();
            TypeAdapter.instance.peekName(r);
            assertEquals(json, "a", r.nextString());
        }
        TreeReader t = new TreeReader(Collections.singletonMap("a", 1));
        t.beginObject();
        TypeAdapter.instance.peekName(t);
        assertEquals("a", t.nextString());
    }

    /** At a value instead of a name it fails, telling where. */
    @Test
    public void peekNameAtValueFails() throws Exception {
        JsonReader r = new JsonReader(new StringReader("{\"a\":1}"));
        r.beginObject();
        TypeAdapter.instance.peekName(r);
        r.nextString();
        assertEquals("Expected a name but was NUMBER at line 1 column 7",
                assertThrows(IllegalStateException.class, () -> TypeAdapter.instance.peekName(r)).getMessage());
        TreeReader t = new TreeReader(Collections.singletonMap("a", 1));
        t.beginObject();
        TypeAdapter.instance.peekName(t);
        t.nextString();
        assertEquals("Expected a name but was NUMBER at path $.a",
                assertThrows(IllegalStateException.class, () -> TypeAdapter.instance.peekName(t)).getMessage());
    }
}
