/*
 * Supplies the game's scenes to the engine, sizes the shared tile-map buffer and paints a debug
 * overlay. onCreate derives the buffer's size in tiles and pixels from the configured screen size,
 * then creates its image and graphics. createScene maps scene names to scene objects. paintOverlay
 * draws frame, memory, command, scene and sprite text only when debugging is enabled and a debug
 * font exists.
 */
package game;

import engine.GsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.TileMap;
import unnamed.DebugStyle;
import unnamed.FrameInfo;
import unnamed.SceneInfo;
import unnamed.Scene;
import unnamed.GameException;
import unnamed.Config;
import unnamed.StartScene;
import unnamed.Sprite;
import unnamed.Scene2;
import unnamed.Scene3;
import unnamed.DebugFont;

public class GameMIDlet extends GsMIDlet {
  public final void onCreate() {
    // Screen width in tiles, rounded to the nearest tile, plus two spare; 240 pixels gives 248 /
    // 16 = 15, then 17.
    TileMap.bufferCols = (Config.number("ScreenW") + 8) / 16 + 2; // 缓冲区(格)的宽
    TileMap.bufferRows = (Config.number("ScreenH") + 8) / 16 + 2; // 缓冲区(格)的高
    // Shifting by 4 multiplies by the 16-pixel tile size, so 17 columns give 272 pixels.
    TileMap.bufferWidth = TileMap.bufferCols << 4; // 缓冲区(像素)的宽
    TileMap.bufferHeight = TileMap.bufferRows << 4; // 缓冲区(像素)的高
    TileMap.buffer = Image.createImage(TileMap.bufferWidth, TileMap.bufferHeight);
    TileMap.bufferGraphics = TileMap.buffer.getGraphics();
  }

  public final Scene createScene(String sceneName) {
    if (sceneName.equals("Start")) {
      Config.set("sceneScript", "/start.cs");
      return new StartScene(loop);
    }

    // Scene_1 builds the same scene class as Start, but keeps whatever sceneScript is already set.
    if (sceneName.equals("Scene_1")) {
      return new StartScene(loop);
    }
    if (sceneName.equals("Scene_2")) {
      return new Scene2(loop);
    }
    if (sceneName.equals("Scene_3")) {
      return new Scene3(loop);
    }

    throw new GameException(2, "Invalid stage " + sceneName);
  }

  public final String getStartScene() {
    return "Start";
  }

  public final void paintOverlay(Graphics g) {
    if (!Config.enabled("EnableDebug")) {
      return;
    }
    DebugFont debugFont;
    if ((debugFont = DebugFont.get()) == null) {
      return;
    }
    debugFont.reset();
    debugFont.setOutlineColour(0);
    debugFont.setTextColour(0xFFFFFF);
    debugFont.setOutlineWidth(1);
    DebugStyle.apply(g, debugFont);
    int fontHeight = Config.number("FontSize");
    // Each draw adds the line height before it draws, so the text starts on line six; the scene
    // line adds two heights, which leaves a blank line.
    int y = fontHeight * 5;
    debugFont.draw(g, loop.fpsText(), false, 2, y += fontHeight, 0);
    debugFont.draw(g, loop.memoryText(), false, 2, y += fontHeight, 0);
    debugFont.draw(g, FrameInfo.lastCommand(), false, 2, y += fontHeight, 0);
    debugFont.draw(g, SceneInfo.text(), false, 2, y += fontHeight + fontHeight, 0);
    debugFont.draw(g, Sprite.countText(), false, 2, y += fontHeight, 0);
    debugFont.restore();
  }
}
