package com.taobao.phenix.bitmaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values grouped by key, groups kept from least to most recently asked for: get moves its group to
 * the head, a new group starts at the tail and removeLast takes from the tail group. Keys that
 * are no longer needed are recycled.
 */
class GroupedLinkedMap<K extends Poolable, V> {
	private final LinkedEntry<K, V> head = new LinkedEntry<K, V>(null);
	private final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<K, LinkedEntry<K, V>>();

	public boolean put(K key, V value) {
		LinkedEntry<K, V> entry = keyToEntry.get(key);
		if (entry == null) {
			entry = new LinkedEntry<K, V>(key);
			makeTail(entry);
			keyToEntry.put(key, entry);
		} else {
			key.recycle();
		}
		return entry.add(value);
	}

	/**
	 * Takes old out of the key's group when old is given (null if it is not there), else the group's
	 * last value.
	 */
	public V get(K key, V old) {
		LinkedEntry<K, V> entry = keyToEntry.get(key);
		if (entry == null) {
			entry = new LinkedEntry<K, V>(key);
			keyToEntry.put(key, entry);
		} else {
			key.recycle();
		}
		makeHead(entry);
		return old != null ? entry.remove(old) : entry.removeLast();
	}

	public V removeLast() {
		LinkedEntry<K, V> last = head.prev;
		while (last != head) {
			V removed = last.removeLast();
			if (removed != null) {
				return removed;
			}
			removeEntry(last);
			keyToEntry.remove(last.key);
			last.key.recycle();
			last = last.prev;
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
		LinkedEntry<K, V> current = head.next;
		boolean hadAtLeastOneItem = false;
		while (current != head) {
			hadAtLeastOneItem = true;
			sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
			current = current.next;
		}
		if (hadAtLeastOneItem) {
			sb.delete(sb.length() - 2, sb.length());
		}
		return sb.append(" )").toString();
	}

	private void makeHead(LinkedEntry<K, V> entry) {
		removeEntry(entry);
		entry.prev = head;
		entry.next = head.next;
		updateEntry(entry);
	}

	private void makeTail(LinkedEntry<K, V> entry) {
		removeEntry(entry);
		entry.prev = head.prev;
		entry.next = head;
		updateEntry(entry);
	}

	private static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
		entry.next.prev = entry;
		entry.prev.next = entry;
	}

	private static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
		entry.prev.next = entry.next;
		entry.next.prev = entry.prev;
	}

	private static class LinkedEntry<K, V> {
		private final K key;
		private List<V> values;
		LinkedEntry<K, V> next;
		LinkedEntry<K, V> prev;

		LinkedEntry(K key) {
			next = prev = this;
			this.key = key;
		}

		boolean add(V value) {
			if (values == null) {
				values = new ArrayList<V>();
			}
			return values.add(value);
		}

		V removeLast() {
			final int valueSize = size();
			return valueSize > 0 ? values.remove(valueSize - 1) : null;
		}

		V remove(V value) {
			if (values != null) {
				for (int i = values.size() - 1; i >= 0; i--) {
					if (values.get(i) == value) {
						return values.remove(i);
					}
				}
			}
			return null;
		}

		int size() {
			return values != null ? values.size() : 0;
		}
	}
}
