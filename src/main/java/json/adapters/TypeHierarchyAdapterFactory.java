/*
 * Gson factory that serves one stored adapter for a base class and every type assignable to it. It
 * wraps that adapter so writes pass straight through, while reads are checked against the raw type
 * actually requested.
 */
package json.adapters;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Hands out the given adapter for the base class and all of its subtypes,
 * checking that each read value is an instance of the requested type.
 */
public final class TypeHierarchyAdapterFactory implements TypeAdapterFactory {
    public final Class baseClass;
    public final TypeAdapter adapter;

    public TypeHierarchyAdapterFactory(Class baseClass, TypeAdapter adapter) {
        this.baseClass = baseClass;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Subclasses and implementers of the base match; other types get null so Gson tries its
        // next factory. Each call builds a new wrapper that captures its own raw type.
        return !this.baseClass.isAssignableFrom(rawType) ? null : (TypeAdapter) (new TypeAdapter() {
            @Override
            public final void write(JsonWriter out, Object value) throws IOException {
                TypeHierarchyAdapterFactory.this.adapter.write(out, value);
            }

            @Override
            public final Object read(JsonReader reader) throws IOException {
                Object result = TypeHierarchyAdapterFactory.this.adapter.read(reader);
                // A null result skips the check, so JSON null reads as null for any subtype.
                if (result != null) {
                    Class expectedClass = rawType;
                    // With base Number and a requested Integer, a read returning a Long throws
                    // here even though Long is a Number.
                    if (!expectedClass.isInstance(result)) {
                        throw new JsonSyntaxException("Expected a " + expectedClass.getName() + " but was " + result.getClass().getName());
                    }
                }

                return result;
            }
        });
    }

    @Override
    public final String toString() {
        return "Factory[typeHierarchy=" + this.baseClass.getName() + ",adapter=" + this.adapter + ']';
    }
}
