/*
 * Extends the base scene with script commands that load a level, place and query map objects,
 * scroll the view and switch scenes. It also adds draw layers for the tile map, the map objects
 * and two panels built from sprites. runCommand and drawLayer dispatch on the hash of a name, and
 * pass any unknown name to the base scene. Queries that return several numbers fill one static
 * list of values and a static coords array, so every scene shares them. The level-loading command
 * must run before any command that uses the level field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScriptScene extends Scene {
  /**
   * One-element buffer for reading a single pixel with getRGB.
   */
  private int[] pixel = new int[1];
  /**
   * Set by the level-loading command and null until then.
   */
  private Level level;
  /**
   * Translation for the tile and object layers, set by a script command; 0 and 0 leave the
   * graphics untranslated.
   */
  private int offsetX;
  private int offsetY;

  /**
   * Nine result values, or more after a longer data query, are shared by all scenes. Every query
   * overwrites them, so the script must read a result before issuing the next command.
   */
  private static ObjectList results = new ObjectList();
  /**
   * Scratch output for the level's position queries, shared as results is.
   */
  private static int[] coords = new int[4];
  /**
   * Number for the next pushed scene: a push opens Scene_1 and raises it to 2, and a pop lowers it
   * again.
   */
  private static int sceneCounter = 1;

  static {
    // 预先分配返回给脚本的数值
    for (int i = 0; i < 9; i++) {
      // In the list queries, slot 0 holds the count and slots 1 onward hold one typeId per object.
      results.add(new ScriptValue());
    }
  }

  public ScriptScene(GameLoop loop) {
    super(loop);
  }

  /**
   * Runs one named script command and returns the shared result when the command yields a value,
   * or null otherwise.
   */
  public final ScriptValue runCommand(FrameInfo frameInfo, String commandName, ScriptValue[] args) {
    switch (commandName.hashCode()) {
      // Loads the named level, then runs the script with the same base name and a .cs extension;
      // "town.map" runs "town.cs". Any failure is printed and the command returns null.
      case 1401869688: {
        try {
          String levelName;
          level = new Level(levelName = args[0].string());
          runScript(levelName.substring(0, levelName.indexOf(".")) + ".cs");
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }

      case 884125253: {
        offsetX = args[0].number();
        offsetY = args[1].number();
        return null;
      }

      // Pushes a new scene named from the counter, running the given script; the pointer is
      // cleared and this frame stopped before the switch.
      case 849995957: {
        Config.set("sceneScript", args[0].string());
        GameLoop.clearPointer();
        frame.stop();
        this.loop.showScene("Scene_" + sceneCounter, true);
        ++sceneCounter;
        return null;
      }

      // Pops back to the previous scene and lowers the counter, so the next push reuses the same
      // name.
      case 553317626: {
        GameLoop.clearPointer();
        frame.stop();
        this.loop.popScene(false);
        --sceneCounter;
        return null;
      }

      case 1321542350: {
        level.setTiles(args[0].number, args[1].number(), args[2].number(), args[3].number(), args[4].number());
        return null;
      }

      // Builds an object from type, resource, frame, x, y, flip and a property list, and adds it
      // only when the level's indexOf finds no match. The result is the new object even if it was
      // not added.
      case -2015696265: {
        MapObject mapObject = new MapObject(args[0].number(), args[1].string(), args[2].number(), args[3].number(), args[4].number(), args[5].number(), stringList(args[6]));

        if (level.objects.indexOf(mapObject) < 0) {
          level.objects.add(mapObject);
        }
        result.set(mapObject);
        return result;
      }

      // Slots 0 and 1 hold the object's x and y; the other slots keep their earlier values.
      case -405749749: {
        MapObject mapObject = (MapObject) args[0].object();
        ((ScriptValue) results.get(0)).set(mapObject.x);
        ((ScriptValue) results.get(1)).set(mapObject.y);
        result.set(results);
        return result;
      }

      // Returns the level's current scroll values, which the level writes into coords.
      case 1768857551: {
        level.scroll(coords);
        ((ScriptValue) results.get(0)).set(coords[0]);
        ((ScriptValue) results.get(1)).set(coords[1]);
        result.set(results);
        return result;
      }

      case 1107276658: {
        level.centreOf(args[0].number(), args[1].number(), coords);
        ((ScriptValue) results.get(0)).set(coords[0]);
        ((ScriptValue) results.get(1)).set(coords[1]);
        result.set(results);
        return result;
      }

      // Returns the level's focus object, or nil when it has none.
      case 1635949176: {
        MapObject obj;
        if ((obj = level.focus()) != null) {
          result.set(obj);
        } else {
          result.setNil();
        }
        return result;
      }

      // Screen position of the object: its level position plus the scroll, so scroll -40 and x 100
      // give 60.
      case 560078986: {
        level.scroll(coords);
        MapObject mapObject = (MapObject) args[0].object();
        ((ScriptValue) results.get(0)).set(coords[0] + mapObject.x);
        ((ScriptValue) results.get(1)).set(coords[1] + mapObject.y);
        result.set(results);
        return result;
      }

      case -82093351: {
        level.relativePos((MapObject) args[0].object(), args[1].number(), args[2].number(), coords);
        ((ScriptValue) results.get(0)).set(coords[0]);
        ((ScriptValue) results.get(1)).set(coords[1]);
        result.set(results);
        return result;
      }

      // The pointer is read before it is cleared, and its three values are passed to the named
      // script on the top scene.
      case -693133939: {
        int[] pointer = Pointer.get();
        GameLoop.clearPointer();
        frame.stop();
        this.loop.topScene().runScript(args[0].string(), pointer[0], pointer[1], pointer[2]);
        return null;
      }

      // Lists the objects that the last object-layer pass collected as drawn.
      case -793983855: {
        ObjectList list = level.drawn();
        ((ScriptValue) results.get(0)).set(list.size());
        for (int i = 0; i < list.size(); ++i) {
          ((ScriptValue) results.get(i + 1)).set(((MapObject) list.get(i)).typeId);
        }
        result.set(results);
        return result;
      }

      case -357917821: {
        ObjectList list = level.objects();
        ((ScriptValue) results.get(0)).set(list.size());
        for (int i = 0; i < list.size(); ++i) {
          ((ScriptValue) results.get(i + 1)).set(((MapObject) list.get(i)).typeId);
        }
        result.set(results);
        return result;
      }

      // Reads the tile under the object, using 16-pixel cells, and keeps its low five bits. Values
      // of 6 and up map to 0 and up, and lower values map to -1; a tile value of 9 gives 3.
      case -535504410: {
        MapObject mapObject = (MapObject) args[0].object();
        // 对象所在格子的地形类型
        int tile = level.tiles[mapObject.x / 16][mapObject.y / 16] & 0x1f;
        result.set(tile > 5 ? tile - 6 : -1);
        return result;
      }

      // Scrolls so that the point given by centreOf is shown.
      case -947366423: {
        level.centreOf(args[0].number(), args[1].number(), coords);
        level.scrollTo(coords[0], coords[1]);
        return null;
      }

      case -1751978531: {
        level.scrollTo(args[0].number(), args[1].number());
        return null;
      }

      case -1978378346: {
        level.remove((MapObject) args[0].object());
        return null;
      }

      case -1043275319: {
        result.set(((MapObject) args[0].object()).typeId);
        return result;
      }

      // A type 2 argument is looked up with level.get; any other argument is used as the object to
      // follow.
      case 945687003: {
        if (args[0].type() == 2) {
          level.follow(level.get(args[0].number()));
        } else {
          level.follow((MapObject) args[0].object());
        }
        return null;
      }

      // A hidden object is skipped by the object layer, but its animation still advances there.
      case 1296740375: {
        MapObject mapObject = (MapObject) args[0].object();
        mapObject.visible = args[1].isTrue();
        return null;
      }

      // A negative frame is ignored. An animated object restarts at the new frame; a sprite object
      // only changes its frame index.
      case 1874784317: {
        MapObject mapObject = (MapObject) args[0].object();
        int i = args[1].number();

        if (mapObject.animation != null) {
          if (i >= 0) {
            mapObject.animation.start(i);
          }
        } else if (i >= 0) {
          mapObject.resIndex = i;
        }
        return null;
      }

      // Writes the data from slot 0 onward. Slots past the data keep earlier values, because the
      // list is never shrunk.
      case 1498117272: {
        MapObject mapObject = (MapObject) args[0].object();
        short[] data;
        if ((data = mapObject.data) != null) {
          for (int i = 0; i < data.length; ++i) {
            // Data longer than the shared slots gets more of them.
            if (i == results.size()) {
              results.add(new ScriptValue());
            }
            ((ScriptValue) results.get(i)).set(data[i]);
          }

          result.set(results);
        } else {
          result.setNil();
        }
        return result;
      }

      case 2117481345: {
        MapObject mapObject = (MapObject) args[0].object();
        mapObject.x = args[1].number();
        mapObject.y = args[2].number();
        return null;
      }

      case 557964453: {
        MapObject mapObject = (MapObject) args[0].object();

        // Only a list (type 5) sets data, and each element is narrowed to short. Anything else
        // sets data to null, which the data query then reports as nil.
        if (args[1].type() == 5) {
          ObjectList objectList;
          short[] data = new short[(objectList = args[1].list()).size()];

          for(int i = 0; i < data.length; ++i) {
            data[i] = (short) ((ScriptValue) objectList.get(i)).number();
          }
          mapObject.data = data;
        } else {
          mapObject.data = null;
        }
        return null;
      }

      case -919428632: {
        // Level size in tiles; drawLayer scales these values by 16.
        coords[0] = level.cols;
        coords[1] = level.rows;
        for(int i = 0; i < 2; ++i) {
          ((ScriptValue) results.get(i)).set(coords[i]);
        }
        result.set(results);
        return result;
      }

      // True only if the last advance ended a non-looping frame, because advance clears the flag
      // on each call.
      case -1742874457: {
        MapObject obj = (MapObject) args[0].object();
        result.set(obj.animation.finished);
        return result;
      }

      // The animation's current frame, or the sprite frame index for a sprite object.
      case -588740152: {
        MapObject mapObject = (MapObject) args[0].object();
        int frame;
        if (mapObject.animation != null) {
          frame = mapObject.animation.frame;
        } else {
          frame = mapObject.resIndex;
        }
        result.set(frame);
        return result;
      }

      // A value that is not a list clears the properties to null.
      case -588335264: {
        MapObject mapObject = (MapObject) args[0].object();
        mapObject.props = stringList(args[1]);
        return null;
      }

      case 323071661: {
        result.set(level.get(args[0].number()));
        return result;
      }

      case 346491693: {
        // 下次绘制时重绘整个地图缓冲
        level.tileMap.redraw = true;
        return null;
      }

      default:
        return super.runCommand(frameInfo, commandName, args);
    }
  }

  /**
   * Turns a list of strings into a property list and calls Sprite.get on each name as it goes; any
   * value that is not a list gives null.
   */
  private static ObjectList stringList(ScriptValue scriptValue) {
    if (scriptValue.type != 5) {
      return null;
    }
    ObjectList props = new ObjectList();
    ObjectList list = scriptValue.list();
    for (int i = 0; i < list.count; i++) {
      String property;
      props.add(property = (String)((ScriptValue)list.items[i]).value);
      Sprite.get(property);
    }
    return props;
  }

  /**
   * Draws one layer chosen by the hash of the command's kind; unknown kinds go to the base scene.
   */
  public final void drawLayer(Graphics g, DrawCommand drawCommand) {
    switch (drawCommand.kind.hashCode()) {
      // Tile layer: copies the visible part of the ring-buffered tile image to the screen, clipped
      // to the map area.
      case -1190880878: {
        if (offsetX != 0 || offsetY != 0) {
          // Sets the translation to exactly the offset, whatever it was before.
          g.translate(offsetX - g.getTranslateX(), offsetY - g.getTranslateY());
        }
        int x = 0;
        int y = 0;
        int width = level.viewWidth;
        int height = level.viewHeight;
        // A negative value means the map is smaller than the view; a 160-pixel map in a 240-pixel
        // view gives -80, so the clip starts at 40 and is 160 wide.
        int overW = (level.cols << 4) - level.viewWidth;
        int overH = (level.rows << 4) - level.viewHeight;

        // 地图比屏幕小时居中显示
        if (overW < 0) {
          x = -overW / 2;
          width += overW;
        }

        if (overH < 0) {
          y = -overH / 2;
          height += overH;
        }

        g.setClip(x, y, width, height);
        TileMap tileMap = level.tileMap;
        int drawOffsetX = level.scrollX;
        int drawOffsetY = level.scrollY;
        int mapX;
        int mapY;

        // The first visible tile comes from the scroll offset; scrollX of -37 gives mapX 2 and a
        // remainder of -5.
        if ((mapX = -drawOffsetX / 16) > 0) {
          drawOffsetX %= 16;
        } else {
          mapX = 0;
        }
        if ((mapY = -drawOffsetY / 16) > 0) {
          drawOffsetY %= 16;
        } else {
          mapY = 0;
        }
        // A jump of more than two tiles on either axis forces a full redraw instead of scrolling
        // tile by tile.
        if (Math.abs(tileMap.originX - mapX) > 2 || Math.abs(tileMap.originY - mapY) > 2) {
          tileMap.redraw = true;
        }
        if (!tileMap.redraw) {
          // 逐行逐列滚动缓冲区
          while (tileMap.originX + 1 < mapX) {
            tileMap.scroll(1, 0);
          }
          while (tileMap.originY + 1 < mapY) {
            tileMap.scroll(0, 1);
          }
          while (tileMap.originX > mapX) {
            tileMap.scroll(-1, 0);
          }
          while (tileMap.originY > mapY) {
            tileMap.scroll(0, -1);
          }
        } else {
          // 重绘整个缓冲区
          tileMap.redraw = false;
          // A redraw puts the origin one tile before the view, not below 0, and fills the whole
          // buffer from there.
          tileMap.originX = Math.max(0, mapX - 1);
          tileMap.originY = Math.max(0, mapY - 1);
          tileMap.ringX = 0;
          tileMap.ringY = 0;
          tileMap.level.drawTiles(TileMap.bufferGraphics, 0, 0, tileMap.originX, tileMap.originY, tileMap.originX + TileMap.bufferCols, tileMap.originY + TileMap.bufferRows);
        }

        // Screen position of the buffer's logical top-left: the scroll remainder minus the spare
        // tiles. An origin one tile before mapX with a remainder of -5 gives -21.
        int drawX = drawOffsetX - ((mapX - tileMap.originX) << 4);
        int drawY = drawOffsetY - ((mapY - tileMap.originY) << 4);
        // ringX and ringY mark where the logical origin sits inside the wrapped buffer image. The
        // first copy below draws the part from the split onward, and the others place the wrapped
        // parts to its right and below.
        int splitX = tileMap.ringX << 4;
        int splitY = tileMap.ringY << 4;
        int restW = (TileMap.bufferCols - tileMap.ringX) << 4;
        int restH = (TileMap.bufferRows - tileMap.ringY) << 4;
        // 环形缓冲区分四块绘制
        TileMap.copy(g, splitX, splitY, restW, restH, drawX, drawY);
        TileMap.copy(g, 0, splitY, splitX, restH, drawX + restW, drawY);
        TileMap.copy(g, splitX, 0, restW, splitY, drawX, drawY + restH);
        TileMap.copy(g, 0, 0, splitX, splitY, drawX + restW, drawY + restH);

        // Restores the full view clip and zero translation for the layers drawn later.
        g.setClip(0, 0, level.viewWidth, level.viewHeight);
        if (offsetX != 0 || offsetY != 0) {
          g.translate(-g.getTranslateX(), -g.getTranslateY());
        }
        return;
      }

      // Object layer: collects the visible objects whose frame box overlaps the view, sorts them
      // by depth and draws them.
      case -92071639: {
        if (offsetX != 0 || offsetY != 0) {
          g.translate(offsetX - g.getTranslateX(), offsetY - g.getTranslateY());
        }
        // The visible window in level coordinates runs from -scrollX to -scrollX+viewWidth.
        int viewRight = -level.scrollX + level.viewWidth;
        int viewBottom = -level.scrollY + level.viewHeight;
        int viewLeft = -level.scrollX;
        int viewTop = -level.scrollY;
        level.drawn.clear();
        for (int i = 0; i < level.objects.size(); i++) {
          MapObject mapObject = (MapObject) level.objects.get(i);
          if (mapObject.visible) {
            int[] animationQuad;

            if (mapObject.animation != null) {
              // The box is read as x and y offsets from the object's position, then width and
              // height.
              animationQuad = mapObject.animation.getSequence().box(mapObject.animation.frame);
            } else {
              animationQuad = Sprite.get(mapObject.resName).box(mapObject.resIndex);
            }

            int animationX = animationQuad[0];
            int animationY = animationQuad[1];
            int animationW = animationQuad[2];
            int animationH = animationQuad[3];
            int mapObjectX;
            int mapObjectY;
            switch (mapObject.flip) {
              // Flip 2 mirrors the frame box vertically, 4 mirrors it horizontally and 6 mirrors
              // both. Other values use the box as it is.
              case 2:
                mapObjectX = mapObject.x + animationX;
                mapObjectY = mapObject.y - animationY - animationH;
                break;
              case 4:
                mapObjectX = mapObject.x - animationX - animationW;
                mapObjectY = mapObject.y + animationY;
                break;
              case 6:
                mapObjectX = mapObject.x - animationX - animationW;
                mapObjectY = mapObject.y - animationY - animationH;
                break;
              default:
                mapObjectX = mapObject.x + animationX;
                mapObjectY = mapObject.y + animationY;
                break;
            }
            // Overlap test in level coordinates; a box that only touches an edge counts as
            // outside.
            if (mapObjectX < viewRight && mapObjectX + animationW > viewLeft && mapObjectY < viewBottom && mapObjectY + animationH > viewTop) {
              level.drawn.add(mapObject);
              // Skips the advance below, because drawn objects advance after they are drawn; each
              // animation advances once per pass.
              continue;
            }
          }
          // 不绘制的对象也要推进动画
          if (mapObject.animation != null) {
            mapObject.animation.advance();
          }
        }
        // 排序数组
        for (int n = 0; n < level.drawn.count; ++n) {
          // Insertion sort by compareDepth, which keeps equal objects in list order; objects with
          // larger y draw later and appear on top.
          for (int k = n;
                k > 0
                    && ((Ordered)level.drawn.items[k - 1]).compareDepth(level.drawn.items[k]) > 0;
                --k) {
            Object obj = level.drawn.items[k];
            level.drawn.items[k] = level.drawn.items[k - 1];
            level.drawn.items[k - 1] = obj;
          }
        }

        // 绘制对象
        for (int n = 0; n < level.drawn.size(); ++n) {
          MapObject mapObj = (MapObject) level.drawn.get(n);
          if (mapObj.animation != null) {
            // Drawn at the level position plus the scroll; the advance comes after drawing, so the
            // current tick is shown first.
            mapObj.animation.getSequence().draw(g, mapObj.animation.frame, -1, mapObj.animation.tick, level.scrollX + mapObj.x, level.scrollY + mapObj.y, mapObj.flip, mapObj.props);
            mapObj.animation.advance();
          } else {
            Sprite.get(mapObj.resName).draw(g, mapObj.resIndex, level.scrollX + mapObj.x, level.scrollY + mapObj.y, mapObj.flip);
          }
        }

        if (offsetX != 0 || offsetY != 0) {
          g.translate(-g.getTranslateX(), -g.getTranslateY());
        }
        return;
      }

      // Panel layer: fills a rectangle centred on n1 and n2 with a colour and frames it with the
      // sprite's border frames.
      case 132355872: {
        Sprite sprite = (Sprite) ResourceTable.get(drawCommand.resource).object();
        int centreX = drawCommand.n1;
        int centreY = drawCommand.n2;
        int w = drawCommand.n3;
        int h = drawCommand.n4;
        int colour;
        if ((colour = Config.numbers[drawCommand.colour]) == 0) {
          // 未指定颜色时取图片中心像素的颜色
          Image img = sprite.image();
          img.getRGB(pixel, 0, 1, img.getWidth() / 2, img.getHeight() / 2, 1, 1);
          colour = pixel[0];
        }
        int tileW = sprite.width(0);
        int tileH = sprite.height(0);
        // The size is rounded down to whole tiles; 100 pixels with 16-pixel tiles gives 6 tiles,
        // or 96 pixels.
        w /= tileW;
        h /= tileH;
        // Half of the rounded size, so the panel is centred; the right and bottom border frames
        // are drawn at plus half.
        int halfW = w * tileW / 2;
        int halfH = h * tileH / 2;

        int c;
        // Frames 0 to 8 form a 3x3 border around (centreX, centreY). Frame 4 is never drawn; the
        // fill color goes first in its place, under the border.
        g.setColor(colour);
        g.fillRect(centreX - halfW, centreY - halfH, w * tileW, h * tileH);
        for(c = 0; c < w; ++c) {
          sprite.draw(g, 1, centreX - halfW + c * tileW, centreY - halfH, 0);
          sprite.draw(g, 7, centreX - halfW + c * tileW, centreY + halfH, 0);
        }

        for(c = 0; c < h; ++c) {
          sprite.draw(g, 3, centreX - halfW, centreY - halfH + c * tileH, 0);
          sprite.draw(g, 5, centreX + halfW, centreY - halfH + c * tileH, 0);
        }

        sprite.draw(g, 0, centreX - halfW, centreY - halfH, 0);
        sprite.draw(g, 2, centreX + halfW, centreY - halfH, 0);
        sprite.draw(g, 6, centreX - halfW, centreY + halfH, 0);
        sprite.draw(g, 8, centreX + halfW, centreY + halfH, 0);
        return;
      }

      // Grid layer: repeats the sprite's frame 0 in n1 rows and n2 columns from n3 and n4,
      // stepping by the frame's width and height.
      case 136286369: {
        Sprite sprite;
        int w = (sprite = (Sprite) ResourceTable.get(drawCommand.resource).object()).width(0);
        int h = sprite.height(0);
        int rows = drawCommand.n1;
        int cols = drawCommand.n2;
        int l = drawCommand.n3;
        int t = drawCommand.n4;

        for(int r = 0; r < rows; ++r) {
          for(int c = 0; c < cols; ++c) {
            sprite.draw(g, 0, l + c * w, t + r * h, 0);
          }
        }

        return;
      }

      default:
        super.drawLayer(g, drawCommand);
    }
  }
}
