package unnamed;

/**
 * One running script: one command a line, "name arg arg ... [> var var ...]", # starts a comment.
 * An arg is a number, $var, [ a list ] or a string.
 */
public final class FrameInfo {
  private static String last = "";
  private final Scene scene;
  private final ObjectList names = new ObjectList();
  private final ObjectList values = new ObjectList();
  private boolean stopped;

  public FrameInfo(Scene scene, int x, int y, int state) {
    this.scene = scene;
    variable("0").a(x);
    variable("1").a(y);
    variable("2").a(state);
  }

  public final void a(String script) {
    ObjectList lines = ResourceTable.lines(script);
    for (int n = 0; n < lines.b && !stopped; ++n) {
      String line = (String) lines.a[n];
      if (line.charAt(0) != '#') {
        run(line);
      }
    }
  }

  private void run(String line) {
    ObjectList args = new ObjectList();
    ObjectList target = args;
    ObjectList captures = new ObjectList();
    String name = null;
    for (int start = 0, end; start < line.length(); start = end + 1) {
      if ((end = line.indexOf(' ', start)) < 0) {
        end = line.length();
      }
      String token = line.substring(start, end);
      if (token.length() == 0) {
        continue;
      }
      if (name == null) {
        name = token;
      } else if (token.equals(">")) {
        target = captures;
      } else if (target == captures) {
        captures.b(token);
      } else if (token.equals("[")) {
        target = new ObjectList();
      } else if (token.equals("]")) {
        ScriptValue list = new ScriptValue();
        list.a(target);
        args.b(list);
        target = args;
      } else if (token.charAt(0) == '$') {
        target.b(variable(token.substring(1)));
      } else {
        ScriptValue value = new ScriptValue();
        try {
          value.a(Integer.parseInt(token));
        } catch (NumberFormatException e) {
          value.a(token);
        }
        target.b(value);
      }
    }
    ScriptValue[] array = new ScriptValue[args.b];
    System.arraycopy(args.a, 0, array, 0, args.b);
    last = name;
    ScriptValue result = scene.runCommand(this, name, array);
    // Results are shared and overwritten by the next command, so they are copied.
    for (int n = 0; result != null && n < captures.b; ++n) {
      ScriptValue from = result.c == 5 ? (ScriptValue) result.g().a(n) : result;
      ScriptValue to = variable((String) captures.a[n]);
      to.a = from.a;
      to.b = from.b;
      to.c = from.c;
      if (result.c != 5) {
        break;
      }
    }
  }

  // The variable of that name, made nil on first use.
  private ScriptValue variable(String name) {
    int n = names.a(name);
    if (n < 0) {
      names.b(name);
      values.b(new ScriptValue());
      n = names.b - 1;
    }
    return (ScriptValue) values.a[n];
  }

  public final void d() {
    stopped = true;
  }

  public static String i() {
    return last;
  }
}
