@file:Suppress("ClassName", "FunctionName", "ObjectPropertyName", "unused")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

// Kotlin stdlib and kotlinx.coroutines under the names R8 gave them.

// kotlin.jvm.functions.Function0..Function4. A function of the same name gives the
// `my1<up5> { ... }` form (SAM-constructor syntax in the decompiled code) its meaning.
typealias my1<R> = () -> R
typealias oy1<P1, R> = (P1) -> R
typealias cz1<P1, P2, R> = (P1, P2) -> R
typealias dz1<P1, P2, P3, R> = (P1, P2, P3) -> R
typealias ez1<P1, P2, P3, P4, R> = (P1, P2, P3, P4) -> R

/** Function0..Function2 for the Java classes that implement them (Java cannot see a typealias). */
interface NoArgFunction : my1<Any?>
interface OneArgFunction : oy1<Any?, Any?>
interface TwoArgFunction : cz1<Any?, Any?, Any?>

fun <R> my1(block: () -> R): () -> R = block
fun <P1, R> oy1(block: (P1) -> R): (P1) -> R = block
fun <P1, P2, R> cz1(block: (P1, P2) -> R): (P1, P2) -> R = block
fun <P1, P2, P3, R> dz1(block: (P1, P2, P3) -> R): (P1, P2, P3) -> R = block

/** kotlin.Unit; `up5.a` is Unit.INSTANCE. */
typealias up5 = Unit

val Unit.a: Unit get() = Unit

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

/** CollectionsKt.listOf(vararg). */
object oj0 {
    fun <T> g(vararg elements: T): List<T> = listOf(*elements)
}

/** ComparisonsKt.compareValues. */
object v92 {
    fun <T : Comparable<*>> b(a: T?, b: T?): Int = compareValues(a, b)
}

object wj0 {
    /** firstOrNull(List). */
    fun <T> u(list: List<T>): T? = list.firstOrNull()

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

/** StringsKt.isBlank. */
object x45 {
    fun E(text: CharSequence): Boolean = text.isBlank()
}

/** R8 outlines of string templates. */
object StringConcat {
    fun join(a: Any?, b: Any?): String = "$a$b"
}

object mn1 {
    fun b(a: Any?, b: Any?, c: Any?): String = "$a$b$c"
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
