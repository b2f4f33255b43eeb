/*
 * Starts by running the script named by the sceneScript config entry.
 */
package unnamed;

public final class Scene3 extends ScriptScene {
  public Scene3(GameLoop loop) {
    super(loop);
  }

  public final void start() {
    runScript(Config.text("sceneScript"));
  }
}
