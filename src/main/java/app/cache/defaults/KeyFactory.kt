package app.cache.defaults

/**
 * The marker of an "address picked" event; [DefaultKeyFactory] is its one instance.
 */
open class KeyFactory
