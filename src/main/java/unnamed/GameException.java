package unnamed;

/**
 * Codes: 1 missing or unreadable resource, 2 invalid stage, 3 unknown command, 4 unknown layer.
 */
public final class GameException extends RuntimeException {
  public final int code;

  public GameException(int code, String message) {
    super(message);
    this.code = code;
  }
}
