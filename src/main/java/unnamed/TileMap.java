package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ring buffer of map tiles: level tile (originX + u, originY + v) is at buffer tile
 * ((ringX + u) % bufferCols, (ringY + v) % bufferRows).
 */
public final class TileMap {
  public static int bufferWidth, bufferHeight;
  public static int bufferCols, bufferRows;
  public static Image buffer;
  public static Graphics bufferGraphics;
  public Level level;
  public boolean redraw = true;
  public int originX, originY;
  public int ringX, ringY;

  public TileMap(Level level) {
    this.level = level;
  }

  /**
   * Scrolls one column (dx 1 or -1) or one row (dy) and draws the tiles that come in.
   */
  public final void scroll(int dx, int dy) {
    originX += dx;
    originY += dy;
    ringX = (ringX + dx + bufferCols) % bufferCols;
    ringY = (ringY + dy + bufferRows) % bufferRows;
    int u0 = dx > 0 ? bufferCols - 1 : 0;
    int v0 = dy > 0 ? bufferRows - 1 : 0;
    for (int u = dx == 0 ? 0 : u0; u < (dx == 0 ? bufferCols : u0 + 1); ++u) {
      for (int v = dy == 0 ? 0 : v0; v < (dy == 0 ? bufferRows : v0 + 1); ++v) {
        level.drawTiles(bufferGraphics, ((ringX + u) % bufferCols) << 4, ((ringY + v) % bufferRows) << 4, originX + u, originY + v, originX + u + 1, originY + v + 1);
      }
    }
  }

  public static void copy(Graphics g, int sx, int sy, int w, int h, int x, int y) {
    if (w > 0 && h > 0) {
      g.drawRegion(buffer, sx, sy, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
  }
}
