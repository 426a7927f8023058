/*
 * A SizeProvider that always returns the Size given at construction, without suspending.
 */
package app.size

class FixedSizeProvider(val size: Size) : SizeProvider {

    override suspend fun resolve(): Size {
        return size
    }

    /**
     * Equality follows the wrapped Size, which compares by its dimensions.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is FixedSizeProvider && size == other.size)
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
