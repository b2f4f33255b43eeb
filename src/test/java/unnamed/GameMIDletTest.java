/*
 * Checks the scene and painted tiles right after startup, and that createScene maps each stage
 * name to its scene class and rejects an unknown one with GameException code 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import game.GameMIDlet;

public class GameMIDletTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.start();
  }

  @Test
  public void startSceneRunsStartScriptAndPaintsTheLevelTiles() throws Exception {
    assertTrue(Game.loop.topScene() instanceof StartScene);
    assertEquals("Scene Start (1)", SceneInfo.text());
    int[] rgb = Game.paint();
    Level level = new Level("level1.lvl");
    Image tiles = Sprite.get("tiles.png").image();
    int[] colour = new int[1];
    // Grass, stone, sand and water tiles away from the objects and the panel.
    for (int x = 0; x < 15; x += 7) {
      for (int y = 0; y < 16; y += 7) {
        // The tile value shifted right by 5 picks the 16-pixel column in tiles.png; its centre
        // pixel must equal the painted one.
        tiles.getRGB(colour, 0, 1, (level.tiles[x][y] >> 5) * 16 + 8, 8, 1, 1);
        assertEquals(colour[0] & 0xFFFFFF, rgb[(y * 16 + 8) * 240 + x * 16 + 8]);
      }
    }
  }

  @Test
  public void createSceneGivesTheSceneOfEachStage() {
    GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    assertTrue(midlet.createScene("Scene_1") instanceof StartScene);
    assertTrue(midlet.createScene("Scene_2") instanceof Scene2);
    assertTrue(midlet.createScene("Scene_3") instanceof Scene3);
    try {
      // Only three stages exist, so Scene_4 must throw.
      midlet.createScene("Scene_4");
      fail();
    } catch (GameException e) {
      assertEquals(2, e.code);
    }
  }
}
