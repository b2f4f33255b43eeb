package unnamed;

/**
 * The last pointer event; state 1 while pressed or dragged, 0 after release or clear.
 */
public final class Pointer {
  private static int x, y, state;

  public static void set(int px, int py, int newState) {
    x = px;
    y = py;
    state = newState;
  }

  public static int[] get() {
    return new int[] {x, y, state};
  }
}
