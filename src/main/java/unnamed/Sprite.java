package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image of square frames side by side; the frame side is the image height.
 */
public final class Sprite {
  // Transforms of javax.microedition.lcdui.game.Sprite.
  private static final int TRANS_MIRROR_ROT180 = 1;
  private static final int TRANS_MIRROR = 2;
  private static final int TRANS_ROT180 = 3;
  private static int loaded;
  private final Image image;
  private final int side;

  public Sprite(String name) {
    try {
      image = Image.createImage(ResourceTable.open(name));
    } catch (IOException e) {
      throw new GameException(1, "Unreadable sprite " + name);
    }
    side = image.getHeight();
    ++loaded;
  }

  public static Sprite get(String name) {
    return (Sprite) ResourceTable.get(ResourceTable.id(name)).object();
  }

  public static String countText() {
    return "Sprites " + loaded;
  }

  public final int[] box(int frame) {
    return new int[] {0, 0, side, side};
  }

  public final int width(int frame) {
    return side;
  }

  public final int height(int frame) {
    return side;
  }

  public final Image image() {
    return image;
  }

  /**
   * Flip 2 mirrors vertically with the top at y - side, 4 horizontally with the left at x - side,
   * 6 both; any other value draws the frame as is at (x, y).
   */
  public final void draw(Graphics g, int frame, int x, int y, int flip) {
    int transform = 0;
    switch (flip) {
      case 2:
        transform = TRANS_MIRROR_ROT180;
        y -= side;
        break;
      case 4:
        transform = TRANS_MIRROR;
        x -= side;
        break;
      case 6:
        transform = TRANS_ROT180;
        x -= side;
        y -= side;
        break;
    }
    g.drawRegion(image, frame * side, 0, side, side, transform, x, y, Graphics.TOP | Graphics.LEFT);
  }
}
