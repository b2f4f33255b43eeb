package unnamed;

/**
 * The settings of /config.txt, lines Key=Value. a holds each entry's number by its line index.
 */
public final class Config {
  public static int[] a = new int[0];
  private static ObjectList keys = new ObjectList();
  private static ObjectList texts = new ObjectList();

  static {
    ObjectList lines = ResourceTable.lines("/config.txt");
    for (int i = 0; i < lines.b; ++i) {
      String line = (String) lines.a[i];
      int eq = line.indexOf('=');
      a(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
    }
  }

  public static boolean a(String key) {
    return b(key) != 0;
  }

  public static int b(String key) {
    int i = keys.a(key);
    return i < 0 ? 0 : a[i];
  }

  public static void a(String key, String value) {
    int i = keys.a(key);
    if (i < 0) {
      i = keys.b;
      keys.b(key);
      texts.b(value);
      int[] grown = new int[i + 1];
      System.arraycopy(a, 0, grown, 0, i);
      a = grown;
    }
    texts.a[i] = value;
    try {
      a[i] = value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      a[i] = 0;
    }
  }

  public static String c(String key) {
    int i = keys.a(key);
    return i < 0 ? null : (String) texts.a[i];
  }
}
