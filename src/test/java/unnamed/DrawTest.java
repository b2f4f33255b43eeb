package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The draw layers and the debug overlay, painted into an Image. The hero is hidden: its animation
 * changes its pixels at every paint.
 */
public class DrawTest {
  private static final int LIGHT = 0xE0E0E0;
  private static final int DARK = 0x603010;
  private static final int CRATE = 0xA06030;

  @BeforeClass
  public static void start() throws Exception {
    Game.start();
  }

  @Before
  public void reloadLevel() throws Exception {
    Game.run("level_aJghexp level1.lvl", "get_buzigpa 1 > hero", "show_bhendnr $hero 0");
  }

  @Test
  public void mapScrollingPaintsAsAFullRedraw() throws Exception {
    // Left (the ring wraps), right, up (wraps), down, then a jump of three tiles.
    int[][] offsets = {{-69, -53}, {-53, -53}, {-37, -53}, {-53, -53}, {-69, -53}, {-85, -53},
        {-85, -37}, {-85, -21}, {-85, -37}, {-85, -53}, {-85, -69}, {-37, -21}};
    int[][] scrolled = new int[offsets.length][];
    for (int n = 0; n < offsets.length; ++n) {
      Game.run("scrollTo_dtingAC " + offsets[n][0] + " " + offsets[n][1]);
      scrolled[n] = Game.paint();
    }
    for (int n = 0; n < offsets.length; ++n) {
      Game.run("scrollTo_dtingAC " + offsets[n][0] + " " + offsets[n][1], "redraw_vcAAviu");
      assertArrayEquals("offset " + n, Game.paint(), scrolled[n]);
    }
  }

  @Test
  public void objectsInViewDrawnLowerOverHigherAndFlipped() throws Exception {
    Game.run("add_cowxnui 4 crate.png 0 40 40 2 0",
        "add_cowxnui 5 crate.png 0 80 40 4 0",
        "add_cowxnui 6 crate.png 0 120 40 6 0",
        "add_cowxnui 7 crate.png 0 192 40 0 0",
        "add_cowxnui 8 crate.png 0 -16 100 0 0",
        "get_buzigpa 2 > crate",
        "move_bpAYxro $crate 196 48",
        "get_buzigpa 1 > hero",
        "move_bpAYxro $hero 300 300",
        "show_bhendnr $hero 1");
    MapObject hero = Game.object(1);
    int tick = hero.animation.tick;
    int[] rgb = Game.paint();
    Game.run("onScreen_vlgpxmy > n a b c d e f", "get_buzigpa 3 > p",
        "setData_extvwuk $p [ $n $a $b $c $d $e $f ]");
    assertArrayEquals(new short[] {6, 4, 5, 6, 7, 2, 3}, Game.object(3).data);
    // The dark corner is top left; crate 3 covers crates 7 (higher) and 2 (same y, left of it).
    int[][] pixels = {{44, 36, DARK}, {44, 28, CRATE}, {76, 44, DARK}, {68, 44, CRATE},
        {116, 36, DARK}, {108, 28, CRATE}, {204, 50, DARK}};
    for (int[] p : pixels) {
      assertEquals(p[2], rgb[p[1] * 240 + p[0]]);
    }
    // Off-screen and hidden animations advance too.
    Game.run("get_buzigpa 1 > hero", "show_bhendnr $hero 0");
    Game.paint();
    assertEquals((tick + 2) % 4, hero.animation.tick);
  }

  @Test
  public void boxAndTileLayers() throws Exception {
    int[] rgb = Game.paint();
    // The Start panel: its border on all four sides around PanelColour.
    int[][] pixels = {{120, 280, LIGHT}, {30, 296, LIGHT}, {224, 296, LIGHT}, {120, 312, LIGHT},
        {120, 296, 0x304878}};
    for (int[] p : pixels) {
      assertEquals(p[2], rgb[p[1] * 240 + p[0]]);
    }
    // Colour index 3 is EnableDebug, 0: the fill is box.png's centre pixel.
    Game.script("layers.cs", "draw box_bvpldll box.png 120 200 96 32 3",
        "draw tile_dgbhgzn box.png 2 3 8 8");
    Game.run("push_hpqlAFb layers.cs");
    rgb = Game.paint();
    Game.run("pop_eqzoyzj");
    pixels = new int[][] {{120, 208, 0x806040}, {120, 192, LIGHT}, {52, 36, LIGHT}, {60, 20, 0},
        {20, 44, 0}};
    for (int[] p : pixels) {
      assertEquals(p[2], rgb[p[1] * 240 + p[0]]);
    }
  }

  @Test
  public void debugOverlayLinesOnlyWhenEnabled() throws Exception {
    Config.set("EnableDebug", "1");
    int[] on = Game.paint();
    Config.set("EnableDebug", "0");
    int[] off = Game.paint();
    for (int line : new int[] {72, 84, 96, 120, 132}) {
      assertTrue(white(on, line, line + 12) > 0);
    }
    assertEquals(0, white(on, 0, 72) + white(on, 109, 120) + white(off, 0, 320));
  }

  private static int white(int[] rgb, int y0, int y1) {
    int count = 0;
    for (int y = y0; y < y1; ++y) {
      for (int x = 0; x < 60; ++x) {
        count += rgb[y * 240 + x] == 0xFFFFFF ? 1 : 0;
      }
    }
    return count;
  }
}
