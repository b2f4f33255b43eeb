package unnamed;

/**
 * Names of the scenes on the stack, for the debug overlay.
 */
public final class SceneInfo {
  private static ObjectList names = new ObjectList();

  public static void a(String name, boolean push) {
    if (!push) {
      a();
    }
    names.b(name);
  }

  public static void a() {
    if (names.b > 0) {
      names.c(names.b - 1);
    }
  }

  public static String b() {
    return names.b == 0 ? "" : "Scene " + names.a(names.b - 1) + " (" + names.b + ")";
  }
}
