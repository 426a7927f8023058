/*
 * Reads a Retrofit response body into T with a Moshi adapter; MoshiConverterFactory builds one for
 * each response type.
 */
package app.network.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

/** Converts a JSON response body to T, skipping a leading UTF-8 byte order mark. */
public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    // UTF-8 byte order mark
    public static final ByteString BOM = ByteString.decodeHex("EFBBBF");

    public final JsonAdapter<T> adapter;

    public JsonResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        T parsed = null;
        BufferedSource bufferedSource = ((ResponseBody)body).source();
        try {
            // rangeEquals compares the first three bytes at offset 0 without consuming them; the
            // skip then drops them so the reader starts at the first JSON token.
            if (bufferedSource.rangeEquals(0, BOM)) {
                  bufferedSource.skip(BOM.size());
            }
            JsonReader reader = JsonReader.of(bufferedSource);
            parsed = adapter.fromJson(reader);
            // Anything left after one complete value, such as a second object, fails the
            // conversion instead of being ignored; the finally block still closes the body.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
        } finally {
            ((ResponseBody)body).close();
        }
        return parsed;
    }
}
