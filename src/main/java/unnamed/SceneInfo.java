package unnamed;

/**
 * Names of the scenes on the stack, for the debug overlay.
 */
public final class SceneInfo {
  private static ObjectList names = new ObjectList();

  public static void add(String name, boolean push) {
    if (!push) {
      drop();
    }
    names.add(name);
  }

  public static void drop() {
    if (names.count > 0) {
      names.remove(names.count - 1);
    }
  }

  public static String text() {
    return names.count == 0 ? "" : "Scene " + names.get(names.count - 1) + " (" + names.count + ")";
  }
}
