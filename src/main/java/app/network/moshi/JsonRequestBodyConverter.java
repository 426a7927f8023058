/*
 * Turns a value into a JSON request body with a Moshi adapter; MoshiConverterFactory builds one
 * for each Retrofit request type.
 */
package app.network.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/** Converts a value of type T to a JSON request body. */
public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Used as the content type for every body this converter creates.
     */
    public static final MediaType MEDIA_TYPE= MediaType.get("application/json; charset=UTF-8");


    public JsonRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public final JsonAdapter<T> adapter;



    @Override
    public RequestBody convert(T value) throws IOException {

            // The value is written fully into an in-memory buffer and then drained into a byte
            // string, so the body's length is known before it is sent.
            Buffer buffer = new Buffer();
            JsonWriter jsonwriter= JsonWriter.of(buffer);
            adapter.toJson(jsonwriter,value);

        ByteString content = buffer.readByteString();
        RequestBody result =
                RequestBody.create(
                        MEDIA_TYPE,
                        content);

        return result;
    }
}
