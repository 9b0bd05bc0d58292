/*
 * Size-bounded cache that evicts least recently used entries. The map keeps access order; put adds
 * each item's getSize to a running total, and trimToSize removes entries from the front until the
 * total fits, reporting each one through onItemEvicted.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
  public final Map<T, Y> map = new LinkedHashMap<T, Y>(100, 0.75f, true);
  public long maxSize;
  public long size;

  public LruCache(long size) {
    maxSize = size;
  }

  public synchronized Y get(T key) {
    return map.get(key);
  }

  public void evictAll() {
    trimToSize(0);
  }

  public synchronized void trimToSize(long size) {
    Map.Entry<T, Y> eldest;
    while (this.size > size) {
      Iterator<Map.Entry<T, Y>> iterator = map.entrySet().iterator();
      eldest = iterator.next();
      Y toRemove = eldest.getValue();
      this.size -= getSize(toRemove);
      T key = eldest.getKey();
      iterator.remove();
      onItemEvicted(key, toRemove);
    }
  }

  public void onItemEvicted(T key, Y item) {
    // optional override
  }

  /**
   * A default of 1 per item makes maxSize an entry count. For example, with maxSize 3, putting a
   * fourth key evicts the least recently read or written one.
   */
  public int getSize(Y item) {
    return 1;
  }

  public synchronized Y put(T key, Y item) {
    long itemSize = getSize(item);
    // An item as large as the whole cache is not stored; it is reported as evicted and null is
    // returned.
    if (itemSize >= maxSize) {
      onItemEvicted(key, item);
      return null;
    }

    if (item != null) {
      size += itemSize;
    }

    Y old = map.put(key, item);
    if (old != null) {
      size -= getSize(old);
      // Only notify listener of evictions for duplicate keys if they haven't been updated by the
      // put operation.
      if (!old.equals(item)) {
        onItemEvicted(key, old);
      }

    }

    trimToMaxSize();
    return old;
  }

  public final void trimToMaxSize() {
    trimToSize(maxSize);
  }

  public synchronized long getMaxSize() {
    return maxSize;
  }

  public synchronized Y remove(T key) {
    Y value = map.remove(key);
    if (value != null) {
      size -= getSize(value);
    }
    return value;
  }
}
