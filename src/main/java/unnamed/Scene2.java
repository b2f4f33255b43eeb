/*
 * Starts by running the script named by the sceneScript config entry.
 */
package unnamed;

public final class Scene2 extends ScriptScene {
  public Scene2(GameLoop loop) {
    super(loop);
  }

  public final void start() {
    runScript(Config.text("sceneScript"));
  }
}
