package runtime

interface FunctionBase<out R> : Function<R> {

    /**
     * The number of parameters expected by this function, including the receivers, if any.
     */
    val arity: Int
}
