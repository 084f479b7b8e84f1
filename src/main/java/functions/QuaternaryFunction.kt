/*
 * Generic function type over four parameters and a result; it declares no invoke.
 */
package functions

interface QuaternaryFunction<P1, P2, P3, P4, R> : Function<R> {


}
