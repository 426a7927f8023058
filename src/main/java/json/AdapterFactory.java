/*
 * Supplies a ValueAdapter for a type token, given a Gson instance.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface AdapterFactory {

  <T> ValueAdapter<T> create(Gson gson, TypeToken<T> type);

}
