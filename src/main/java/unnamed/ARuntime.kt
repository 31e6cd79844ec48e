@file:Suppress("ClassName", "FunctionName", "ObjectPropertyName", "UNCHECKED_CAST", "unused")
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.Composer

// Compose runtime under the names R8 and the decompiler gave it.

// R8 merged Composer into ComposerImpl, so the decompiled code reads some ComposerImpl
// fields (a_4, S, T) and privates (T(isNode), O()) too; they map to the public members.

/** shouldExecute with the arguments in R8's order (flags first). */
fun Composer.z(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

fun Composer.s() = skipToGroupEnd()

fun Composer.t(): Long = compositeKeyHashCode
val Composer.T: Long get() = compositeKeyHashCode

fun Composer.w(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.O(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.q(): Applier<*>? = applier
val Composer.a_4: Applier<*>? get() = applier

fun Composer.k(): Boolean = inserting
val Composer.S: Boolean get() = inserting

fun Composer.y() = useNode()
fun Composer.p() = startReusableNode()
fun <T> Composer.j(factory: () -> T) = createNode(factory)
fun Composer.H() = endNode()

/** ComposerImpl.end(isNode): endNode() when true, endReplaceGroup() when false. */
fun Composer.T(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.g(value: Int): Boolean = changed(value)
fun Composer.c(value: Boolean): Boolean = changed(value)
fun Composer.h(value: Long): Boolean = changed(value)
fun Composer.I(value: Any?): Boolean = changed(value)
fun Composer.i(value: Any?): Boolean = changedInstance(value)

fun Composer.e(): Any? = rememberedValue()
fun Composer.B(value: Any?) = updateRememberedValue(value)
fun Composer.J(key: Int) = startReplaceGroup(key)
fun Composer.A() = endReplaceGroup()
fun Composer.n(key: Int): Composer = startRestartGroup(key)
fun Composer.V(): ScopeUpdateScope? = endRestartGroup()
fun <T> Composer.E(local: CompositionLocal<T>): T = consume(local)
fun Composer.u(effect: () -> Unit) = recordSideEffect(effect)
fun Composer.v0() = startDefaults()
fun Composer.U() = endDefaults()
fun Composer.b0(): Boolean = defaultsInvalid

/** `scope.d = block` is ScopeUpdateScope.updateScope(block); the block is never read back. */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("updateScope block is write-only")
    set(block) = updateScope(block)

/** `Composer.a.a` = Composer.Empty, the "nothing remembered yet" marker. */
object ComposerEmpty {
    val a: Any get() = Composer.Empty
}

val androidx.compose.runtime.Composer.Companion.a: ComposerEmpty get() = ComposerEmpty

/** RecomposeScopeImplKt.updateChangedFlags (internal to the runtime, so restated). */
object RecomposeFlags {
    fun update(flags: Int): Int {
        val lowBits = flags and 0x12492492
        val highBits = flags and 0x24924924
        return (flags and -0x36db6db7) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }
}

object si4 {
    fun a(flags: Int): Int = RecomposeFlags.update(flags)
}

/**
 * composableLambdaInstance(key, tracked, block). The lambda keeps the arity of its block: a cast
 * to a function type checks the arity, and ComposableLambdaImpl reports 2 whatever it implements.
 */
fun <T : Any> ComposableLambdaHolder(key: Int, tracked: Boolean, block: T): T =
    withBlockArity(composableLambdaInstance(key, tracked, block), block)

fun <T : Any> pn0(key: Int, tracked: Boolean, block: T): T = ComposableLambdaHolder(key, tracked, block)

private fun <T : Any> withBlockArity(lambda: ComposableLambda, block: T): T =
    (if (block is Function3<*, *, *, *>) ComposableLambda3(lambda) else lambda) as T

/** A composable lambda seen as a 3-ary function only, so that a cast to a 3-ary function type holds. */
class ComposableLambda3(private val lambda: Any) : (Any?, Composer, Int) -> Any? {
    override fun invoke(p1: Any?, composer: Composer, changed: Int): Any? =
        lambda.asDecompiled<Function3<Any?, Composer, Int, Any?>>().invoke(p1, composer, changed)
    override fun equals(other: Any?) = other is ComposableLambda3 && other.lambda === lambda
    override fun hashCode() = lambda.hashCode()
}

/** A `@Composable S.() -> Unit` (a RowScope content) as the 3-ary function a decompiled composable takes. */
fun <S> decompiledContent(content: @Composable S.() -> Unit): (S, Composer, Int) -> Unit =
    ComposableLambda3(content).asDecompiled()

/**
 * rememberComposableLambda(key, tracked = true, block) called with an explicit composer; the result
 * has the arity of the block (a content lambda or a scoped content lambda).
 */
object qn0 {
    private val remember: @Composable (Int, Any) -> ComposableLambda = { key, block ->
        rememberComposableLambda(key, true, block)
    }

    private fun lambda(key: Int, block: Any, composer: Composer) =
        (remember as (Int, Any, Composer, Int) -> ComposableLambda)(key, block, composer, 0)

    fun b(key: Int, block: (Composer, Int) -> Any?, composer: Composer): (Composer, Int) -> Unit =
        lambda(key, block, composer) as (Composer, Int) -> Unit

    fun <S> b(key: Int, block: (S, Composer, Int) -> Any?, composer: Composer): (S, Composer, Int) -> Unit =
        ComposableLambda3(lambda(key, block, composer)).asDecompiled()
}

/** ComposablesKt.invalidApplier. */
object Composables {
    fun invalidApplier(): Nothing = throw IllegalStateException("Invalid applier")
}

typealias ComposeErrors = Composables

object po0 {
    fun f(): Nothing = Composables.invalidApplier()
}

/** CompositionLocalProvider(vararg values, content), the library's body with the composer passed in. */
object ru0 {
    fun b(values: Array<out ProvidedValue<*>>, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(415205898)
        c.startProviders(values)
        content(c, 14 and (changed shr 3))
        c.endProviders()
        c.endRestartGroup()?.updateScope { next, _ -> b(values, content, next, RecomposeFlags.update(changed or 1)) }
    }
}

fun MutableIntState.i(): Int = intValue
fun MutableIntState.h(value: Int) {
    intValue = value
}

/** Updater<T>.set / reconcile on the composer of an unrolled Layout. */
object NodeUpdater {
    fun <T, V> set(composer: Composer, block: T.(V) -> Unit, value: V) = Updater<T>(composer).set(value, block)
    fun <T> setHash(composer: Composer, value: Int, block: T.(Int) -> Unit) = Updater<T>(composer).set(value, block)
    fun <T> reconcile(composer: Composer, block: T.() -> Unit) = Updater<T>(composer).reconcile(block)
    fun <T> runInit(composer: Composer, block: T.() -> Unit) = reconcile(composer, block)
}

object bd5 {
    fun <T, V> d(composer: Composer, block: T.(V) -> Unit, value: V) = NodeUpdater.set(composer, block, value)
    fun <T> b(composer: Composer, value: Int, block: T.(Int) -> Unit) = NodeUpdater.setHash(composer, value, block)
    fun <T> c(composer: Composer, block: T.() -> Unit) = NodeUpdater.reconcile(composer, block)
}

/** R8 outline: set the composite key hash, then reconcile. */
object NodeUpdaterHelpers {
    fun <T> setHashAndInit(
        hash: Int,
        hashComposer: Composer,
        setHash: T.(Int) -> Unit,
        reconcileComposer: Composer,
        reconcile: T.() -> Unit,
    ) {
        NodeUpdater.setHash(hashComposer, hash, setHash)
        NodeUpdater.reconcile(reconcileComposer, reconcile)
    }
}

object t63 {
    fun <T> a(hash: Int, hashComposer: Composer, setHash: T.(Int) -> Unit, reconcileComposer: Composer, reconcile: T.() -> Unit) =
        NodeUpdaterHelpers.setHashAndInit(hash, hashComposer, setHash, reconcileComposer, reconcile)
}

/**
 * A @Composable lambda handed on as the function type a decompiled composable declares. Unlike
 * `as`, no arity check: a composable lambda reports arity 2 whatever it implements.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.asDecompiled(): T = this as T

/** Runs a @Composable block on a composer handed over explicitly (the decompiled calling convention). */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.runComposable(block: @Composable () -> T): T = (block as (Composer, Int) -> T)(this, 0)
