package unnamed;

/**
 * One draw layer: its kind, resource id, four numbers and the index of its colour in
 * Config.numbers.
 */
public final class DrawCommand {
  public String kind;
  public int resource;
  public int n1, n2, n3, n4;
  public int colour;
}
