package unnamed;

/**
 * One script value. Type c: 0 nil, 1 boolean, 2 number, 3 string, 4 object, 5 list of ScriptValues.
 */
public final class ScriptValue {
  public Object a;
  public int b;
  public int c;

  public final void a(int number) {
    a = null;
    b = number;
    c = 2;
  }

  public final void a(boolean flag) {
    a(flag ? 1 : 0);
    c = 1;
  }

  public final void a(Object o) {
    a = o;
    b = 0;
    c = o == null ? 0 : o instanceof ObjectList ? 5 : o instanceof String ? 3 : 4;
  }

  public final void k() {
    a(null);
  }

  public final int c() {
    return b;
  }

  public final boolean b() {
    return b != 0;
  }

  public final String d() {
    return (String) a;
  }

  public final Object e() {
    return a;
  }

  public final ObjectList g() {
    return (ObjectList) a;
  }

  public final int i() {
    return c;
  }
}
