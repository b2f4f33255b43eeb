/*
 * Base for scenes. Scripts run through FrameInfo call back into runCommand, whose draw command
 * records a DrawCommand layer. paint passes each layer, in the order it was added, to drawLayer,
 * which subclasses override for the kinds they know. frame is the running script's FrameInfo.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scene on the GameLoop's stack: its scripts add draw layers, painted in order.
 */
public abstract class Scene {
  protected ScriptValue result = new ScriptValue();
  protected GameLoop loop;
  protected FrameInfo frame;
  private ObjectList layers = new ObjectList();

  public Scene(GameLoop loop) {
    this.loop = loop;
  }

  public abstract void start();

  public final void runScript(String script) {
    runScript(script, 0, 0, 0);
  }

  /**
   * Runs the script with variables 0, 1 and 2 set to x, y and state.
   */
  public final void runScript(String script, int x, int y, int state) {
    // The caller's frame is restored even on an exception, so a script started from a command
    // returns to the outer frame.
    FrameInfo caller = frame;
    frame = new FrameInfo(this, x, y, state);
    try {
      frame.runScript(script);
    } finally {
      frame = caller;
    }
  }

  public ScriptValue runCommand(FrameInfo frame, String name, ScriptValue[] args) {
    switch (name.hashCode()) {
      case 3091780: { // draw
        DrawCommand layer = new DrawCommand();
        layer.kind = args[0].string();
        if (args.length > 1) {
          layer.resource = ResourceTable.id(args[1].string());
        }
        int[] numbers = new int[5];
        // Arguments 2 to 6 give n1 to n4 and colour, and missing ones stay 0. For example, "draw k
        // r 10 20" gives n1 10, n2 20 and 0 for the rest.
        for (int n = 2; n < args.length && n < 7; ++n) {
          numbers[n - 2] = args[n].number();
        }
        layer.n1 = numbers[0];
        layer.n2 = numbers[1];
        layer.n3 = numbers[2];
        layer.n4 = numbers[3];
        layer.colour = numbers[4];
        layers.add(layer);
        return null;
      }

      default:
        throw new GameException(3, "Unknown command " + name);
    }
  }

  public void drawLayer(Graphics g, DrawCommand layer) {
    // The base class knows no kind, so every layer reaches here unless a subclass handles it.
    throw new GameException(4, "Unknown layer " + layer.kind);
  }

  public final void paint(Graphics g) {
    for (int n = 0; n < layers.count; ++n) {
      drawLayer(g, (DrawCommand) layers.items[n]);
    }
  }
}
