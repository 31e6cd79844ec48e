@file:Suppress("ClassName", "FunctionName", "ObjectPropertyName", "unused")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

// Kotlin stdlib and kotlinx.coroutines under the names R8 gave them.

/** The Ref holders of captured vars; field `element` is `a`. */
var Ref.BooleanRef.a: Boolean
    get() = element
    set(value) { element = value }
var Ref.FloatRef.a: Float
    get() = element
    set(value) { element = value }
var Ref.LongRef.a: Long
    get() = element
    set(value) { element = value }

/** kotlin.collections.IndexedValue: `a` = index, `b` = value. */
val IndexedValue<*>.a: Int get() = index
val <T> IndexedValue<T>.b: T get() = value

object wj0 {
    /** joinToString$default; limit and truncated were pruned (mask bits 3 and 4). */
    fun <T> y(
        iterable: Iterable<T>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        default: Int,
    ): String = iterable.joinToString(
        separator = if (default and 1 != 0) ", " else separator!!,
        prefix = if (default and 2 != 0) "" else prefix!!,
        postfix = if (default and 4 != 0) "" else postfix!!,
        transform = if (default and 32 != 0) null else transform,
    )
}

/** BuildersKt.launch$default: mask bit 0 = context, bit 1 = start. */
object CoroutineLaunchers {
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        default: Int,
    ): Job = scope.launch(
        if (default and 1 != 0) EmptyCoroutineContext else context!!,
        if (default and 2 != 0) CoroutineStart.DEFAULT else start!!,
        block,
    )
}
