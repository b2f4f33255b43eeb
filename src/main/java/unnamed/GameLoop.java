/*
 * Drives the game on a full-screen Canvas. run shows the start scene, then repaints about every 50
 * ms until end is called, and skips painting while the canvas is hidden. Each paint clears to
 * black, draws the top scene and then the midlet's overlay, and counts frames, so fps holds the
 * count for the last full second. The scene stack is kept in step with SceneInfo, and the pointer
 * callbacks store the latest touch in Pointer.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import engine.GsMIDlet;

/**
 * The game loop: a full screen Canvas that paints the top scene of its stack about every 50 ms.
 */
public final class GameLoop extends Canvas implements Runnable {
  private final GsMIDlet midlet;
  private final ObjectList scenes = new ObjectList();
  private volatile boolean paused;
  private volatile boolean ended;
  private int frames;
  private int fps;
  private long second;

  public GameLoop(GsMIDlet midlet) {
    this.midlet = midlet;
    setFullScreenMode(true);
    midlet.onCreate();
    Display.getDisplay(midlet).setCurrent(this);
  }

  public final void run() {
    showScene(midlet.getStartScene(), false);
    while (!ended) {
      if (!paused) {
        repaint();
        // serviceRepaints waits for the paint, so frames do not pile up during the sleep.
        serviceRepaints();
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        // An interrupt ends the loop for good.
        return;
      }
    }
  }

  protected final void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
    Scene scene = topScene();
    if (scene != null) {
      scene.paint(g);
      midlet.paintOverlay(g);
    }
    ++frames;
    long now = System.currentTimeMillis();
    // second starts at 0, so the first paint already closes a window and sets fps to 1.
    if (now - second >= 1000) {
      fps = frames;
      frames = 0;
      second = now;
    }
  }

  public final void showNotify() {
    paused = false;
  }

  public final void hideNotify() {
    paused = true;
  }

  public final void end() {
    ended = true;
    // Pops every scene, leaving topScene null.
    popScene(true);
  }

  public final String fpsText() {
    return "FPS " + fps;
  }

  public final String memoryText() {
    Runtime runtime = Runtime.getRuntime();
    return "Mem " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "KB";
  }

  // A new scene must not see an old tap.
  public static void clearPointer() {
    Pointer.set(0, 0, 0);
  }

  public final void showScene(String name, boolean push) {
    Scene scene = midlet.createScene(name);
    if (!push) {
      // Without push, the current top scene is replaced.
      popScene(false);
    }
    scenes.add(scene);
    // The pop above has already dropped the old name, so the name is always pushed here.
    SceneInfo.add(name, true);
    scene.start();
  }

  public final void popScene(boolean all) {
    // With all false, at most one scene is removed.
    do {
      if (scenes.count == 0) {
        return;
      }
      scenes.remove(scenes.count - 1);
      SceneInfo.drop();
    } while (all);
  }

  public final Scene topScene() {
    return scenes.count == 0 ? null : (Scene) scenes.get(scenes.count - 1);
  }

  protected final void pointerPressed(int x, int y) {
    Pointer.set(x, y, 1);
  }

  protected final void pointerDragged(int x, int y) {
    Pointer.set(x, y, 1);
  }

  protected final void pointerReleased(int x, int y) {
    Pointer.set(x, y, 0);
  }
}
