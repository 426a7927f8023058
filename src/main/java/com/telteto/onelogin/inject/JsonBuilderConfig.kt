/*
 * Configures kotlinx JSON parsing to skip unknown keys instead of failing.
 */
package com.telteto.onelogin.inject

import kotlinx.serialization.json.JsonBuilder

internal object JsonBuilderConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }
}
