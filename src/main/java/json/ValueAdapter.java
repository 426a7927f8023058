package json;

import reader.JsonTokenReader;

/**
 * Reads a value of type {@code T} from a JSON token reader.
 */
public abstract class ValueAdapter<T> {

  /**
   * Subclasses read one value of type T from the reader.
   */
  public abstract T read( JsonTokenReader in);

}
