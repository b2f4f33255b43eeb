/*
 * Ties the MIDlet lifecycle to one GameLoop run on its own thread. The first start creates the
 * loop and its thread; later starts, pauses and destruction are forwarded to it. Subclasses supply
 * scenes by name and the name of the start scene.
 */
package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Scene;
import unnamed.GameLoop;

public abstract class GsMIDlet extends MIDlet {
  protected GameLoop loop;

  public void startApp() {
    if (loop == null) {
      loop = new GameLoop(this);
      new Thread(loop).start();
    } else {
      loop.showNotify();
    }
  }

  public void pauseApp() {
    if (loop != null) {
      loop.hideNotify();
    }
  }

  public void destroyApp(boolean unconditional) {
    if (loop != null) {
      loop.end();
    }
  }

  public void onCreate() {
  }

  public abstract Scene createScene(String name);

  public abstract String getStartScene();

  public void paintOverlay(Graphics g) {
  }
}
