/*
 * Connects Moshi to Retrofit. For each request or response type it asks Moshi for an adapter keyed
 * by the type and its JSON qualifier annotations. It may then wrap that adapter and returns the
 * matching JSON body converter. The constructor sets all three option flags to false.
 */
package app.network.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {

    public final Moshi moshi;
    public final boolean nullSafe;
    public final boolean failOnUnknown;
    public final boolean indent;


    public MoshiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
        this.nullSafe=false;
        this.failOnUnknown=false;
        this.indent=false;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only qualifier annotations reach the lookup, so Retrofit's own parameter annotations do
        // not change which adapter Moshi picks.
        Set<? extends Annotation> delegateAnnotations = jsonAnnotations(parameterAnnotations);
        JsonAdapter<Object> delegate = moshi.adapter(type, delegateAnnotations, null);
        // The wrapping order is nullSafe innermost, then failOnUnknown, then indent outermost.
        if (nullSafe) {
            delegate = delegate.nullSafe();
        }
        if (failOnUnknown) {
            delegate = delegate.failOnUnknown();
        }
        if (indent) {
            delegate = delegate.indent("  ");
        }
        return new JsonRequestBodyConverter<>(delegate);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Response conversion uses the method annotations Retrofit passes, whereas request
        // conversion uses the parameter annotations.
        Set<? extends Annotation> delegateAnnotations = jsonAnnotations(annotations);
        JsonAdapter<Object> delegate = moshi.adapter(type, delegateAnnotations, null);
        if (nullSafe) {
            delegate = delegate.nullSafe();
        }
        if (failOnUnknown) {
            delegate = delegate.failOnUnknown();
        }
        if (indent) {
            delegate = delegate.indent("  ");
        }
        return new JsonResponseBodyConverter<>(delegate);
    }


    /** Returns the annotations that are themselves marked as JSON qualifiers. */
    public static Set<? extends Annotation> jsonAnnotations(Annotation[] annotations) {
        // The set is created only once a qualifier is found, so with none, including an empty
        // array, the shared empty set is returned. Otherwise insertion order is kept and the
        // caller gets a read-only view.
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
    }
}
