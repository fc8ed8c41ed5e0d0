/*
 * Lets Java callers use an inline kotlin.Result by turning it into either a plain success value or
 * a Failure wrapper.
 */
package app.dispatch

/**
 * Java can't call kotlin.Result's unbox-impl, exceptionOrNull-impl or isFailure-impl. unbox gives
 * a boxed Result's success value, or a Failure that holds its exception; the other two read that.
 */
object ResultUnboxing {
    class Failure(@JvmField val exception: Throwable)

    /**
     * fold keeps a success value as it is, so a null success stays null and only a failure becomes
     * a Failure. An argument that is not a Result fails the cast with ClassCastException.
     */
    @JvmStatic
    fun unbox(result: Any?): Any? = (result as Result<*>).fold({ it }, { Failure(it) })

    @JvmStatic
    fun exceptionOrNull(outcome: Any?): Throwable? = (outcome as? Failure)?.exception

    @JvmStatic
    fun isFailure(outcome: Any?): Boolean = outcome is Failure
}
