/*
 * A tagged value whose type tells which field matters. The setters put booleans and numbers in
 * number and leave it 0 for every other type, so isTrue is false for nil, strings, objects and
 * lists.
 */
package unnamed;

/**
 * One script value. Its type: 0 nil, 1 boolean, 2 number, 3 string, 4 object, 5 list of
 * ScriptValues.
 */
public final class ScriptValue {
  public Object value;
  public int number;
  public int type;

  public final void set(int number) {
    value = null;
    this.number = number;
    type = 2;
  }

  public final void set(boolean flag) {
    set(flag ? 1 : 0);
    // set(int) has just set type to 2, so type must be set after that call.
    type = 1;
  }

  public final void set(Object o) {
    value = o;
    number = 0;
    // A list is tested before a string, and anything that is neither a list nor a string is type
    // 4.
    type = o == null ? 0 : o instanceof ObjectList ? 5 : o instanceof String ? 3 : 4;
  }

  public final void setNil() {
    set(null);
  }

  public final int number() {
    return number;
  }

  public final boolean isTrue() {
    return number != 0;
  }

  public final String string() {
    return (String) value;
  }

  public final Object object() {
    return value;
  }

  public final ObjectList list() {
    return (ObjectList) value;
  }

  public final int type() {
    return type;
  }
}
