package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.myapplication.blue
import com.example.myapplication.onboarding.ComposableSingletonsOnboardingScreenKt
import com.example.myapplication.ui.theme.MyApplicationTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AThemeOnboardingTest {
    private fun findRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.layoutOf(text: String): TextLayoutResult {
        val node = all().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        return mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.first()
    }

    @Test
    fun consentLabelsRenderInsideTheAppTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var bodyLarge = 0.sp
        activity.setContent {
            MyApplicationTheme {
                bodyLarge = MaterialTheme.typography.bodyLarge.lineHeight
                Row {
                    Button(onClick = {}, content = ComposableSingletonsOnboardingScreenKt.agreeButtonLabel.asDecompiled())
                    ComposableSingletonsOnboardingScreenKt.closeButtonLabel(this, currentComposer, 0)
                    Text("theme")
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val tree = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val texts = tree.all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() }
        assertTrue(texts.toString(), texts.containsAll(listOf("同意并进入", "关闭", "theme")))
        // Type.kt's bodyLarge reached MaterialTheme through the TextStyle and Typography masks
        assertEquals(22.sp, bodyLarge)
        val agree = tree.layoutOf("同意并进入").layoutInput.style
        assertEquals(15.sp, agree.fontSize)
        assertEquals(FontWeight.SemiBold, agree.fontWeight)
        assertEquals(blue, tree.layoutOf("关闭").layoutInput.style.color)
        // the side effect made the status bar transparent
        assertEquals(0, activity.window.statusBarColor)
    }
}
