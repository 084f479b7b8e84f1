/*
 * Callable type taking three arguments and returning R, extending Kotlin's Function.
 */
package functions

interface TernaryFunction<P1, P2, P3, R> : Function<R> {

    fun invoke(a: P1, b: P2, c: P3): R
}
