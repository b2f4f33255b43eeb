package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScriptScene extends Scene {
  private int[] tmp = new int[1];
  private Level level;
  private int offsetX;
  private int offsetY;

  /**
   * Nine result values, or more after a longer data query, are shared by all scenes. Every query
   * overwrites them, so the script must read a result before issuing the next command.
   */
  private static ObjectList results = new ObjectList();
  private static int[] coords = new int[4];
  /**
   * Static, so pushed scenes are numbered Scene_1, Scene_2 and so on across instances.
   * GameMIDlet.createScene accepts only Scene_1 to Scene_3.
   */
  private static int sceneCounter = 1;

  static {
    // 预先分配返回给脚本的数值
    for (int i = 0; i < 9; i++) {
      results.b(new ScriptValue());
    }
  }

  public ScriptScene(GameLoop loop) {
    super(loop);
  }

  public final ScriptValue runCommand(FrameInfo frameInfo, String commandName, ScriptValue[] args) {
    // Commands are matched by String.hashCode of their name, so a new command name must hash
    // differently from every case here. Unmatched names go to the superclass.
    switch (commandName.hashCode()) {
      case 1401869688: {
        try {
          String levelName;
          level = new Level(levelName = args[0].d());
          // Runs the script with the level's base name, so a.lvl runs a.cs. The cut is at the
          // first dot. Any failure is only printed, and a failed Level constructor keeps the
          // previous level.
          a(levelName.substring(0, levelName.indexOf(".")) + ".cs");
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }

      case 884125253: {
        offsetX = args[0].c();
        offsetY = args[1].c();
        return null;
      }

      case 849995957: {
        Config.a("sceneScript", (String) args[0].a);
        GameLoop.b();
        c.d();
        // The counter is incremented after the push and decremented by the pop command, so a
        // push-pop pair leaves it unchanged.
        this.b.a("Scene_" + sceneCounter, true);
        ++sceneCounter;
        return null;
      }

      case 553317626: {
        GameLoop.b();
        c.d();
        this.b.a(false);
        --sceneCounter;
        return null;
      }

      case 1321542350: {
        level.a(args[0].b, args[1].c(), args[2].c(), args[3].c(), args[4].c());
        return null;
      }

      case -2015696265: {
        MapObject mapObject = new MapObject(args[0].c(), args[1].d(), args[2].c(), args[3].c(), args[4].c(), args[5].c(), stringList(args[6]));
        Level level = this.level;
        MapObject mapObject1 = mapObject;
        Level level1 = level;

        // An object whose typeId is already in the level is not added again, but it is still
        // returned to the script.
        if (level1.g.a(mapObject1) < 0) {
          level1.g.b(mapObject1);
        }
        a.a(mapObject);
        return a;
      }

      case -405749749: {
        MapObject mapObject = (MapObject) args[0].e();
        ((ScriptValue) results.a(0)).a(mapObject.x);
        ((ScriptValue) results.a(1)).a(mapObject.y);
        a.a(results);
        return a;
      }

      case 1768857551: {
        level.a(coords);
        ((ScriptValue) results.a(0)).a(coords[0]);
        ((ScriptValue) results.a(1)).a(coords[1]);
        a.a(results);
        return a;
      }

      case 1107276658: {
        level.a(args[0].c(), args[1].c(), coords);
        ((ScriptValue) results.a(0)).a(coords[0]);
        ((ScriptValue) results.a(1)).a(coords[1]);
        a.a(results);
        return a;
      }

      case 1635949176: {
        MapObject obj;
        if ((obj = level.c()) != null) {
          a.a(obj);
        } else {
          a.k();
        }
        return a;
      }

      case 560078986: {
        level.a(coords);
        MapObject mapObject = (MapObject) args[0].e();
        ((ScriptValue) results.a(0)).a(coords[0] + mapObject.x);
        ((ScriptValue) results.a(1)).a(coords[1] + mapObject.y);
        a.a(results);
        return a;
      }

      case -82093351: {
        level.a((MapObject) args[0].e(), args[1].c(), args[2].c(), coords);
        ((ScriptValue) results.a(0)).a(coords[0]);
        ((ScriptValue) results.a(1)).a(coords[1]);
        a.a(results);
        return a;
      }

      case -693133939: {
        int[] i = Pointer.f();
        GameLoop.b();
        c.d();
        this.b.d().a((String) args[0].a, i[0], i[1], i[2]);
        return null;
      }

      case -793983855: {
        ObjectList list = level.a();
        ((ScriptValue) results.a(0)).a(list.a());
        // Slot 0 holds the count and the type ids follow it, so at most eight ids fit in the nine
        // shared slots.
        for (int i = 0; i < list.a(); ++i) {
          ((ScriptValue) results.a(i + 1)).a(((MapObject) list.a(i)).typeId);
        }
        a.a(results);
        return a;
      }

      case -357917821: {
        ObjectList list = level.b();
        ((ScriptValue) results.a(0)).a(list.a());
        for (int i = 0; i < list.a(); ++i) {
          ((ScriptValue) results.a(i + 1)).a(((MapObject) list.a(i)).typeId);
        }
        a.a(results);
        return a;
      }

      case -535504410: {
        MapObject mapObject = (MapObject) args[0].e();
        // 对象所在格子的地形类型
        int tile = level.f[mapObject.x / 16][mapObject.y / 16] & 0x1f;
        a.a(tile > 5 ? tile - 6 : -1);
        return a;
      }

      case -947366423: {
        level.a(args[0].c(), args[1].c(), coords);
        level.a(coords[0], coords[1]);
        return null;
      }

      case -1751978531: {
        level.a(args[0].c(), args[1].c());
        return null;
      }

      case -1978378346: {
        level.b((MapObject) args[0].e());
        return null;
      }

      case -1043275319: {
        a.a(((MapObject) args[0].e()).typeId);
        return a;
      }

      case 945687003: {
        // A type tag of 2 means the argument is an id looked up through the level. Anything else
        // is taken as the object itself.
        if (args[0].i() == 2) {
          level.a(level.a(args[0].c()));
        } else {
          level.a((MapObject) args[0].e());
        }
        return null;
      }

      case 1296740375: {
        MapObject mapObject = (MapObject) args[0].e();
        mapObject.visible = args[1].b();
        return null;
      }

      case 1874784317: {
        MapObject mapObject = (MapObject) args[0].e();
        int i = args[1].c();
        MapObject mapObject1 = mapObject;

        if (mapObject.animation != null) {
          // A negative frame leaves the object unchanged.
          if (i >= 0) {
            mapObject1.animation.start(i);
          }
        } else if (i >= 0) {
          mapObject1.resIndex = i;
        }
        return null;
      }

      case 1498117272: {
        MapObject mapObject = (MapObject) args[0].e();
        short[] data;
        if ((data = mapObject.data) != null) {
          for (int i = 0; i < data.length; ++i) {
            // Data longer than the shared slots gets more of them.
            if (i == results.a()) {
              results.b(new ScriptValue());
            }
            ((ScriptValue) results.a(i)).a(data[i]);
          }

          a.a(results);
        } else {
          a.k();
        }
        return a;
      }

      case 2117481345: {
        MapObject mapObject = (MapObject) args[0].e();
        int x = args[1].c();
        int y = args[2].c();
        MapObject mapObject1 = mapObject;
        mapObject.x = x;
        mapObject1.y = y;
        return null;
      }

      case 557964453: {
        MapObject mapObject = (MapObject) args[0].e();

        // Only a list (type 5) sets data, and each element is narrowed to short. Anything else
        // sets data to null, which the data query then reports through a.k().
        if (args[1].i() == 5) {
          ObjectList objectList;
          short[] data = new short[(objectList = args[1].g()).a()];

          for(int i = 0; i < data.length; ++i) {
            data[i] = (short) ((ScriptValue) objectList.a(i)).c();
          }
          mapObject.data = data;
        } else {
          mapObject.data = null;
        }
        return null;
      }

      case -919428632: {
        int[] size = coords;
        // Level size in tiles; drawLevel scales these values by 16.
        size[0] = level.c;
        size[1] = level.d;
        for(int i = 0; i < 2; ++i) {
          ((ScriptValue) results.a(i)).a(coords[i]);
        }
        a.a(results);
        return a;
      }

      case -1742874457: {
        MapObject obj = (MapObject) args[0].e();
        a.a(obj.animation.finished);
        return a;
      }

      case -588740152: {
        MapObject mapObject = (MapObject) args[0].e();
        int frame;
        if (mapObject.animation != null) {
          frame = mapObject.animation.frame;
        } else {
          frame = mapObject.resIndex;
        }
        a.a(frame);
        return a;
      }

      case -588335264: {
        MapObject mapObject = (MapObject) args[0].e();
        ObjectList objectList = stringList(args[1]);
        MapObject mapObject1 = mapObject;
        mapObject1.props = objectList;
        return null;
      }

      case 323071661: {
        a.a(level.a(args[0].c()));
        return a;
      }

      case 346491693: {
        // 下次绘制时重绘整个地图缓冲
        level.e.h = true;
        return null;
      }

      default:
        return super.runCommand(frameInfo, commandName, args);
    }
  }

  private static ObjectList stringList(ScriptValue scriptValue) {
    if (scriptValue.c != 5) {
      return null;
    }
    ObjectList props = new ObjectList();
    ObjectList objectArray = scriptValue.g();
    for (int i = 0; i < objectArray.b; i++) {
      String property;
      props.b(property = (String)((ScriptValue)objectArray.a[i]).a);
      Sprite.a(property);
    }
    return props;
  }

  public final void drawLevel(Graphics g, DrawCommand drawCommand) {
    switch (drawCommand.b.hashCode()) {
      case -1190880878: {
        if (offsetX != 0 || offsetY != 0) {
          // The translation is set absolutely rather than added, and it is reset to zero at the
          // end.
          g.translate(offsetX - g.getTranslateX(), offsetY - g.getTranslateY());
        }
        Level level = this.level;
        int x = 0;
        int y = 0;
        int width = level.a;
        int height = level.b;
        int overW = (level.c << 4) - level.a;
        int overH = (level.d << 4) - level.b;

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
        TileMap tileMap = level.e;
        int drawOffsetX = level.i;
        int drawOffsetY = level.j;
        int mapX;
        int mapY;

        // The first visible tile comes from the scroll offset; level.i of -37 gives mapX 2 and a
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
        // A jump of more than two tiles is cheaper to redraw in full than to scroll.
        if (Math.abs(tileMap.i - mapX) > 2 || Math.abs(tileMap.j - mapY) > 2) {
          tileMap.h = true;
        }
        if (!tileMap.h) {
          // 逐行逐列滚动缓冲区
          while (tileMap.i + 1 < mapX) {
            tileMap.a(1, 0);
          }
          while (tileMap.j + 1 < mapY) {
            tileMap.a(0, 1);
          }
          while (tileMap.i > mapX) {
            tileMap.a(-1, 0);
          }
          while (tileMap.j > mapY) {
            tileMap.a(0, -1);
          }
        } else {
          // 重绘整个缓冲区
          tileMap.h = false;
          // The buffer starts one tile before the view and clamps at 0, and the ring split is
          // reset to the corner.
          tileMap.i = Math.max(0, mapX - 1);
          tileMap.j = Math.max(0, mapY - 1);
          tileMap.k = 0;
          tileMap.l = 0;
          tileMap.g.a(TileMap.f, 0, 0, tileMap.i, tileMap.j, tileMap.i + TileMap.c, tileMap.j + TileMap.d);
        }

        // The buffer pixel position relative to the screen; it is shifted back one tile when the
        // buffer origin trails the view.
        int drawX = drawOffsetX - ((mapX - tileMap.i) << 4);
        int drawY = drawOffsetY - ((mapY - tileMap.j) << 4);
        int splitX = tileMap.k << 4;
        int splitY = tileMap.l << 4;
        int restW = (TileMap.c - tileMap.k) << 4;
        int restH = (TileMap.d - tileMap.l) << 4;
        // 环形缓冲区分四块绘制
        TileMap.a(g, splitX, splitY, restW, restH, drawX, drawY);
        TileMap.a(g, 0, splitY, splitX, restH, drawX + restW, drawY);
        TileMap.a(g, splitX, 0, restW, splitY, drawX, drawY + restH);
        TileMap.a(g, 0, 0, splitX, splitY, drawX + restW, drawY + restH);

        // The clip is restored to the full level viewport for the layers drawn after this one.
        g.setClip(0, 0, level.a, level.b);
        if (offsetX != 0 || offsetY != 0) {
          g.translate(-g.getTranslateX(), -g.getTranslateY());
        }
        return;
      }

      case -92071639: {
        if (offsetX != 0 || offsetY != 0) {
          g.translate(offsetX - g.getTranslateX(), offsetY - g.getTranslateY());
        }
        Level level = this.level;
        // The visible window in level coordinates runs from -level.i to -level.i+level.a.
        int sortQuad2sX = -level.i + level.a;
        int sortQuad2sY = -level.j + level.b;
        int sortQuad2eX = -level.i;
        int sortQuad2eY = -level.j;
        // The draw list is rebuilt every frame from only the objects that overlap the view.
        level.h.b();
        for (int i = 0; i < level.g.a(); i++) {
          MapObject mapObject = (MapObject) level.g.a(i);
          if (mapObject.visible) {
            int[] animationQuad;

            if (mapObject.animation != null) {
              animationQuad = mapObject.animation.getSequence().c(mapObject.animation.frame);
            } else {
              animationQuad = Sprite.a(mapObject.resName).a(mapObject.resIndex);
            }

            int animationX = animationQuad[0];
            int animationY = animationQuad[1];
            int animationW = animationQuad[2];
            int animationH = animationQuad[3];
            int mapObjectX;
            int mapObjectY;
            switch (mapObject.layer) {
              // Layer 2 mirrors the frame box vertically, 4 mirrors it horizontally and 6 mirrors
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
            if (mapObjectX < sortQuad2sX && mapObjectX + animationW > sortQuad2eX && mapObjectY < sortQuad2sY && mapObjectY + animationH > sortQuad2eY) {
              level.h.b(mapObject);
              continue;
            }
          }
          // 不绘制的对象也要推进动画
          if (mapObject.animation != null) {
            mapObject.animation.advance();
          }
        }
        // 排序数组
        for (int n = 0; n < level.h.b; ++n) {
          for (int k = n;
                k > 0
                    && ((Ordered)level.h.a[k - 1]).compareDepth(level.h.a[k]) > 0;
                --k) {
            Object obj = level.h.a[k];
            level.h.a[k] = level.h.a[k - 1];
            level.h.a[k - 1] = obj;
          }
        }

        // 绘制对象
        for (int n = 0; n < level.h.a(); ++n) {
          MapObject mapObj = (MapObject) level.h.a(n);
          int ofX = level.i;
          int ofY = level.j;
          if (mapObj.animation != null) {
            mapObj.animation.getSequence().a(g, mapObj.animation.frame, -1, mapObj.animation.tick, ofX + mapObj.x, ofY + mapObj.y, mapObj.layer, mapObj.props);
            // Each drawn object advances its animation once per frame, after drawing, just as
            // hidden and off-screen objects do.
            mapObj.animation.advance();
          } else {
            Sprite s = Sprite.a(mapObj.resName);
            s.a(g, mapObj.resIndex, ofX + mapObj.x, ofY + mapObj.y, mapObj.layer);
          }
        }

        if (offsetX != 0 || offsetY != 0) {
          g.translate(-g.getTranslateX(), -g.getTranslateY());
        }
        return;
      }

      case 132355872: {
        DrawCommand drawCommand1 = drawCommand;
        Graphics g1 = g;
        Sprite sprite = (Sprite) ResourceTable.a(drawCommand1.d).e();
        int l = drawCommand1.e;
        int t = drawCommand1.f;
        int w = drawCommand1.g;
        int h = drawCommand1.h;
        int n;
        // A color of 0 means sample the image's center pixel, so 0 can never be set as an explicit
        // fill.
        if ((n = Config.a[drawCommand1.i]) == 0) {
          // 未指定颜色时取图片中心像素的颜色
          Image img = (Image) sprite.h();
          int width = img.getWidth();
          img.getRGB(tmp, 0, 1, width / 2, img.getHeight() / 2, 1, 1);
          n = tmp[0];
        }
        int tileW = sprite.b(0);
        int tileH = sprite.c(0);
        // The size is rounded down to whole tiles; 100 px with 16 px tiles gives 6 tiles, so halfW
        // is 48.
        w /= tileW;
        h /= tileH;
        int halfW = w * tileW / 2;
        int halfH = h * tileH / 2;

        int c;
        // Frames 0 to 8 form a 3x3 border around (l, t). Frame 4 is never drawn; the fill color
        // goes first in its place, under the border.
        g1.setColor(n);
        g1.fillRect(l - halfW, t - halfH, w * tileW, h * tileH);
        for(c = 0; c < w; ++c) {
          sprite.a(g1, 1, l - halfW + c * tileW, t - halfH, 0);
          sprite.a(g1, 7, l - halfW + c * tileW, t + halfH, 0);
        }

        for(c = 0; c < h; ++c) {
          sprite.a(g1, 3, l - halfW, t - halfH + c * tileH, 0);
          sprite.a(g1, 5, l + halfW, t - halfH + c * tileH, 0);
        }

        sprite.a(g1, 0, l - halfW, t - halfH, 0);
        sprite.a(g1, 2, l + halfW, t - halfH, 0);
        sprite.a(g1, 6, l - halfW, t + halfH, 0);
        sprite.a(g1, 8, l + halfW, t + halfH, 0);
        return;
      }

      case 136286369: {
        DrawCommand drawCommand1 = drawCommand;
        Graphics g1 = g;
        Sprite sprite;
        int w = (sprite = (Sprite) ResourceTable.a(drawCommand1.d).e()).b(0);
        int h = sprite.c(0);
        int rows = drawCommand1.e;
        int cols = drawCommand1.f;
        int l = drawCommand1.g;
        int t = drawCommand1.h;

        // Frame 0 is repeated over a rows by cols grid from (l, t), one frame size per cell.
        for(int r = 0; r < rows; ++r) {
          for(int c = 0; c < cols; ++c) {
            sprite.a(g1, 0, l + c * w, t + r * h, 0);
          }
        }

        return;
      }

      default:
        super.drawLevel(g, drawCommand);
    }
  }
}
