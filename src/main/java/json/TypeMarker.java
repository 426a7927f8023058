/*
 * Empty generic marker interface that carries only its type parameter T.
 */
package json;

public interface TypeMarker<T> {
}
