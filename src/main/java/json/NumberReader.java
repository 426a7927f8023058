package json;

import reader.JsonTokenReader;

/**
 * Reads a {@link Number} from a JSON token reader.
 */
public interface NumberReader {

  /**
   * Implementations decide how the current token becomes a Number.
   */
  Number readNumber(final JsonTokenReader in);
}
