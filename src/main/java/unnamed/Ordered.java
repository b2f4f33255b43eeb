package unnamed;

/**
 * Drawing order of the objects layer: a negative result draws this before the other.
 */
public interface Ordered {
  int compareDepth(Object other);
}
