package json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a {@link Number} from a JSON token reader.
 */
public interface NumberReader {

  /**
   * Implementations decide how the current token becomes a Number.
   */
  Number readNumber(final JsonReader in) throws IOException;
}
