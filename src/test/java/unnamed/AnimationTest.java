/*
 * After Game.start(), checks what advance returns for a one-shot, a looping and a held sequence of
 * hero.ae, and that setProperty replaces a key's value. It also checks how MapObject orders by
 * compareDepth and what equals compares.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnimationTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.start();
  }

  @Test
  public void oneShotFinishesLoopingWrapsHeldNeverFinishes() {
    Animation animation = new Animation("hero.ae", true);
    animation.start(1);
    // Sequence 1 returns false once, then true on every later advance.
    assertFalse(animation.advance());
    assertTrue(animation.advance());
    assertTrue(animation.advance());
    animation.start(0);
    for (int n = 0; n < 4; ++n) {
      assertFalse(animation.advance());
    }
    // Four advances of sequence 0 bring the tick back to 0.
    assertEquals(0, animation.tick);
    animation.start(1);
    animation.holdAt(1);
    assertFalse(animation.advance());
    // After holdAt(1), sequence 1 keeps returning false.
    assertFalse(animation.advance());
    animation.setProperty("hero.png", "box.png");
    animation.setProperty("hero.png", "crate.png");
    // A second setProperty with the same key leaves one pair and keeps the newer value.
    assertEquals(2, animation.props.count);
    assertEquals("crate.png", animation.props.items[1]);
  }

  @Test
  public void mapObjectsOrderByYThenXAndEqualByType() {
    MapObject object = new MapObject(1, "crate.png", 0, 5, 10, 0, null);
    // The fifth argument decides before the fourth: 10 against 11 gives -1 even though 5 is
    // greater than 0.
    assertEquals(-1, object.compareDepth(new MapObject(2, "crate.png", 0, 0, 11, 0, null)));
    assertEquals(1, object.compareDepth(new MapObject(2, "crate.png", 0, 50, 9, 0, null)));
    assertEquals(-1, object.compareDepth(new MapObject(2, "crate.png", 0, 6, 10, 0, null)));
    // Equal positions give 0 even though the first arguments differ.
    assertEquals(0, object.compareDepth(new MapObject(2, "crate.png", 0, 5, 10, 0, null)));
    // Objects with the same first argument are equal even when everything else differs.
    assertTrue(object.equals(new MapObject(1, "hero.ae", 0, 9, 9, 0, null)));
    assertFalse(object.equals(new MapObject(2, "crate.png", 0, 5, 10, 0, null)));
  }
}
