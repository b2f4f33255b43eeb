/*
 * Caches resources by name. id loads a name on its first request, wraps the result in a
 * ScriptValue and returns its index, which get reads back. open finds a class-path resource,
 * adding a leading slash, and throws GameException code 1 when the resource is absent. lines reads
 * a whole resource as UTF-8 and splits it into trimmed, non-empty lines.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every loaded resource under a number: a .ae name becomes a FrameSequence, any other a Sprite.
 */
public final class ResourceTable {
  private static ObjectList names = new ObjectList();
  private static ObjectList entries = new ObjectList();

  public static synchronized int id(String name) {
    int id = names.indexOf(name);
    if (id < 0) {
      ScriptValue entry = new ScriptValue();
      // The resource is built before its name is recorded, so a load that throws leaves no entry.
      entry.set(name.endsWith(".ae") ? (Object) new FrameSequence(name) : new Sprite(name));
      // The id is the index in both lists, taken before the add.
      id = names.count;
      names.add(name);
      entries.add(entry);
    }
    return id;
  }

  public static ScriptValue get(int id) {
    return (ScriptValue) entries.get(id);
  }

  public static InputStream open(String name) {
    InputStream in = ResourceTable.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
    if (in == null) {
      throw new GameException(1, "Missing resource " + name);
    }
    return in;
  }

  public static ObjectList lines(String name) {
    InputStream in = open(name);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    String text;
    try {
      for (int c; (c = in.read()) >= 0;) {
        bytes.write(c);
      }
      in.close();
      text = new String(bytes.toByteArray(), "UTF-8");
    } catch (IOException e) {
      throw new GameException(1, "Unreadable resource " + name);
    }
    ObjectList lines = new ObjectList();
    for (int start = 0, end; start < text.length(); start = end + 1) {
      if ((end = text.indexOf('\n', start)) < 0) {
        end = text.length();
      }
      // trim also strips the "\r" of "\r\n" line ends.
      String line = text.substring(start, end).trim();
      if (line.length() > 0) {
        lines.add(line);
      }
    }
    return lines;
  }
}
