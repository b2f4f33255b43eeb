package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ring buffer of map tiles: level tile (i + u, j + v) is at buffer tile ((k + u) % c,
 * (l + v) % d).
 */
public final class TileMap {
  public static int a, b;
  public static int c, d;
  public static Image e;
  public static Graphics f;
  public Level g;
  public boolean h = true;
  public int i, j;
  public int k, l;

  public TileMap(Level level) {
    g = level;
  }

  /**
   * Scrolls one column (dx 1 or -1) or one row (dy) and draws the tiles that come in.
   */
  public final void a(int dx, int dy) {
    i += dx;
    j += dy;
    k = (k + dx + c) % c;
    l = (l + dy + d) % d;
    int u0 = dx > 0 ? c - 1 : 0;
    int v0 = dy > 0 ? d - 1 : 0;
    for (int u = dx == 0 ? 0 : u0; u < (dx == 0 ? c : u0 + 1); ++u) {
      for (int v = dy == 0 ? 0 : v0; v < (dy == 0 ? d : v0 + 1); ++v) {
        g.a(f, ((k + u) % c) << 4, ((l + v) % d) << 4, i + u, j + v, i + u + 1, j + v + 1);
      }
    }
  }

  public static void a(Graphics g, int sx, int sy, int w, int h, int x, int y) {
    if (w > 0 && h > 0) {
      g.drawRegion(e, sx, sy, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
  }
}
