/*
 * Loads the Key=Value lines of /config.txt once, when the class loads, into three parallel lists:
 * keys, their texts and numbers, all at the same index. A later line or set call with an existing
 * key overwrites it. For an unknown key, number and enabled give 0 and text gives null.
 */
package unnamed;

/**
 * The settings of /config.txt, lines Key=Value. numbers holds each entry's number by its line
 * index.
 */
public final class Config {
  public static int[] numbers = new int[0];
  private static ObjectList keys = new ObjectList();
  private static ObjectList texts = new ObjectList();

  static {
    ObjectList lines = ResourceTable.lines("/config.txt");
    for (int i = 0; i < lines.count; ++i) {
      String line = (String) lines.items[i];
      int eq = line.indexOf('=');
      set(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
    }
  }

  public static boolean enabled(String key) {
    return number(key) != 0;
  }

  public static int number(String key) {
    int i = keys.indexOf(key);
    return i < 0 ? 0 : numbers[i];
  }

  public static void set(String key, String value) {
    int i = keys.indexOf(key);
    if (i < 0) {
      i = keys.count;
      keys.add(key);
      texts.add(value);
      // numbers grows by exactly one slot for each new key, so it stays as long as keys.
      int[] grown = new int[i + 1];
      System.arraycopy(numbers, 0, grown, 0, i);
      numbers = grown;
    }
    texts.items[i] = value;
    try {
      // "0x1F" parses as hex, giving 31; text such as "abc" keeps its text but gets the number 0.
      numbers[i] = value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      numbers[i] = 0;
    }
  }

  public static String text(String key) {
    int i = keys.indexOf(key);
    return i < 0 ? null : (String) texts.items[i];
  }
}
