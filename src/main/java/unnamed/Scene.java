package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scene on the GameLoop's stack: its scripts add draw layers, painted in order.
 */
public abstract class Scene {
  protected ScriptValue a = new ScriptValue();
  protected GameLoop b;
  protected FrameInfo c;
  private ObjectList layers = new ObjectList();

  public Scene(GameLoop loop) {
    b = loop;
  }

  public abstract void start();

  public final void a(String script) {
    a(script, 0, 0, 0);
  }

  /**
   * Runs the script with variables 0, 1 and 2 set to x, y and state.
   */
  public final void a(String script, int x, int y, int state) {
    FrameInfo caller = c;
    c = new FrameInfo(this, x, y, state);
    try {
      c.a(script);
    } finally {
      c = caller;
    }
  }

  public ScriptValue runCommand(FrameInfo frame, String name, ScriptValue[] args) {
    switch (name.hashCode()) {
      case 3091780: { // draw
        DrawCommand layer = new DrawCommand();
        layer.b = args[0].d();
        if (args.length > 1) {
          layer.d = ResourceTable.a(args[1].d());
        }
        int[] numbers = new int[5];
        for (int n = 2; n < args.length && n < 7; ++n) {
          numbers[n - 2] = args[n].c();
        }
        layer.e = numbers[0];
        layer.f = numbers[1];
        layer.g = numbers[2];
        layer.h = numbers[3];
        layer.i = numbers[4];
        layers.b(layer);
        return null;
      }

      default:
        throw new GameException(3, "Unknown command " + name);
    }
  }

  public void drawLevel(Graphics g, DrawCommand layer) {
    throw new GameException(4, "Unknown layer " + layer.b);
  }

  public final void paint(Graphics g) {
    for (int n = 0; n < layers.b; ++n) {
      drawLevel(g, (DrawCommand) layers.a[n]);
    }
  }
}
