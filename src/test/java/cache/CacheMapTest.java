/*
 * Tests CacheMap. put returns the value already held and keeps it rather than replacing it,
 * getEntry and remove give null for a missing key, and remove returns the value it drops.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class CacheMapTest {
    @Test
    public void putKeepsTheFirstValueAndGetEntryGivesIt() {
        CacheMap cache = new CacheMap();
        Object none = cache.put("k", "first");
        Object kept = cache.put("k", "second");
        Map.Entry entry = cache.getEntry("k");

        assertNull(none);
        assertEquals("first", kept);
        assertTrue(cache.contains("k"));
        assertEquals("k", entry.getKey());
        assertEquals("first", entry.getValue());
        assertNull(cache.getEntry("other"));
    }

    @Test
    public void removeDropsTheKeyAndReturnsItsValue() {
        CacheMap cache = new CacheMap();
        cache.put("k", "v");
        Object removed = cache.remove("k");

        assertEquals("v", removed);
        assertFalse(cache.contains("k"));
        assertNull(cache.getEntry("k"));
        // A second remove of the same key finds nothing and returns null.
        assertNull(cache.remove("k"));
    }
}
