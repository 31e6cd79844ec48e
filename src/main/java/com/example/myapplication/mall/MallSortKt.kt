/*
 * Builds a sort picker for mall listings and applies the chosen sort to them. MallSortTrigger
 * shows the caller's MallSort as a clickable row of text. MallSortSheet passes that sort to
 * MallSortSheetBody, which shows one SortChip per MallSortKey plus two direction chips. Each chip
 * tap hands a copied MallSort to onSortChange. The caller keeps the MallSort, so nothing here
 * stores it between calls. On the data side, sortedByMall feeds listings through sortMallItems,
 * which ranks time keys with parseListingTime, and formatMallCount shortens large counts.
 */
package com.example.myapplication.mall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.blue
import com.example.myapplication.cardWhite
import com.example.myapplication.gray
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import unnamed.bc4
import unnamed.bd5
import unnamed.el0
import unnamed.gt3
import unnamed.h15
import unnamed.iq
import unnamed.jz
import unnamed.kq
import unnamed.lu3
import unnamed.ly4
import unnamed.mi0
import unnamed.nf3
import unnamed.nt0
import unnamed.po0
import unnamed.qn0
import unnamed.rh4
import unnamed.s7
import unnamed.si4
import unnamed.vt0
import unnamed.x54
import unnamed.yh4
import unnamed.yh5
import unnamed.yp1
import unnamed.zv
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import unnamed.*
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * For each of sort, onSortChange and onDismiss whose slot in changed (6, 48, 384) is zero, group.I
 * or group.i picks the higher flag (4, 32, 256) or the lower one (2, 16, 128) for dirty.
 */
fun MallSortSheet(sort: MallSort, onSortChange: (MallSort) -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) {
    var dirty = changed
    val group = composer.n(58666525)
    if ((changed and 6) == 0) {
        dirty = (if (group.I(sort)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (group.i(onSortChange)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (group.i(onDismiss)) 256 else 128)
    }
    // The second argument is false only when dirty and 147 equals 146, that is the low bit is
    // clear and all three parameters carry the low flags 2, 16 and 128; group.s() in the else
    // branch runs only when group.z returns false.
    if (group.z(dirty and 1, (dirty and 147) != 146)) {
        // (dirty shr 6) and 14 moves the onDismiss flags from 128/256 down to 2/4, matching
        // onDismiss being the first argument; the lambda forwards only sort and onSortChange to
        // the body.
        nf3.a(
            onDismiss, null, nf3.f(6, group, 2), 0.0f, false, null, panel, 0L, 0L, null, null, null,
            qn0.b(980536315, { columnScope: ColumnScope, composer1: Composer, changed1: Int ->
                MallSortSheetBody(sort, onSortChange, columnScope, composer1, changed1)
            }, group),
            group, (dirty shr 6) and 14
        )
    } else {
        group.s()
    }
    // When group.V() is non-null, its d gets a lambda that calls this function again with the same
    // arguments and changed with the low bit set through si4.a.
    val fb = group.V()
    if (fb != null) {
        fb.d = { composer1: Composer, _: Int -> MallSortSheet(sort, onSortChange, onDismiss, composer1, si4.a(changed or 1)) }
    }
}

/**
 * Supplies currentComposer and 0, so no slot in changed is preset and every parameter flag is
 * worked out inside.
 */
@Composable
@JvmName("MallSortSheetComposable")
fun MallSortSheet(sort: MallSort, onSortChange: (MallSort) -> Unit, onDismiss: () -> Unit) =
    MallSortSheet(sort, onSortChange, onDismiss, currentComposer, 0)

private fun MallSortSheetBody(sort: MallSort, onSortChange: (MallSort) -> Unit, columnScope: ColumnScope, composer: Composer, changed: Int) {
    // Only the low bit and the 16 flag of changed are tested, and changed goes to composer.z
    // unchanged because this function keeps no dirty copy.
    if (composer.z(changed and 1, (changed and 17) != 16)) {
        val base = Modifier.a.a
        val paddedModifier = gt3.g(base, 20.0f, 8.0f)
        val alignment = el0.a(kq.c, s7.a.m, composer, 0)
        val hashCode = composer.t().hashCode()
        val columnLocals = composer.w()
        val columnModifier = vt0.c(composer, paddedModifier)
        val nodeFactory = nt0.a.b_4
        // If composer.q() is null, po0.f() runs and a NullPointerException is thrown, so none of
        // the setup below runs; both rows repeat this guard.
        if (composer.q() == null) {
            po0.f()
            throw NullPointerException()
        }
        composer.p()
        // After composer.k() picks composer.j(nodeFactory) or composer.y(), the bd5 calls apply
        // policy, locals, hash, update and modifier in this order, and both rows reuse the same
        // setters.
        if (composer.k()) {
            composer.j(nodeFactory)
        } else {
            composer.y()
        }
        val setPolicy = nt0.a.f_2
        bd5.d(composer, setPolicy, alignment)
        val setLocals = nt0.a.e_3
        bd5.d(composer, setLocals, columnLocals)
        val setKeyHash = nt0.a.g
        bd5.b(composer, hashCode, setKeyHash)
        val nodeUpdate = nt0.a.h
        bd5.c(composer, nodeUpdate)
        val setModifier = nt0.a.d_3
        bd5.d(composer, setModifier, columnModifier)
        val titleSize = lu3.c(18)
        val titleWeight = FontWeight.Bold
        yh5.b("\u6392\u5e8f", null, textMain, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058)
        x54.a(composer, ly4.f(base, 16.0f))
        val hintSize = lu3.c(12)
        yh5.b("\u6309\u4ec0\u4e48\u6392", null, textSub, hintSize, FontWeight.Medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058)
        x54.a(composer, ly4.f(base, 8.0f))
        val chipSpacing = kq.g(8.0f, true, iq())
        val rowAlignment = s7.a.j
        val keyRowPolicy = yh4.a(chipSpacing, rowAlignment, composer, 6)
        val keyRowHash = composer.t().hashCode()
        val keyRowLocals = composer.w()
        val keyRowModifier = vt0.c(composer, base)
        if (composer.q() == null) {
            po0.f()
            throw NullPointerException()
        }
        composer.p()
        if (composer.k()) {
            composer.j(nodeFactory)
        } else {
            composer.y()
        }
        bd5.d(composer, setPolicy, keyRowPolicy)
        bd5.d(composer, setLocals, keyRowLocals)
        // This row passes the hash and nodeUpdate through iq.d instead of the separate bd5.b and
        // bd5.c calls used for the column and the direction row.
        iq.d(keyRowHash, composer, setKeyHash, composer, nodeUpdate)
        bd5.d(composer, setModifier, keyRowModifier)
        composer.J(564115295)
        val emptyKey = Composer.a.a
        // Each MallSortKey entry gets one chip, in declaration order, and only the chip whose key
        // equals sort.key is drawn as selected.
        val iterator = MallSortKey.entries.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val label = key.label
            val selected = sort.key == key
            // A new lambda is built and stored with composer.B only when a check on onSortChange,
            // sort or the key ordinal returns true, or when composer.e() gave back emptyKey.
            // Otherwise the stored lambda is reused.
            val rebuild = composer.I(onSortChange) or composer.I(sort) or composer.g(key.ordinal)
            var onSelect: Any? = composer.e()
            if (rebuild || onSelect == emptyKey) {
                // Only the key is replaced, so sort.descending carries over and switching key
                // keeps the direction.
                onSelect = { onSortChange(sort.copy(key = key)) }
                composer.B(onSelect)
            }
            SortChip(label, selected, onSelect as () -> Unit, composer, 0)
        }
        composer.A()
        // The three composer.H() calls line up with the three composer.p() calls; this one closes
        // the key row before the spacer and the direction row.
        composer.H()
        x54.a(composer, ly4.f(base, 18.0f))
        val directionSize = lu3.c(12)
        yh5.b("\u65b9\u5411", null, textSub, directionSize, FontWeight.Medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058)
        x54.a(composer, ly4.f(base, 8.0f))
        val directionRowPolicy = yh4.a(kq.g(8.0f, true, iq()), rowAlignment, composer, 6)
        val directionRowHash = composer.t().hashCode()
        val directionRowLocals = composer.w()
        val directionRowModifier = vt0.c(composer, base)
        if (composer.q() == null) {
            po0.f()
            throw NullPointerException()
        }
        composer.p()
        if (composer.k()) {
            composer.j(nodeFactory)
        } else {
            composer.y()
        }
        bd5.d(composer, setPolicy, directionRowPolicy)
        bd5.d(composer, setLocals, directionRowLocals)
        bd5.b(composer, directionRowHash, setKeyHash)
        bd5.c(composer, nodeUpdate)
        bd5.d(composer, setModifier, directionRowModifier)
        // NEW gets its own pair of direction labels and every other key shares a second pair;
        // MallSortTrigger splits its arrow text the same way.
        val descendingLabel = if (sort.key == MallSortKey.NEW) "\u4ece\u65b0\u5230\u65e7" else "\u4ece\u9ad8\u5230\u4f4e"
        val ascendingLabel = if (sort.key == MallSortKey.NEW) "\u4ece\u65e7\u5230\u65b0" else "\u4ece\u4f4e\u5230\u9ad8"
        // The two direction chips are exclusive: the first is selected when sort.descending is
        // true, the second when it is false.
        val descending = sort.descending
        val rebuildDescending = composer.I(onSortChange) or composer.I(sort)
        var onDescending: Any? = composer.e()
        if (rebuildDescending || onDescending == emptyKey) {
            // Keeps sort.key, so tapping the already selected direction still calls onSortChange,
            // with a copy equal to sort.
            onDescending = { onSortChange(sort.copy(descending = true)) }
            composer.B(onDescending)
        }
        SortChip(descendingLabel, descending, onDescending as () -> Unit, composer, 0)
        val ascending = !sort.descending
        val rebuildAscending = composer.I(onSortChange) or composer.I(sort)
        var onAscending: Any? = composer.e()
        if (rebuildAscending || onAscending == emptyKey) {
            onAscending = { onSortChange(sort.copy(descending = false)) }
            composer.B(onAscending)
        }
        SortChip(ascendingLabel, ascending, onAscending as () -> Unit, composer, 0)
        composer.H()
        x54.a(composer, ly4.f(base, 28.0f))
        // Closes the column, after the 28 spacer that ends the sheet body.
        composer.H()
    } else {
        composer.s()
    }
}

/**
 * Uses the same dirty flags as MallSortSheet for sort and onClick, with defaults deciding the
 * modifier's slot.
 */
fun MallSortTrigger(sort: MallSort, onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
    var dirty = changed
    val group = composer.n(-328318468)
    if ((changed and 6) == 0) {
        dirty = (if (group.I(sort)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (group.i(onClick)) 32 else 16)
    }
    val modifierDefault = defaults and 4
    var currentModifier = modifier
    // When bit 4 of defaults is set, the caller passed no modifier. The slot is marked with 384
    // and the modifier is replaced by Modifier.a.a below.
    if (modifierDefault != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or (if (group.I(modifier)) 256 else 128)
    }
    if (group.z(dirty and 1, (dirty and 147) != 146)) {
        if (modifierDefault != 0) {
            currentModifier = Modifier.a.a
        }
        // Four arrow texts are chosen first by sort.descending and then by whether the key is NEW.
        val arrow = if (sort.descending) {
            if (sort.key == MallSortKey.NEW) "\u65b0\u2192\u65e7" else "\u9ad8\u2192\u4f4e"
        } else {
            if (sort.key == MallSortKey.NEW) "\u65e7\u2192\u65b0" else "\u4f4e\u2192\u9ad8"
        }
        // onClick is wrapped around the caller's modifier, or the replaced default, and the result
        // becomes the row's modifier, so it spans both texts below.
        val clickModifier = gt3.h(mi0.c(currentModifier, false, null, onClick, 15), 0.0f, 4.0f, 1)
        val rowAlignment = s7.a.k
        val rowPolicy = yh4.a(kq.a, rowAlignment, group, 48)
        val hashCode = group.T.hashCode()
        val rowLocals = group.O()
        val rowModifier = vt0.c(group, clickModifier)
        if (group.a_4 == null) {
            po0.f()
            throw NullPointerException()
        }
        group.p()
        if (group.S) {
            group.j(nt0.a.b_4)
        } else {
            group.y()
        }
        bd5.d(group, nt0.a.f_2, rowPolicy)
        bd5.d(group, nt0.a.e_3, rowLocals)
        bd5.b(group, hashCode, nt0.a.g)
        bd5.c(group, nt0.a.h)
        bd5.d(group, nt0.a.d_3, rowModifier)
        // Two spaces separate the key label from the arrow, and the trailing hint text also starts
        // with two spaces.
        val text = "${sort.key.label}  $arrow"
        val textSize = lu3.c(13)
        yh5.b(text, null, textMain, textSize, FontWeight.Medium, 0L, null, 0L, 0, false, 0, 0, null, group, 1597440, 0, 262058)
        val hintSize = lu3.c(12)
        yh5.b("  \u6392\u5e8f", null, gray, hintSize, null, 0L, null, 0L, 0, false, 0, 0, null, group, 24582, 0, 262122)
        group.T(true)
    } else {
        group.s()
    }
    val fb = group.V()
    if (fb != null) {
        // Captures currentModifier, which already holds Modifier.a.a when the defaults bit was
        // set, and passes the original defaults along.
        val modifierArg = currentModifier
        fb.d = { composer1: Composer, _: Int -> MallSortTrigger(sort, onClick, modifierArg, composer1, si4.a(changed or 1), defaults) }
    }
}

@Composable
@JvmName("MallSortTriggerComposable")
fun MallSortTrigger(sort: MallSort, onClick: () -> Unit, modifier: Modifier = Modifier) =
    MallSortTrigger(sort, onClick, modifier, currentComposer, 0, 0)

/**
 * The label text carries the whole chain of clip, fill, border, click and padding modifiers, so
 * the chip has no separate container.
 */
private fun SortChip(label: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
    var dirty = changed
    val group = composer.n(-318715384)
    if ((changed and 6) == 0) {
        dirty = (if (group.I(label)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (group.c(selected)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (group.i(onClick)) 256 else 128)
    }
    if (group.z(dirty and 1, (dirty and 147) != 146)) {
        val shape = rh4.a(12.0f)
        val clipModifier = yp1.a(Modifier.a.a, shape)
        // The local blue shadows the imported color, which is why the border and text refer to it
        // by full name. Selected chips fill with blue at alpha 0.16, others with cardWhite at
        // 0.04, and the border is blue at 0.45 or 0.12.
        val blue = if (selected) blue else cardWhite
        val fillAlpha = if (selected) 0.16f else 0.04f
        val fillModifier = zv.b(clipModifier, Color.b(fillAlpha, blue), bc4.a)
        val colorB = Color.b(if (selected) 0.45f else 0.12f, com.example.myapplication.blue)
        val borderShape = rh4.a(12.0f)
        val borderModifier = jz.b(fillModifier, 1.0f, h15(colorB), borderShape)
        val clickModifier = mi0.c(borderModifier, false, null, onClick, 15)
        val paddedModifier = gt3.g(clickModifier, 12.0f, 9.0f)
        val color = if (selected) com.example.myapplication.blue else textMain
        val textSize = lu3.c(13)
        val weight = if (selected) FontWeight.SemiBold else FontWeight.Medium
        // (dirty and 14) forwards only the label's flags into the text call.
        yh5.b(label, paddedModifier, color, textSize, weight, 0L, null, 0L, 0, false, 0, 0, null, group, (dirty and 14) or 24576, 0, 262056)
    } else {
        group.s()
    }
    val fb = group.V()
    if (fb != null) {
        fb.d = { composer1: Composer, _: Int -> SortChip(label, selected, onClick, composer1, si4.a(changed or 1)) }
    }
}

/**
 * 把上架时间解析为毫秒时间戳，无法解析时返回 0：
 * - 纯数字字符串：小于 1e12 视为秒，换算成毫秒。
 * - ISO-8601；`yyyy-MM-dd HH:mm:ss` 的空格分隔格式也兼容，未带时区时按 UTC 处理。
 */
fun parseListingTime(raw: String?): Long {
    // Null, empty or whitespace-only input yields 0.
    val s = raw?.trim() ?: ""
    if (s.isEmpty()) return 0L
    // All-digit values below 1e12 count as seconds, so 1700000000 becomes 1700000000000, while a
    // 13-digit value is kept as milliseconds.
    s.toLongOrNull()?.let { l ->
        return if (l < 1_000_000_000_000L) l * 1000L else l
    }
    val iso = s.replace(' ', 'T')
    // Each runCatching returns from parseListingTime on success. A parse exception is swallowed
    // and control falls through to the next attempt.
    runCatching { return Instant.parse(iso).toEpochMilli() }
    runCatching { return OffsetDateTime.parse(iso).toInstant().toEpochMilli() }
    runCatching {
        // Appends Z, meaning UTC, unless the text already ends in Z, contains a plus sign, or ends
        // in a negative offset like -05:00 somewhere after the T.
        val candidate = if (iso.endsWith("Z") || iso.contains('+') || Pattern.compile("T.*-\\d{2}:\\d{2}$").matcher(iso).find()) {
            iso
        } else {
            "${iso}Z"
        }
        return Instant.parse(candidate).toEpochMilli()
    }
    runCatching {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // take(19) keeps just the date and time fields, dropping fractions and zone text before
        // parsing in UTC.
        return sdf.parse(iso.take(19))?.time ?: 0L
    }
    return 0L
}

private fun <T> sortMallItems(
    items: List<T>,
    sort: MallSort,
    time: (T) -> String,
    downloads: (T) -> Int,
    likes: (T) -> Int,
    id: (T) -> Int,
): List<T> {
    // dir flips both the primary comparison and the id tie-break, so ties follow the same
    // direction.
    val dir = if (sort.descending) -1 else 1
    // 主排序键相同时按 id 排序，方向一致
    val cmp: Comparator<T> = Comparator { a, b ->
        val primary = when (sort.key) {
            // Times are parsed again on every comparison. Unparseable times become 0, so they come
            // last when descending and first when ascending.
            MallSortKey.NEW -> parseListingTime(time(a)).compareTo(parseListingTime(time(b)))
            MallSortKey.DOWNLOADS -> downloads(a).compareTo(downloads(b))
            MallSortKey.LIKES -> likes(a).compareTo(likes(b))
        }
        // Example: descending by downloads with a=5 and b=3 gives 1 * -1 = -1, so a comes first.
        // With equal downloads and ids 7 and 9, the id comparison gives -1 * -1 = 1, so id 9 comes
        // first.
        if (primary != 0) primary * dir else id(a).compareTo(id(b)) * dir
    }
    // sortedWith returns a new list and leaves items untouched.
    return items.sortedWith(cmp)
}

/**
 * Sorts by submittedAt for NEW, downloads, likes, with id breaking ties.
 */
fun List<MallListingDto>.sortedByMall(sort: MallSort): List<MallListingDto> =
    sortMallItems(this, sort, { it.submittedAt }, { it.downloads }, { it.likes }, { it.id })

fun formatMallCount(n: Int): String {
    // From 10000 up, one decimal of n/10000 is kept and a trailing .0 is dropped: 12345 gives 1.2
    // plus the suffix, 20000 gives 2, and 99999 rounds to 10.0, then 10. Smaller and negative
    // values print as plain integers.
    return if (n >= 10000) {
        String.format("%.1f万", n / 10000f).replace(".0万", "万")
    } else {
        n.toString()
    }
}
