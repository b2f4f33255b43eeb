package unnamed;

public final class ObjectList {
  public Object[] a;
  public int b;

  public ObjectList() {
    this(8);
  }

  public ObjectList(int capacity) {
    a = new Object[capacity];
  }

  public final int a() {
    return b;
  }

  public final Object a(int i) {
    return a[i];
  }

  public final int a(Object o) {
    for (int i = 0; i < b; ++i) {
      if (o.equals(a[i])) {
        return i;
      }
    }
    return -1;
  }

  public final void b(Object o) {
    if (b == a.length) {
      Object[] grown = new Object[b * 2 + 1];
      System.arraycopy(a, 0, grown, 0, b);
      a = grown;
    }
    a[b++] = o;
  }

  public final void b() {
    while (b > 0) {
      a[--b] = null;
    }
  }

  public final void c(int i) {
    System.arraycopy(a, i + 1, a, i, b - i - 1);
    a[--b] = null;
  }
}
