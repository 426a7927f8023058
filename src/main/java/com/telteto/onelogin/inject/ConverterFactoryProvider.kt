/*
 * Gives Retrofit a body converter factory that serializes with kotlinx.serialization. It finds the
 * serializer from the reflective Type Retrofit passes in. Each get() call builds a new factory
 * that holds its own Json. Response bodies are read whole as a string and decoded. Request values
 * are encoded to a JSON string and sent as application/json.
 */
package com.telteto.onelogin.inject

import app.onelogin.di.OneLoginModule
import java.lang.reflect.Type
import javax.inject.Provider
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Supplies the sign-in client's body converter: JSON through kotlinx.serialization, set up by
 * JsonBuilderConfig.
 */
class ConverterFactoryProvider(private val module: OneLoginModule) : Provider<Converter.Factory> {
    override fun get(): Converter.Factory = object : Converter.Factory() {
        // The response and request converters both use this one Json.
        private val json = Json(builderAction = JsonBuilderConfig)

        // serializer(type) throws SerializationException for a type with no serializer.
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any?> { body -> json.decodeFromString(json.serializersModule.serializer(type), body.string()) }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit,
        ) = Converter<Any, RequestBody> { value ->
            json.encodeToString(json.serializersModule.serializer(type), value).toRequestBody("application/json".toMediaType())
        }
    }
}
