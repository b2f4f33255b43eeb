/*
 * Holds one object placed on a level: a type id, either an animation or a sprite frame, a
 * position, a flip value, optional properties and a short data array. A resource name ending in
 * .ae, or kind 1 when the object is read from a stream, selects an animation, which is loaded and
 * started at the given frame. Depth order compares y first and then x, and the scene draws objects
 * in ascending order. Equality compares only typeId.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class MapObject implements Ordered {
  public int typeId; // 对象类型
  public String resName; // 对象归属精灵资源名
  public int resIndex; // 对象归属精灵帧
  public int x, y;
  public int flip;
  public Animation animation;
  public boolean visible = true;
  public ObjectList props;
  public short[] data;

  public MapObject(int typeId, String resName, int resIndex, int x, int y, int flip, ObjectList props) {
    this.typeId = typeId;

    if (resName.endsWith(".ae")) {
      this.animation = new Animation(resName, true);
      // For an animation, resIndex is the start frame and resName stays null.
      this.animation.start(resIndex);
    } else {
      this.resName = resName;
      this.resIndex = resIndex;
    }
    this.props = props;
    this.x = x;
    this.y = y;
    this.flip = flip;
    // Objects built here start with empty data instead of null; the scene reports null data as
    // nil.
    data = new short[0];
  }

  /**
   * Every field is a short, read in a fixed order: type, kind, two indices, x, y, flip, data
   * length, then data. Kind 1 means animation; any other kind means sprite.
   */
  public MapObject(DataInputStream dis, String[] animations, String[] sprites) throws IOException {
    typeId = dis.readShort();

    switch (dis.readShort()){
      case 1:
        this.animation = new Animation(animations[dis.readShort()], true);
        this.animation.start(dis.readShort());
        break;

      default:
        this.resName = sprites[dis.readShort()];
        this.resIndex = dis.readShort();
    }

    x = dis.readShort();
    y = dis.readShort();
    flip = dis.readShort();

    data = new short[dis.readShort()];
    for (int i = 0; i < data.length; ++i) {
      data[i] = dis.readShort();
    }
  }

  public final int compareDepth(Object obj) {
    MapObject mapObject = (MapObject) obj;

    if (this.y < mapObject.y) {
      return -1;
    }

    if (this.y > mapObject.y) {
      return 1;
    }

    if (this.x < mapObject.x) {
      return -1;
    }

    if (this.x > mapObject.x) {
      return 1;
    }

    return 0;
  }

  /**
   * Objects with the same typeId are equal whatever their position or resource.
   */
  public final boolean equals(Object o) {
    if (((MapObject) o).typeId == this.typeId) {
      return true;
    }
    return false;
  }
}
