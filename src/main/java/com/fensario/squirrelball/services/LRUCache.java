package com.fensario.squirrelball.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most capacity entries that drops the least recently used one when full, and tells
 * its listener of each entry dropped.
 */
public class LRUCache<K, V> {
	
	public interface CacheEntryRemovedListener<K, V> {
		public void notifyEntryRemoved(K key, V value);
	}
	
	private CacheEntryRemovedListener<K, V> entryRemovedListener;
	private final Map<K, V> cache;
	
	public LRUCache(final int capacity) {
		// Access order puts every get and add at the young end, so the eldest entry is the least
		// recently used.
		cache = new LinkedHashMap<K, V>(capacity + 1, 1f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				if (size() <= capacity)
					return false;
				if (entryRemovedListener != null)
					entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
				return true;
			}
		};
	}
	
	public void add(K key, V value) {
		cache.put(key, value);
	}
	
	public V get(K key) {
		return cache.get(key);
	}
	
	public Collection<V> retrieveAll() {
		return new ArrayList<V>(cache.values());
	}
	
	public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> entryRemovedListener) {
		this.entryRemovedListener = entryRemovedListener;
	}
	
}
