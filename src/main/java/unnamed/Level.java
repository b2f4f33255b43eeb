package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A .lvl file: UTF tileset sprite, short cols, short rows, the tiles column by column, short n
 * and n UTF animation names, short m and m UTF sprite names, short k and k MapObjects. A tile's
 * low 5 bits are its terrain code, the rest its tileset frame. Level point (x, y) shows at
 * (i + x, j + y).
 */
public final class Level {
  public int a, b;
  public int c, d;
  public TileMap e;
  public int[][] f;
  public ObjectList g = new ObjectList();
  public ObjectList h = new ObjectList();
  public int i, j;
  private final Sprite tileset;
  private MapObject focus;

  public Level(String name) throws IOException {
    a = Config.b("ScreenW");
    b = Config.b("ScreenH");
    DataInputStream in = new DataInputStream(ResourceTable.open(name));
    tileset = Sprite.a(in.readUTF());
    c = in.readShort();
    d = in.readShort();
    f = new int[c][d];
    for (int x = 0; x < c; ++x) {
      for (int y = 0; y < d; ++y) {
        f[x][y] = in.readShort();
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
      g.b(new MapObject(in, animations, sprites));
    }
    in.close();
    e = new TileMap(this);
  }

  /**
   * Draws tiles x0..x1-1 by y0..y1-1 with the first at (px, py), black where outside the level.
   */
  public final void a(Graphics g, int px, int py, int x0, int y0, int x1, int y1) {
    for (int x = x0; x < x1; ++x) {
      for (int y = y0; y < y1; ++y) {
        int sx = px + ((x - x0) << 4);
        int sy = py + ((y - y0) << 4);
        if (x >= 0 && y >= 0 && x < c && y < d) {
          tileset.a(g, f[x][y] >> 5, sx, sy, 0);
        } else {
          g.setColor(0);
          g.fillRect(sx, sy, 16, 16);
        }
      }
    }
  }

  public final void a(int tile, int x, int y, int w, int h) {
    for (int u = x; u < x + w; ++u) {
      for (int v = y; v < y + h; ++v) {
        f[u][v] = tile;
      }
    }
  }

  public final void a(int[] out) {
    out[0] = i;
    out[1] = j;
  }

  /**
   * The offset that centres (x, y), kept so that the view stays inside the level; a level smaller
   * than the view is centred.
   */
  public final void a(int x, int y, int[] out) {
    out[0] = centre(a, c << 4, x);
    out[1] = centre(b, d << 4, y);
  }

  private static int centre(int view, int size, int point) {
    if (size < view) {
      return (view - size) / 2;
    }
    return Math.min(0, Math.max(view - size, view / 2 - point));
  }

  public final void a(int x, int y) {
    i = x;
    j = y;
  }

  public final void a(MapObject o) {
    int[] offset = new int[2];
    a(o.x, o.y, offset);
    a(offset[0], offset[1]);
    focus = o;
  }

  public final MapObject c() {
    return focus;
  }

  public final void a(MapObject o, int x, int y, int[] out) {
    out[0] = x - i - o.x;
    out[1] = y - j - o.y;
  }

  public final ObjectList a() {
    return h;
  }

  public final ObjectList b() {
    return g;
  }

  public final MapObject a(int typeId) {
    for (int n = 0; n < g.b; ++n) {
      if (((MapObject) g.a[n]).typeId == typeId) {
        return (MapObject) g.a[n];
      }
    }
    return null;
  }

  public final void b(MapObject o) {
    int n = g.a(o);
    if (n >= 0) {
      g.c(n);
    }
  }
}
