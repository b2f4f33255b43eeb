/*
 * Calls pauseApp, startApp and destroyApp on the running MIDlet and tells whether the loop is
 * advancing from the hero's animation tick, which only moves while frames run. Threads are counted
 * by finding GameLoop.run on their stacks, showing that resuming reuses one loop and that
 * destroying ends it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.GameMIDlet;

/**
 * Pause, resume and exit as the host calls them; painting is seen in the hero's animation.
 */
public class LifecycleTest {
  @Test
  public void pauseStopsPaintingStartResumesTheLoopDestroyEndsIt() throws Exception {
    GameLoop loop = Game.start();
    GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    midlet.pauseApp();
    MapObject hero = Game.object(1);
    // Read after pausing; an unchanged value 300 ms later shows no frame ran.
    int tick = hero.animation.tick;
    Thread.sleep(300);
    assertEquals(tick, hero.animation.tick);

    midlet.startApp();
    Thread.sleep(300);
    assertNotEquals(tick, hero.animation.tick);
    // Resuming keeps the same loop as the current displayable instead of building a new one.
    assertSame(loop, Display.getDisplay(midlet).getCurrent());
    List<Thread> threads = loopThreads();
    // Exactly one thread in run shows startApp did not start a second loop.
    assertEquals(1, threads.size());

    midlet.destroyApp(true);
    // Waits at most 2 s; the thread must have left run by then.
    threads.get(0).join(2000);
    assertFalse(threads.get(0).isAlive());
  }

  /**
   * Scans a snapshot of every live thread's stack; a thread is added once per matching frame, so
   * recursion into run would add it twice.
   */
  private static List<Thread> loopThreads() {
    List<Thread> threads = new ArrayList<Thread>();
    for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
      for (StackTraceElement frame : thread.getValue()) {
        if (frame.getClassName().equals("unnamed.GameLoop") && frame.getMethodName().equals("run")) {
          threads.add(thread.getKey());
        }
      }
    }
    return threads;
  }
}
