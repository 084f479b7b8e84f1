/*
 * Callable type taking two arguments and returning R, extending Kotlin's Function.
 */
package functions

interface BinaryFunction<P1, P2, R> : Function<R> {

    fun invoke(a: P1, b: P2): R
}
