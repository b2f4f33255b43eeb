/*
 * A growable array list that matches with equals. items and count are read directly by other
 * classes, and every slot from count on is kept null. A full array grows to twice its size plus
 * one, so 8 becomes 17.
 */
package unnamed;

public final class ObjectList {
  public Object[] items;
  public int count;

  public ObjectList() {
    this(8);
  }

  public ObjectList(int capacity) {
    items = new Object[capacity];
  }

  public final int size() {
    return count;
  }

  public final Object get(int i) {
    return items[i];
  }

  public final int indexOf(Object o) {
    for (int i = 0; i < count; ++i) {
      // o.equals is called, so o must not be null; null items are fine.
      if (o.equals(items[i])) {
        return i;
      }
    }
    return -1;
  }

  public final void add(Object o) {
    if (count == items.length) {
      Object[] grown = new Object[count * 2 + 1];
      System.arraycopy(items, 0, grown, 0, count);
      items = grown;
    }
    items[count++] = o;
  }

  public final void clear() {
    while (count > 0) {
      items[--count] = null;
    }
  }

  public final void remove(int i) {
    System.arraycopy(items, i + 1, items, i, count - i - 1);
    items[--count] = null;
  }
}
