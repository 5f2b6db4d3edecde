/*
 * Holds the cache's map, lists and count. None of these collections is thread-safe on its own, so
 * every access must hold lock.
 */
package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera engine's cache; every field is changed under lock.
 */
public final class CacheState {
    public final Object lock = new Object();
    public final Map<Object, Object> cachedValues = new HashMap<>();
    public final List<Object> cachedKeys = new ArrayList<>();
    public final List<Object> observers = new ArrayList<>();
    public final List<Object> pendingRequests = new ArrayList<>();
    public int count;
}
