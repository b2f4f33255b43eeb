package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An .ae file: short n, then n times a UTF sprite name, short loops (1 loops), short ticks and a
 * short sprite frame for each tick.
 */
public final class FrameSequence {
  private final String[] sprites;
  private final boolean[] loops;
  private final short[][] frames;

  public FrameSequence(String name) {
    DataInputStream in = new DataInputStream(ResourceTable.open(name));
    try {
      int n = in.readShort();
      sprites = new String[n];
      loops = new boolean[n];
      frames = new short[n][];
      for (int s = 0; s < n; ++s) {
        sprites[s] = in.readUTF();
        loops[s] = in.readShort() == 1;
        frames[s] = new short[in.readShort()];
        for (int t = 0; t < frames[s].length; ++t) {
          frames[s][t] = in.readShort();
        }
      }
      in.close();
    } catch (IOException e) {
      throw new GameException(1, "Unreadable animation " + name);
    }
  }

  public static FrameSequence get(String name) {
    return (FrameSequence) ResourceTable.get(ResourceTable.id(name)).object();
  }

  public final int count() {
    return sprites.length;
  }

  public final int ticks(int s) {
    return frames[s].length;
  }

  public final boolean loops(int s) {
    return loops[s];
  }

  public final int[] box(int s) {
    return sprite(s, null).box(frames[s][0]);
  }

  public final void load(int s, ObjectList props) {
    sprite(s, props);
  }

  /**
   * A negative frame draws the frame of tick, clamped to the last tick.
   */
  public final void draw(Graphics g, int s, int frame, int tick, int x, int y, int flip, ObjectList props) {
    if (frame < 0) {
      frame = frames[s][Math.min(tick, frames[s].length - 1)];
    }
    sprite(s, props).draw(g, frame, x, y, flip);
  }

  // props are flat pairs: a sprite name that stands as a key is replaced by the value after it.
  private Sprite sprite(int s, ObjectList props) {
    String name = sprites[s];
    for (int k = 0; props != null && k + 1 < props.count; k += 2) {
      if (name.equals(props.items[k])) {
        name = (String) props.items[k + 1];
        break;
      }
    }
    return Sprite.get(name);
  }
}
