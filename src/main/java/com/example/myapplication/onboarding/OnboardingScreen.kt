/*
 * Shows a first-run consent screen and calls onFinished only from a button that is enabled once
 * both agreement boxes are checked. The two check flags and dialogText are remembered locally, so
 * they are held only while this composable stays in composition. Each AgreementRow sends its
 * toggle back through a setter lambda and asks for a legal text by setting dialogText. The dialog
 * block after the layout reads dialogText, picks a title and body from LegalDocuments, and closes
 * when dialogText is set back to null.
 */
package com.example.myapplication.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.myapplication.Bg
import com.example.myapplication.Blue
import com.example.myapplication.CardWhite
import com.example.myapplication.Gray
import com.example.myapplication.Panel
import com.example.myapplication.R
import com.example.myapplication.RadiusSm
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.legal.LegalDocuments
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.GlassTextButton

@Composable
fun OnboardingScreen(onFinished: () -> Unit) {
    // Both flags start false, so the enter button starts disabled, and nothing here saves the
    // user's choices.
    var privacyChecked by remember { mutableStateOf(false) }
    var userAgreementChecked by remember { mutableStateOf(false) }
    // Which legal document is shown in the dialog: "privacy", "agreement" or none
    var dialogText by remember { mutableStateOf<String?>(null) }

    Box(modifier = Modifier.fillMaxSize().background(Bg)) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().displayCutoutPadding().padding(horizontal = 24.dp)
        ) {
            Spacer(Modifier.height(36.dp))
            Box(modifier = Modifier.size(88.dp).clip(CircleShape).background(Panel), contentAlignment = Alignment.Center) {
                Image(painter = painterResource(R.drawable.ic_logo), contentDescription = null, modifier = Modifier.size(88.dp), contentScale = ContentScale.Crop)
            }
            Spacer(Modifier.height(20.dp))
            Text("欢迎使用", color = TextSub, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text("WearHub", color = TextMain, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text("面向 Galaxy Watch。连接手表、浏览表盘、安装应用，都在这里完成。", color = TextSub, fontSize = 14.sp, lineHeight = 22.sp)
            // This weighted spacer takes all leftover height, pushing the consent rows and the
            // button to the bottom of the screen.
            Spacer(Modifier.weight(1f))
            Text("进入前请确认", color = TextMain, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
            AgreementRow("我已阅读并同意", "隐私政策", privacyChecked, { privacyChecked = it }, { dialogText = "privacy" })
            Spacer(Modifier.height(8.dp))
            AgreementRow("我已阅读并同意", "用户协议", userAgreementChecked, { userAgreementChecked = it }, { dialogText = "agreement" })
            Spacer(Modifier.height(16.dp))
            // The button is enabled only when both flags are true; for example, with only privacy
            // checked it shows the disabled colors and onFinished cannot be reached.
            GlassButton(onClick = onFinished, modifier = Modifier.fillMaxWidth().height(50.dp), enabled = privacyChecked && userAgreementChecked, shape = RoundedCornerShape(RadiusSm), colors = ButtonDefaults.buttonColors(containerColor = Blue, contentColor = CardWhite, disabledContainerColor = Gray.copy(alpha = 0.22f), disabledContentColor = CardWhite.copy(alpha = 0.7f))) {
                Text("进入 WearHub")
            }
            Spacer(Modifier.height(18.dp))
        }
    }
    // This runs on every recomposition, and any non-null dialogText composes a Dialog, which opens
    // in its own window rather than inside the Box.
    dialogText?.let { type ->
        val content = when (type) {
            "privacy" -> "隐私政策" to LegalDocuments.getPrivacyPolicy()
            "agreement" -> "用户协议" to LegalDocuments.getUserAgreement()
            else -> null
        }
        if (content != null) {
            Dialog(
                onDismissRequest = { dialogText = null },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(20.dp).clip(RoundedCornerShape(18.dp)).background(Panel).padding(18.dp)) {
                    Text(content.first, color = TextMain, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(10.dp))
                    // The fixed 360dp height with verticalScroll keeps long legal text scrollable
                    // inside the dialog instead of letting it grow past the screen.
                    Text(content.second, color = TextSub, fontSize = 13.sp, modifier = Modifier.height(360.dp).verticalScroll(rememberScrollState()), lineHeight = 22.sp)
                    Spacer(Modifier.height(8.dp))
                    // Both this button and onDismissRequest clear dialogText, and that is the only
                    // way the dialog closes.
                    GlassTextButton(onClick = { dialogText = null }, modifier = Modifier.fillMaxWidth()) {
                        // The button's label comes from closeButtonLabel, which is passed this
                        // lambda's receiver and the current composer.
                        ComposableSingletonsOnboardingScreenKt.closeButtonLabel(this, currentComposer, 0)
                    }
                }
            }
        }
    }
}

/**
 * Draws one consent line in which both the checkbox and the tapped text report through the same
 * onCheckedChange, and the bracketed link text calls onClick so the caller can open the matching
 * document.
 */
@Composable
private fun AgreementRow(text: String, linkText: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(if (checked) Blue.copy(alpha = 0.1f) else Blue.copy(alpha = 0.05f)).padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange, colors = CheckboxDefaults.colors(checkedColor = Blue, checkmarkColor = CardWhite))
        // Tapping the text area sends the inverse of checked, so it toggles exactly like the
        // checkbox does.
        Row(modifier = Modifier.weight(1f).clickable { onCheckedChange(!checked) }, verticalAlignment = Alignment.CenterVertically) {
            Text(text, color = TextMain, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            // The link has its own clickable inside the row's clickable; the inner one receives
            // the tap first, so tapping the link opens the document without toggling the box.
            Text("《$linkText》", color = Blue, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 2.dp).clickable { onClick() })
        }
    }
}
