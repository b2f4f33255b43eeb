package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DebugStyle {
  /**
   * Keeps g's colour and font in font, to be given back by its restore(), and sets its font.
   */
  public static void apply(Graphics g, DebugFont font) {
    font.graphics = g;
    font.foundColour = g.getColor();
    font.foundFont = g.getFont();
    g.setFont(font.font);
  }
}
