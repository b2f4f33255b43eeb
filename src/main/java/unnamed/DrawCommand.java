package unnamed;

/**
 * One draw layer: kind b, resource id d, numbers e to h and the index i of its colour in Config.a.
 */
public final class DrawCommand {
  public String b;
  public int d;
  public int e, f, g, h;
  public int i;
}
