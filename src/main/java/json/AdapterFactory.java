package json;

import types.TypeDescriptor;

/**
 * Builds a ValueAdapter for the given type, using the mapper passed in.
 */
public interface AdapterFactory {

  <T> ValueAdapter<T> create(JsonMapper gson, TypeDescriptor<T> type);

}
