/*
 * Subclasses find nodes by key and store values; a node keeps its value both on its own and inside
 * a key-value entry, and remove returns the found node's value or null.
 */
package cache;

import java.util.AbstractMap;
import java.util.Map;

public abstract class BaseCache {
    protected static class Node {
        Object value;
        Map.Entry<Object, Object> entry;
    }

    protected Node createNode(Object key, Object value) {
        Node node = new Node();
        node.value = value;
        node.entry = new AbstractMap.SimpleEntry<>(key, value);
        return node;
    }

    protected abstract Node findEntry(Object key);

    public abstract Object put(Object key, Object value);

    /** Returns the value stored for the key, or null if there is none. */
    public Object remove(Object key) {
        Node node = findEntry(key);
        return node == null ? null : node.value;
    }
}
