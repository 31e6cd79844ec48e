package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.myapplication.developer.ReviewStatus
import com.example.myapplication.developer.StatusItemsContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The decompiled status chips (FilterChip at a folded-default site, Text through its mask) under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class BMaterial3Test {
    private fun rootOf(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootOf(g.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts() = all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun statusChipsRenderEnabledAndSelectOnClick() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val selected = mutableStateOf<ReviewStatus?>(null)
        val items = listOf(null to "全部", ReviewStatus.PENDING to "审核中")
        @Suppress("UNCHECKED_CAST")
        val chip = StatusItemsContent(items, selected) as @Composable LazyItemScope.(Int) -> Unit
        activity.setContent { LazyColumn { items(items.size, itemContent = chip) } }
        shadowOf(Looper.getMainLooper()).idle()
        val root = rootOf(activity.window.decorView)!!
        fun chips() = root.semanticsOwner.unmergedRootSemanticsNode.all()
            .filter { SemanticsActions.OnClick in it.config }
            .associate { it.texts().single() to it.config }

        val before = chips()
        assertEquals(setOf("全部", "审核中"), before.keys)
        // enabled = false at the folded site stands for the default true
        assertEquals(listOf(false, false), before.values.map { SemanticsProperties.Disabled in it })
        assertEquals(listOf(true, false), before.values.map { it[SemanticsProperties.Selected] })

        before.getValue("审核中")[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ReviewStatus.PENDING, selected.value)
        assertEquals(listOf(false, true), chips().values.map { it[SemanticsProperties.Selected] })
    }
}
