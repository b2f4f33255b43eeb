/*
 * Draws outlined text with one shared instance: the outline colour at offsets around the point,
 * then the text colour on top. DebugStyle.apply fills graphics, foundColour and foundFont, which
 * restore writes back, so apply must run before restore on the same Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The debug overlay's text style: an outlined small system font.
 */
public final class DebugFont {
  private static DebugFont instance;
  final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  // The Graphics, colour and font that DebugStyle found.
  Graphics graphics;
  int foundColour;
  Font foundFont;
  private int outlineColour;
  private int textColour;
  private int outlineWidth;

  public static DebugFont get() {
    if (instance == null) {
      instance = new DebugFont();
    }
    return instance;
  }

  public final void reset() {
    outlineColour = 0;
    textColour = 0;
    outlineWidth = 0;
  }

  public final void setOutlineColour(int rgb) {
    outlineColour = rgb;
  }

  public final void setTextColour(int rgb) {
    textColour = rgb;
  }

  public final void setOutlineWidth(int px) {
    outlineWidth = px;
  }

  public final void draw(Graphics g, String text, boolean box, int x, int y, int anchor) {
    g.setColor(outlineColour);
    if (box) {
      // The box takes the outline colour and sits at (x, y) whatever the anchor.
      g.fillRect(x, y, font.stringWidth(text), font.getHeight());
    }
    // With width 2 the offsets are -2, 0 and 2 on each axis, so nine copies are drawn. Width 0
    // steps by 1 and draws one copy at the point.
    for (int dx = -outlineWidth; dx <= outlineWidth; dx += Math.max(1, outlineWidth)) {
      for (int dy = -outlineWidth; dy <= outlineWidth; dy += Math.max(1, outlineWidth)) {
        g.drawString(text, x + dx, y + dy, anchor);
      }
    }
    g.setColor(textColour);
    g.drawString(text, x, y, anchor);
  }

  public final void restore() {
    graphics.setColor(foundColour);
    graphics.setFont(foundFont);
  }
}
