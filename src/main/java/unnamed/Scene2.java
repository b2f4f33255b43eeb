package unnamed;

public final class Scene2 extends ScriptScene {
  public Scene2(GameLoop loop) {
    super(loop);
  }

  public final void start() {
    a(Config.c("sceneScript"));
  }
}
