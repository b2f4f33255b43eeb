package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A .lvl file: UTF tileset sprite, short cols, short rows, the tiles column by column, short n
 * and n UTF animation names, short m and m UTF sprite names, short k and k MapObjects. A tile's
 * low 5 bits are its terrain code, the rest its tileset frame. Level point (x, y) shows at
 * (scrollX + x, scrollY + y).
 */
public final class Level {
  public int viewWidth, viewHeight;
  public int cols, rows;
  public TileMap tileMap;
  public int[][] tiles;
  public ObjectList objects = new ObjectList();
  public ObjectList drawn = new ObjectList();
  public int scrollX, scrollY;
  private final Sprite tileset;
  private MapObject focus;

  public Level(String name) throws IOException {
    viewWidth = Config.number("ScreenW");
    viewHeight = Config.number("ScreenH");
    DataInputStream in = new DataInputStream(ResourceTable.open(name));
    tileset = Sprite.get(in.readUTF());
    cols = in.readShort();
    rows = in.readShort();
    tiles = new int[cols][rows];
    for (int x = 0; x < cols; ++x) {
      for (int y = 0; y < rows; ++y) {
        tiles[x][y] = in.readShort();
      }
    }
    String[] animations = new String[in.readShort()];
    for (int n = 0; n < animations.length; ++n) {
      animations[n] = in.readUTF();
    }
    String[] sprites = new String[in.readShort()];
    for (int n = 0; n < sprites.length; ++n) {
      sprites[n] = in.readUTF();
    }
    for (int k = in.readShort(); k > 0; --k) {
      objects.add(new MapObject(in, animations, sprites));
    }
    in.close();
    tileMap = new TileMap(this);
  }

  /**
   * Draws tiles x0..x1-1 by y0..y1-1 with the first at (px, py), black where outside the level.
   */
  public final void drawTiles(Graphics g, int px, int py, int x0, int y0, int x1, int y1) {
    for (int x = x0; x < x1; ++x) {
      for (int y = y0; y < y1; ++y) {
        int sx = px + ((x - x0) << 4);
        int sy = py + ((y - y0) << 4);
        if (x >= 0 && y >= 0 && x < cols && y < rows) {
          tileset.draw(g, tiles[x][y] >> 5, sx, sy, 0);
        } else {
          g.setColor(0);
          g.fillRect(sx, sy, 16, 16);
        }
      }
    }
  }

  public final void setTiles(int tile, int x, int y, int w, int h) {
    for (int u = x; u < x + w; ++u) {
      for (int v = y; v < y + h; ++v) {
        tiles[u][v] = tile;
      }
    }
  }

  public final void scroll(int[] out) {
    out[0] = scrollX;
    out[1] = scrollY;
  }

  /**
   * The offset that centres (x, y), kept so that the view stays inside the level; a level smaller
   * than the view is centred.
   */
  public final void centreOf(int x, int y, int[] out) {
    out[0] = centre(viewWidth, cols << 4, x);
    out[1] = centre(viewHeight, rows << 4, y);
  }

  private static int centre(int view, int size, int point) {
    if (size < view) {
      return (view - size) / 2;
    }
    return Math.min(0, Math.max(view - size, view / 2 - point));
  }

  public final void scrollTo(int x, int y) {
    scrollX = x;
    scrollY = y;
  }

  public final void follow(MapObject o) {
    int[] offset = new int[2];
    centreOf(o.x, o.y, offset);
    scrollTo(offset[0], offset[1]);
    focus = o;
  }

  public final MapObject focus() {
    return focus;
  }

  public final void relativePos(MapObject o, int x, int y, int[] out) {
    out[0] = x - scrollX - o.x;
    out[1] = y - scrollY - o.y;
  }

  public final ObjectList drawn() {
    return drawn;
  }

  public final ObjectList objects() {
    return objects;
  }

  public final MapObject get(int typeId) {
    for (int n = 0; n < objects.count; ++n) {
      if (((MapObject) objects.items[n]).typeId == typeId) {
        return (MapObject) objects.items[n];
      }
    }
    return null;
  }

  public final void remove(MapObject o) {
    int n = objects.indexOf(o);
    if (n >= 0) {
      objects.remove(n);
    }
  }
}
