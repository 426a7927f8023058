/*
 * Shared single instance of KeyFactory that adds no members.
 */
package app.cache.defaults

object DefaultKeyFactory : KeyFactory()
