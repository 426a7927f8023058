package json;

import com.google.gson.stream.JsonToken;

import reader.JsonTokenReader;

/**
 * Wraps a delegate so that a JSON null token is consumed and read as null.
 */
public final class NullSafeAdapter extends ValueAdapter<Object> {

  public final ValueAdapter delegate;

  public NullSafeAdapter(final ValueAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object read(final JsonTokenReader in) {
    if (JsonToken.NULL == in.peek()) {
      in.nextNull();
      return null;
    }
    return delegate.read(in);
  }

}
