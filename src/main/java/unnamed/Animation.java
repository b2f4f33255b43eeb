/*
 * Tracks playback of one named frame sequence: the current frame, the ticks it has run, and
 * whether a non-looping frame has finished. start loads a frame and reads its tick length and loop
 * flag, advance moves one tick, and holdAt stops at a given tick. Properties are kept as
 * alternating key and value entries in one list.
 */
package unnamed;

public final class Animation {
  public String name;
  private boolean running;
  public int frame, frameCount, tick;
  public boolean finished;
  private boolean looping;
  public ObjectList props;

  public Animation(String name, boolean loadSprites) {
    this.name = name;

    if (loadSprites) {
      FrameSequence frameSequence;
      int length = (frameSequence = getSequence()).count();
      for (int i = 0; i < length; ++i) {
        frameSequence.load(i, null);
      }
    }
  }

  public final FrameSequence getSequence() {
    return FrameSequence.get(name);
  }

  public final void setProperty(String key, String newValue) {
    if (props == null) {
      props = new ObjectList(4);
    }
    int idx;
    if ((idx = props.indexOf(key)) >= 0) {
      // The value sits in the slot right after its key.
      props.items[idx + 1] = newValue;
    } else {
      props.add(key);
      props.add(newValue);
    }
  }

  public final void start(int frame) {
    FrameSequence frameSequence;
    (frameSequence = getSequence()).load(this.frame = frame, props);
    looping = frameSequence.loops(frame);
    frameCount = frameSequence.ticks(frame);
    tick = 0;
    running = true;
  }

  public final void holdAt(int tick) {
    this.running = false;
    this.tick = tick;
  }

  public final boolean advance() {
    finished = false;

    if (running && ++tick >= frameCount) {
      if (looping) {
        // A looping frame that lasts one tick keeps counting instead of resetting to 0.
        if (frameCount > 1) {
          tick = 0;
        }
      } else {
        finished = true;
      }
    }

    return finished;
  }
}
