package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DebugStyle {
  /**
   * Keeps g's colour and font in font, to be given back by its e(), and sets its font.
   */
  public static void a(Graphics g, DebugFont font) {
    font.graphics = g;
    font.foundColour = g.getColor();
    font.foundFont = g.getFont();
    g.setFont(font.font);
  }
}
