/*
 * Orders triples by their middle element using its natural ordering.
 */
package chart

class TripleValueComparator<T : Comparable<T>> : Comparator<Triple<*, T, *>> {
    override fun compare(value1: Triple<*, T, *>, value2: Triple<*, T, *>): Int {
        return compareValues(value1.second, value2.second)
    }

}
