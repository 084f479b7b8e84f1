/*
 * Callable type taking one argument and returning R, extending Kotlin's Function.
 */
package functions

interface UnaryFunction<P, R> : Function<R> {

    fun invoke(a: P): R
}
