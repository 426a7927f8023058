/*
 * Holds lists of Coil components, most paired with a Class, with a Builder that copies them into
 * mutable lists and appends new pairs. Entries keep insertion order.
 */
package image.registry

import coil.decode.Decoder
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.key.Keyer as CacheKeyFactory
import coil.map.Mapper

/**
 * A class that contains all of Coil's components.
 */
class ComponentRegistry(
    val keyers: List<Interceptor>,
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<Pair<CacheKeyFactory<*>, Class<*>>>,
    val decoders: List<Pair<Fetcher.Factory<*>, Class<*>>>,
    val interceptors: List<Decoder.Factory>
) {

    /**
     * Registry with all five lists empty.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    class Builder {

        val keyers: MutableList<Interceptor>
        val mappers: MutableList<Pair<Mapper<*, *>, Class<*>>>
        val fetchers: MutableList<Pair<CacheKeyFactory<*>, Class<*>>>
        val decoders: MutableList<Pair<Fetcher.Factory<*>, Class<*>>>
        val interceptors: MutableList<Decoder.Factory>

        // Each list is copied, so appending to the builder leaves the source registry unchanged.
        constructor(registry: ComponentRegistry) {
            keyers = registry.keyers.toMutableList()
            mappers = registry.mappers.toMutableList()
            fetchers = registry.fetchers.toMutableList()
            decoders = registry.decoders.toMutableList()
            interceptors = registry.interceptors.toMutableList()
        }

        // Appends the factory and type as one pair to decoders; duplicates are kept, not merged.
        fun addDecoder(factory: Fetcher.Factory<*>, type: Class<*>) {
            decoders += factory to type
        }

        // Appends mapper and type as one pair to mappers.
        fun addMapper(mapper: Mapper<*, *>, type: Class<*>) {
            mappers += mapper to type
        }

    }
}
