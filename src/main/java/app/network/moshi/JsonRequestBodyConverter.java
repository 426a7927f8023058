package app.network.moshi;

import buffers.Buffer;

import com.squareup.moshi.JsonAdapter;

import http.ByteStringRequestBody;
import http.MediaType;
import http.RequestBody;

import java.io.IOException;

import json.Utf8JsonWriter;

import okio.ByteString;

import retrofit2.Converter;

/** Converts a value of type T to a JSON request body. */
public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Every request body gets this content type, whatever T is.
     */
    public static final MediaType MEDIA_TYPE= MediaType.Companion.get("application/json; charset=UTF-8");


    public JsonRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public final JsonAdapter<T> adapter;



    @Override
    public RequestBody convert(T value) throws IOException {

            // The value is fully serialized into memory first, so an adapter exception is thrown
            // before any request body exists.
            Buffer buffer = new Buffer();
            Utf8JsonWriter jsonwriter= new Utf8JsonWriter(buffer);
            adapter.toJson(jsonwriter,value);

        ByteString content = buffer.readByteString();
        ByteStringRequestBody result =
                new ByteStringRequestBody(
                        MEDIA_TYPE,
                        content);

        return result;
    }
}
