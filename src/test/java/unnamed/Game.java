/*
 * Starts the game MIDlet once per JVM in a headless 240x320 emulator, waits for the start script's
 * draw command, takes the current displayable as the shared GameLoop and pauses it with
 * hideNotify. Tests then write script files into the classpath root and run them on the loop's top
 * scene, call single commands directly, or paint a whole frame off-screen and read its pixels.
 * start must run first, because run, command, object and paint all read the static loop.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real game once per test JVM, headless, and runs the tests' own scripts on its top
 * scene while the loop is paused.
 */
final class Game {
  /**
   * Null until the first start, then reused so every test class in the JVM drives the same game.
   */
  static GameLoop loop;

  static GameLoop start() throws Exception {
    if (loop == null) {
      Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
          "--appclassloader", "system", "game.GameMIDlet"});
      // start.cs ends with its draw commands.
      for (int n = 0; n < 200 && !"draw".equals(FrameInfo.lastCommand()); ++n) {
        Thread.sleep(50);
      }
      loop = (GameLoop) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
      // Pausing leaves the tests as the only driver of the scene; the sleep gives the loop thread
      // time to stop.
      loop.hideNotify();
      Thread.sleep(200);
    }
    return loop;
  }

  static void script(String name, String... lines) throws IOException {
    // Overwrites the named file in the directory the root resource resolves to, so the classpath
    // root must be a directory for the scene to find it there.
    Writer out = new OutputStreamWriter(
        new FileOutputStream(new File(Game.class.getResource("/").getPath(), name)), "UTF-8");
    for (String line : lines) {
      out.write(line + "\n");
    }
    out.close();
  }

  static void run(String... lines) throws IOException {
    // Every call reuses test.cs, replacing the previous script; a GameException from the script
    // reaches the caller.
    script("test.cs", lines);
    loop.topScene().runScript("test.cs");
  }

  static ScriptValue command(String name, ScriptValue... args) {
    Scene scene = loop.topScene();
    return scene.runCommand(new FrameInfo(scene, 0, 0, 0), name, args);
  }

  static MapObject object(int typeId) {
    ScriptValue id = new ScriptValue();
    id.set(typeId);
    // Yields null for an id with no object, as the tests assert after a removal.
    return (MapObject) command("get_buzigpa", id).object();
  }

  static int[] paint() {
    Image image = Image.createImage(240, 320);
    loop.paint(image.getGraphics());
    // Same size as the emulated device, so index y * 240 + x is screen pixel (x, y).
    int[] rgb = new int[240 * 320];
    image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
    for (int n = 0; n < rgb.length; ++n) {
      // Drops alpha so pixels compare equal to 0xRRGGBB constants.
      rgb[n] &= 0xFFFFFF;
    }
    return rgb;
  }
}
