package com.daldator.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A TreeMap of counters: each value is an int[] whose first element is the count or, in a map of
 * maps, another ObjectIntTreeMap.
 */
public class ObjectIntTreeMap extends java.util.TreeMap {

  public static final String REVISION = "$Revision: 1 $";

  public ObjectIntTreeMap(Comparator comparator) {
    super(comparator);
  }

  /**
   * Orders any keys: Comparable keys of one class by compareTo, others by their text.
   */
  public static class ObjectComparator implements Comparator {
    public int compare(Object a, Object b) {
      if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
        return ((Comparable) a).compareTo(b);
      }
      return String.valueOf(a).compareTo(String.valueOf(b));
    }
  }

  public int getInt(Object key, int defaultValue) {
    Object value = get(key);
    return value instanceof int[] ? ((int[]) value)[0] : defaultValue;
  }

  public void inc(Object key, int n) {
    Object value = get(key);
    if (value instanceof int[]) {
      ((int[]) value)[0] += n;
    } else {
      put(key, new int[] {n});
    }
  }

  /**
   * Adds each count of the other map to this one.
   */
  public void incAll(ObjectIntTreeMap other) {
    for (Iterator i = other.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      if (e.getValue() instanceof int[]) {
        inc(e.getKey(), ((int[]) e.getValue())[0]);
      }
    }
  }

  /**
   * The largest count, looking into nested maps down to depth levels.
   */
  public int getMax(int depth) {
    int max = 0;
    for (Iterator i = values().iterator(); i.hasNext();) {
      Object value = i.next();
      if (value instanceof int[]) {
        max = Math.max(max, ((int[]) value)[0]);
      } else if (value instanceof ObjectIntTreeMap && depth > 1) {
        max = Math.max(max, ((ObjectIntTreeMap) value).getMax(depth - 1));
      }
    }
    return max;
  }

  /**
   * How many counts, down to depth levels, taking at most max entries of each map.
   */
  public int getCount(int depth, int max) {
    int count = 0;
    Iterator i = values().iterator();
    for (int j = 0; j < max && i.hasNext(); j++) {
      Object value = i.next();
      if (value instanceof int[]) {
        count++;
      } else if (value instanceof ObjectIntTreeMap && depth > 1) {
        count += ((ObjectIntTreeMap) value).getCount(depth - 1, max);
      }
    }
    return count;
  }

  /** The count of a value; a nested map counts as the sum of its counts. */
  private static int count(Object value) {
    if (value instanceof int[]) {
      return ((int[]) value)[0];
    }
    int sum = 0;
    if (value instanceof ObjectIntTreeMap) {
      for (Iterator i = ((ObjectIntTreeMap) value).values().iterator(); i.hasNext();) {
        sum += count(i.next());
      }
    }
    return sum;
  }

  /**
   * Orders Map.Entry by count, larger first, then by key so that no two entries compare equal.
   */
  public static Comparator getGreaterComparator() {
    return new EntryComparator(-1);
  }

  /**
   * Orders Map.Entry by count, smaller first, then by key.
   */
  public static Comparator getLowerComparator() {
    return new EntryComparator(1);
  }

  private static class EntryComparator implements Comparator {
    private final int order;
    private final Comparator keys = new ObjectComparator();

    EntryComparator(int order) {
      this.order = order;
    }

    public int compare(Object a, Object b) {
      Map.Entry ea = (Map.Entry) a;
      Map.Entry eb = (Map.Entry) b;
      int c = order * Integer.compare(count(ea.getValue()), count(eb.getValue()));
      return c != 0 ? c : keys.compare(ea.getKey(), eb.getKey());
    }
  }

  /**
   * The entries of the map in a SortedSet ordered by the comparator, in key order when it is null.
   */
  public static SortedSet getSortedMapEntrySet(java.util.SortedMap map, Comparator comparator) {
    if (comparator == null) {
      final Comparator keys = map.comparator() != null ? map.comparator() : new ObjectComparator();
      comparator = new Comparator() {
        public int compare(Object a, Object b) {
          return keys.compare(((Map.Entry) a).getKey(), ((Map.Entry) b).getKey());
        }
      };
    }
    SortedSet set = new TreeSet(comparator);
    set.addAll(map.entrySet());
    return set;
  }
}
