/*
 * Wraps another adapter so that a JSON null reads as Java null and never reaches the delegate.
 */
package json;

import com.google.gson.stream.JsonToken;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public final class NullSafeAdapter extends ValueAdapter<Object> {

  public final ValueAdapter delegate;

  public NullSafeAdapter(final ValueAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object read(final JsonReader in) throws IOException {
    if (JsonToken.NULL == in.peek()) {
      // Consumes the null token so the reader moves past it.
      in.nextNull();
      return null;
    }
    return delegate.read(in);
  }

}
