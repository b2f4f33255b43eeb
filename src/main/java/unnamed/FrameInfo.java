/*
 * Runs a script resource for a Scene, one line at a time. Each line is split on spaces into a
 * command name, its arguments and the names of the variables that take its result. A $var argument
 * passes the frame's own variable object, not a copy. The Scene's runCommand executes each
 * command, and stop ends the run before the next line. Variables 0, 1 and 2 hold the position and
 * state given at construction.
 */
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
    variable("0").set(x);
    variable("1").set(y);
    variable("2").set(state);
  }

  public final void runScript(String script) {
    ObjectList lines = ResourceTable.lines(script);
    // Lines are trimmed and non-empty, so charAt(0) below always exists.
    for (int n = 0; n < lines.count && !stopped; ++n) {
      String line = (String) lines.items[n];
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
        // Every token after ">" is a capture name.
        target = captures;
      } else if (target == captures) {
        captures.add(token);
      } else if (token.equals("[")) {
        // Tokens until "]" collect in this list, which "]" then adds as one list argument.
        target = new ObjectList();
      } else if (token.equals("]")) {
        ScriptValue list = new ScriptValue();
        list.set(target);
        args.add(list);
        target = args;
      } else if (token.charAt(0) == '$') {
        target.add(variable(token.substring(1)));
      } else {
        ScriptValue value = new ScriptValue();
        try {
          // "12" and "-3" become numbers; any token that does not parse stays a string.
          value.set(Integer.parseInt(token));
        } catch (NumberFormatException e) {
          value.set(token);
        }
        target.add(value);
      }
    }
    ScriptValue[] array = new ScriptValue[args.count];
    System.arraycopy(args.items, 0, array, 0, args.count);
    // last is static, so lastCommand reports the newest command of any frame.
    last = name;
    ScriptValue result = scene.runCommand(this, name, array);
    // Results are shared and overwritten by the next command, so they are copied.
    for (int n = 0; result != null && n < captures.count; ++n) {
      // A list result spreads its items over the captures in order, as in "onScreen > n a b". Any
      // other result goes to the first capture only.
      ScriptValue from = result.type == 5 ? (ScriptValue) result.list().get(n) : result;
      ScriptValue to = variable((String) captures.items[n]);
      to.value = from.value;
      to.number = from.number;
      to.type = from.type;
      if (result.type != 5) {
        break;
      }
    }
  }

  // The variable of that name, made nil on first use.
  private ScriptValue variable(String name) {
    int n = names.indexOf(name);
    if (n < 0) {
      names.add(name);
      values.add(new ScriptValue());
      n = names.count - 1;
    }
    return (ScriptValue) values.items[n];
  }

  public final void stop() {
    stopped = true;
  }

  public static String lastCommand() {
    return last;
  }
}
