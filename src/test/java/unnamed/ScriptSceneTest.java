/*
 * Runs each script command on the Start scene after reloading level1.lvl, so every test begins
 * with the same objects. Most tests gather captured values into one script and store them with
 * setData_extvwuk as an object's data, then compare that short array; the rest compare painted
 * pixels at chosen screen points.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each script command, run from scripts of the tests on the Start scene; results are read back
 * from an object's data.
 */
public class ScriptSceneTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.start();
  }

  @Before
  public void reloadLevel() throws Exception {
    // Restores objects earlier tests removed, hid or moved.
    Game.run("level_aJghexp level1.lvl");
  }

  @Test
  public void scriptLanguage() throws Exception {
    Game.run("# numbers, strings, variables, lists and capture",
        "get_buzigpa 3 > p",
        "pos_jrwmcrc $p > x y",
        "move_bpAYxro $p 7 9",
        "pos_jrwmcrc $p > a",
        "setData_extvwuk $p [ $x $y $a $unset -3 ]");
    // Object 3 starts at 200, 48; capturing one name after the move keeps only 7, and an unset
    // variable reads 0.
    assertArrayEquals(new short[] {200, 48, 7, 0, -3}, Game.object(3).data);
    try {
      Game.run("fly_away 1");
      fail();
    } catch (GameException e) {
      // An unknown command raises code 3.
      assertEquals(3, e.code);
    }
  }

  @Test
  public void pushPopAndJump() throws Exception {
    Scene start = Game.loop.topScene();
    Game.script("pushed.cs", "# a scene of its own");
    Game.run("push_hpqlAFb pushed.cs", "pop_eqzoyzj");
    assertTrue(Game.loop.topScene() instanceof StartScene);
    assertEquals("Scene Scene_1 (2)", SceneInfo.text());
    Game.run("push_hpqlAFb pushed.cs");
    assertTrue(Game.loop.topScene() instanceof Scene2);
    Game.run("pop_eqzoyzj");
    Game.run("pop_eqzoyzj");
    // After one push, two pops still leave the very same start instance on top.
    assertSame(start, Game.loop.topScene());
    Game.run("push_hpqlAFb pushed.cs");
    assertEquals("Scene Scene_1 (2)", SceneInfo.text());
    Game.run("pop_eqzoyzj");

    Game.script("jumped.cs", "get_buzigpa 1 > hero", "move_bpAYxro $hero $0 $1",
        "setData_extvwuk $hero [ $2 ]");
    // jumped.cs reads $0 and $1 as 30 and 40 from this press and $2 as 1, and Pointer.get reads
    // all zeros once the jump is done.
    Game.loop.pointerPressed(30, 40);
    Game.run("jump_chozcaL jumped.cs", "pop_eqzoyzj");
    assertSame(start, Game.loop.topScene());
    MapObject hero = Game.object(1);
    assertArrayEquals(new int[] {30, 40}, new int[] {hero.x, hero.y});
    assertArrayEquals(new short[] {1}, hero.data);
    assertArrayEquals(new int[] {0, 0, 0}, Pointer.get());
  }

  @Test
  public void levelRunsItsScriptAndAMissingOneKeepsThePrevious() throws Exception {
    Game.run("get_buzigpa 1 > hero",
        "remove_a08brsk $hero",
        "level_aJghexp nowhere.lvl",
        "all_dbqtbxx > before",
        "level_aJghexp level1.lvl",
        "all_dbqtbxx > after",
        "get_buzigpa 3 > p",
        "setData_extvwuk $p [ $before $after ]");
    // The missing level leaves the two remaining objects; reloading level1.lvl brings back three.
    assertArrayEquals(new short[] {2, 3}, Game.object(3).data);
  }

  @Test
  public void objects() throws Exception {
    Game.run("add_cowxnui 3 hero.ae 1 0 0 0 0 > twin",
        "id_gvqgiaj $twin > twinId",
        "add_cowxnui 4 crate.png 0 16 16 0 0 > new",
        "move_bpAYxro $new 500 600",
        "pos_jrwmcrc $new > x y",
        "all_dbqtbxx > n a b c d",
        "get_buzigpa 2 > crate",
        "remove_a08brsk $crate",
        "get_buzigpa 3 > p",
        "show_bhendnr $p 0",
        "data_nqdwwwc $p > d0",
        "get_buzigpa 1 > hero",
        "setFrame_qzzrxuo $hero 1",
        "setFrame_qzzrxuo $hero -1",
        "frame_bbwiptp $hero > seq",
        "done_bozavqs $hero > done",
        "props_aAehqtu $hero [ hero.png box.png ]",
        "setData_extvwuk $new 5",
        "setData_extvwuk $hero [ $twinId $x $y $n $a $b $c $d $d0 $seq $done ]");
    // The captured ids come out as 3, 1, 2, 4 after the count 4; setData_extvwuk with a bare 5
    // instead of a list leaves object 4's data null, as checked below.
    assertArrayEquals(new short[] {3, 500, 600, 4, 3, 1, 2, 4, 7, 1, 0}, Game.object(1).data);
    // Eleven values run past the nine shared result slots.
    Game.run("get_buzigpa 1 > hero", "data_nqdwwwc $hero > a b c d e f g h i j k",
        "setData_extvwuk $hero [ $a $k $j ]");
    // a, j and k take the 1st, 10th and 11th stored values: 3, 1 and 0.
    assertArrayEquals(new short[] {3, 0, 1}, Game.object(1).data);
    assertNull(Game.object(2));
    assertFalse(Game.object(3).visible);
    assertNull(Game.object(4).data);
    int[] rgb = new int[0];
    // Three paints give the hero's non-looping two-tick sequence time to finish, so done reads 1
    // below.
    for (int n = 0; n < 3; ++n) {
      rgb = Game.paint();
    }
    // Sequence 1 has two ticks and does not loop; box.png stands in for hero.png.
    Game.run("onScreen_vlgpxmy > n a", "get_buzigpa 1 > hero", "done_bozavqs $hero > done",
        "setData_extvwuk $hero [ $n $a $done ]");
    assertArrayEquals(new short[] {1, 1, 1}, Game.object(1).data);
    assertEquals(0xE0E0E0, rgb[104 * 240 + 72]);
  }

  @Test
  public void viewQueries() throws Exception {
    // With nothing followed, focus yields a value of type 0.
    assertEquals(0, Game.command("focus_eodvzij").type());
    Game.run("follow_wqAA06i 3",
        "focus_eodvzij > f",
        "id_gvqgiaj $f > focus",
        "scroll_nzozzki > fi fj",
        "get_buzigpa 1 > hero",
        "follow_wqAA06i $hero",
        "scroll_nzozzki > hi hj",
        "scrollTo_dtingAC -40 -50",
        "screenPos_aEfyaul $hero > sx sy",
        "relPos_drucaIA $hero 100 100 > rx ry",
        "centreOf_rgncwoa 1000 1000 > cx cy",
        "centre_acva1nw 300 400",
        "scroll_nzozzki > i j",
        "size_txzzknm > w h",
        "move_bpAYxro $hero 168 200",
        "terrain_eabpvae $hero > water",
        "move_bpAYxro $hero 0 0",
        "terrain_eabpvae $hero > stone",
        "setData_extvwuk $hero [ $focus $fi $fj $hi $hj $sx $sy $rx $ry $cx $cy $i $j $w $h $water"
            + " $stone ]");
    // relPos is the point minus the screen position: 100 - 24 = 76 and 100 - 46 = 54; centring on
    // 300, 400 sets the scroll to -180, -240.
    assertArrayEquals(new short[] {3, -80, 0, 0, 0, 24, 46, 76, 54, -240, -320, -180, -240, 30, 40,
        1, -1}, Game.object(1).data);
    assertSame(Game.object(1), Game.command("focus_eodvzij").object());

    // A level smaller than the view is centred, and so is its map.
    Game.run("level_aJghexp small.lvl", "centre_acva1nw 0 0");
    int[] rgb = Game.paint();
    // The map begins between x = 36, still 0, and x = 44, already painted.
    assertEquals(0x3060C0, rgb[100 * 240 + 44]);
    assertEquals(0, rgb[100 * 240 + 36]);
  }

  @Test
  public void tilesAfterRedrawAndOffset() throws Exception {
    Game.paint();
    Game.run("tiles_gA7lxvu 32 0 0 2 2");
    // The next paint shows 0x808080 at (8, 8); only after redraw_vcAAviu does it show 0x3060C0.
    assertEquals(0x808080, Game.paint()[8 * 240 + 8]);
    Game.run("redraw_vcAAviu");
    assertEquals(0x3060C0, Game.paint()[8 * 240 + 8]);

    Game.run("offset_chwsvea 16 4");
    int[] rgb = Game.paint();
    // Reset before asserting, so a failing check cannot leave the shared scene offset.
    Game.run("offset_chwsvea 0 0");
    assertEquals(0x3060C0, rgb[12 * 240 + 24]);
    assertEquals(0x603010, rgb[54 * 240 + 218]);
  }
}
