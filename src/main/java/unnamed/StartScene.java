/*
 * Starts by running the script named by the sceneScript config entry.
 */
package unnamed;

public final class StartScene extends ScriptScene {
  public StartScene(GameLoop loop) {
    super(loop);
  }

  public final void start() {
    runScript(Config.text("sceneScript"));
  }
}
