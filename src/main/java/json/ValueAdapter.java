package json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a value of type {@code T} from a JSON token reader.
 */
public abstract class ValueAdapter<T> {

  /**
   * Subclasses read one value of type T from the reader.
   */
  public abstract T read( JsonReader in) throws IOException;

}
