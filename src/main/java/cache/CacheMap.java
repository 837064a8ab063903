/*
 * Stores each cache node in a HashMap keyed by its key, and the base cache's lookup, removal and
 * entry access go through it. Put never replaces a node: for a key already present it returns the
 * stored value.
 */
package cache;

import java.util.HashMap;
import java.util.Map;

public class CacheMap extends BaseCache {

	private HashMap<Object, Node> map = new HashMap<>();

	public boolean contains(Object key) {
		return map.containsKey(key);
	}

	@Override
	protected Node findEntry(Object key) {
		return map.get(key);
	}

	@Override
	public Object put(Object key, Object value) {
		Node nd = findEntry(key);
		// An existing key keeps its old value and the new value is dropped.
		if (nd != null) {
			return nd.value;
		}
		map.put(key, createNode(key, value));
		return null;
	}

	@Override
	public Object remove(Object key) {
		Object value = super.remove(key);
		map.remove(key);
		return value;
	}

	public Map.Entry getEntry(Object key) {
		if (contains(key)) {
			return map.get(key).entry;
		}
		return null;
	}

}
