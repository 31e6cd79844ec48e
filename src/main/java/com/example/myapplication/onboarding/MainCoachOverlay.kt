/*
 * Shows a two-step coach card over a dimmed backdrop that absorbs clicks, and reports the user's
 * choice through three callbacks. The current step lives in a MutableIntState stored in the
 * composer on the first pass; the title, the body, the next button and the continue label all
 * branch on it. Back, skip and continue all go through finish, which calls onFinish; continue then
 * also calls onConnect at step 0 or onResources otherwise. The layout opens a box, a column inside
 * it and a row of buttons inside that, each opened by group.p() and closed by one of three
 * group.T(true) calls.
 */
package com.example.myapplication.onboarding

import com.example.myapplication.blue
import com.example.myapplication.cardWhite
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.nav.AppBackHandler
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.GlassTextButton

import unnamed.bc4
import unnamed.bd5
import unnamed.el0
import unnamed.gt3
import unnamed.kq
import unnamed.lu3
import unnamed.ly4
import unnamed.mi0
import unnamed.nt0
import unnamed.po0
import unnamed.pw3
import unnamed.q00
import unnamed.qn0
import unnamed.rh4
import unnamed.s7
import unnamed.si4
import unnamed.t63
import unnamed.u20
import unnamed.vt0
import unnamed.x54
import unnamed.yh4
import unnamed.yh5
import unnamed.zv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.*
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.mutableIntStateOf

@Suppress("UNCHECKED_CAST")
fun MainCoachOverlay(
   onConnect: () -> Unit,
   onResources: () -> Unit,
   onFinish: () -> Unit,
   composer: Composer,
   changed: Int
) {
   var dirty: Int = changed
   val group = composer.n(46740264)
   val applier = group.a_4
   // Each callback owns two bits: onConnect mask 6, onResources 48, onFinish 384. A pair the
   // caller already set is kept. Otherwise group.i selects the higher value (4, 32, 256) or the lower
   // one (2, 16, 128).
   if ((changed and 6) == 0) {
      dirty = (if (group.i(onConnect)) 4 else 2) or changed
   }

   if ((changed and 48) == 0) {
      dirty = dirty or (if (group.i(onResources)) 32 else 16)
   }

   if ((changed and 384) == 0) {
      dirty = dirty or (if (group.i(onFinish)) 256 else 128)
   }

   // 147 is 1+2+16+128 and 146 is 2+16+128, so the second argument is false only when bit 1 is
   // clear and every callback pair holds its lower value. For example, dirty = 146 gives false,
   // while dirty = 2+16+256 = 274 gives 274 and 147 = 18, which is not 146, so the result is true.
   if (!group.z(dirty and 1, (dirty and 147) != 146)) {
      group.s()
   } else {
      // Each group.e() result is compared by identity with this marker; a match means nothing is
      // stored yet, so a fresh value is created and handed to group.B.
      val empty = Composer.a.a
      // current step: 0 = connect the watch, 1 = install a watch face
      var stepState = group.e()
      if (stepState === empty) {
         stepState = mutableIntStateOf(0)
         group.B(stepState)
      }

      val step = stepState as MutableIntState
      // 896 covers the bits 256 and 512, so this is true only when the onFinish pair holds exactly
      // 256.
      val onFinishChanged = (dirty and 896) == 256
      var backCallback = group.e()
      // The handler is rebuilt when onFinish is flagged; otherwise the stored lambda from an
      // earlier pass is reused.
      if (onFinishChanged || backCallback === empty) {
         backCallback = {
            finish(onFinish)
            Unit
         }
         group.B(backCallback)
      }

      // The back handler receives the same finish path as the skip button.
      AppBackHandler(true, backCallback as () -> Unit, group, 6, 0)
      val dimmedBackground = zv.b(ly4.c, Color.b(0.48F, Color.b), bc4.a)
      var interactionSourceState = group.e()
      if (interactionSourceState === empty) {
         interactionSourceState = MutableInteractionSource()
         group.B(interactionSourceState)
      }

      val interactionSource = interactionSourceState as MutableInteractionSource
      var consumeClick = group.e()
      if (consumeClick === empty) {
         // no-op click so taps on the backdrop do not reach the screen below
         consumeClick = { Unit }
         group.B(consumeClick)
      }

      val overlayModifier = gt3.j(
         gt3.g(
            pw3.h(mi0.b(dimmedBackground, interactionSource, null, false, null, consumeClick as () -> Unit, 28)),
            20.0F,
            16.0F
         ),
         0.0F,
         0.0F,
         0.0F,
         118.0F,
         7
      )
      val boxMeasurePolicy = q00.d(s7.a.h, false)
      val boxKeyHash = group.T.hashCode()
      val boxLocalMap = group.O()
      val boxModifier = vt0.c(group, overlayModifier)
      val nodeFactory = nt0.a.b_4
      // The same null check on applier precedes each of the three node blocks (box, column, row).
      if (applier == null) {
         po0.f()
         throw NullPointerException()
      }

      // group.S chooses between group.j(nodeFactory) and group.y(); column and row repeat this
      // sequence exactly.
      group.p()
      if (group.S) {
         group.j(nodeFactory)
      } else {
         group.y()
      }

      // The box sets measure policy, local map, key hash, init node and modifier in this order.
      // Column and row reuse the same setter references, with t63.a covering the key hash and init
      // node in one call.
      val setMeasurePolicy = nt0.a.f_2
      bd5.d(group, setMeasurePolicy, boxMeasurePolicy)
      val setLocalMap = nt0.a.e_3
      bd5.d(group, setLocalMap, boxLocalMap)
      val setKeyHash = nt0.a.g
      bd5.b(group, boxKeyHash, setKeyHash)
      val initNode = nt0.a.h
      bd5.c(group, initNode)
      val setModifier = nt0.a.d_3
      bd5.d(group, setModifier, boxModifier)
      val baseModifier = Modifier.a.a
      val panelModifier = gt3.f(
         zv.b(
            ly4.d(baseModifier, 1.0F),
            panel,
            rh4.a(20.0F)
         ),
         20.0F
      )
      val columnMeasurePolicy = el0.a(kq.c, s7.a.m, group, 0)
      val columnKeyHash = group.T.hashCode()
      val columnLocalMap = group.O()
      val columnModifier = vt0.c(group, panelModifier)
      if (applier == null) {
         po0.f()
         throw NullPointerException()
      }

      group.p()
      if (group.S) {
         group.j(nodeFactory)
      } else {
         group.y()
      }

      bd5.d(group, setMeasurePolicy, columnMeasurePolicy)
      bd5.d(group, setLocalMap, columnLocalMap)
      t63.a(columnKeyHash, group, setKeyHash, group, initNode)
      bd5.d(group, setModifier, columnModifier)
      // Only 0 and 1 are ever stored in step, but any nonzero value takes the second text: 先连接手表
      // (connect the watch first) at 0, 再安装表盘 (then install a watch face) otherwise.
      yh5.b(
         if (stepIndex(step) == 0) "先连接手表" else "再安装表盘",
         null,
         textMain,
         lu3.c(20),
         FontWeight.SemiBold,
         0L,
         null,
         0L,
         0,
         false,
         0,
         0,
         null,
         group,
         1597440,
         0,
         262058
      )
      x54.a(group, ly4.f(baseModifier, 8.0F))
      // The body follows the same step test as the title, so title and body always switch
      // together.
      yh5.b(
         if (stepIndex(step) == 0)
            "点底部中间的手表图标。手机和手表连同一 Wi\u2011Fi，打开手表「无线调试」，拍照识别 IP 即可填入。"
         else
            "连上后打开「资源」，选表盘点安装。装完在手表表盘界面长按，添加到表盘列表。",
         null,
         textSub,
         lu3.c(14),
         null,
         0L,
         null,
         lu3.c(21),
         0,
         false,
         0,
         0,
         null,
         group,
         24576,
         48,
         260074
      )
      x54.a(group, ly4.f(baseModifier, 16.0F))
      val rowSizeModifier = ly4.d(baseModifier, 1.0F)
      val rowMeasurePolicy = yh4.a(kq.b, s7.a.k, group, 54)
      val rowKeyHash = group.T.hashCode()
      val rowLocalMap = group.O()
      val rowModifier = vt0.c(group, rowSizeModifier)
      if (applier == null) {
         po0.f()
         throw NullPointerException()
      }

      group.p()
      if (group.S) {
         group.j(nodeFactory)
      } else {
         group.y()
      }

      bd5.d(group, setMeasurePolicy, rowMeasurePolicy)
      bd5.d(group, setLocalMap, rowLocalMap)
      t63.a(rowKeyHash, group, setKeyHash, group, initNode)
      bd5.d(group, setModifier, rowModifier)
      // The skip action follows the same rebuild rule as backCallback and calls onFinish alone.
      var skipClick = group.e()
      if (onFinishChanged || skipClick === empty) {
         skipClick = {
            finish(onFinish)
            Unit
         }
         group.B(skipClick)
      }

      val singletons = ComposableSingletonsMainCoachOverlayKt
      GlassTextButton(
         skipClick as () -> Unit,
         null,
         false,
         null,
         null,
         null,
         null,
         null,
         null,
         singletons.skipButtonLabel.asDecompiled(),
         group,
         805306368,
         510
      )
      x54.a(group, ly4.m(4.0F))
      // Only step 0 shows the next button. Each branch passes its own key to group.J, and both
      // branches reach group.T(false) below.
      if (stepIndex(step) == 0) {
         group.J(-791328226)
         var nextClick = group.e()
         if (nextClick === empty) {
            // This lambda captures only step, so unlike the other click lambdas it is not rebuilt
            // when a callback is flagged; it moves the step from 0 to 1 and hides this button on
            // the next pass.
            nextClick = {
               setStep(step, 1)
               Unit
            }
            group.B(nextClick)
         }

         GlassTextButton(
            nextClick as () -> Unit,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            singletons.nextButtonLabel.asDecompiled(),
            group,
            805306374,
            510
         )
      } else {
         group.J(-794998502)
      }

      group.T(false)
      x54.a(group, ly4.m(4.0F))
      // 14 covers the onConnect pair and 112 the onResources pair. For example, if onConnect got 4
      // from group.i, (dirty and 14) == 4 and the lambda is rebuilt so it captures the current
      // onConnect.
      val callbacksChanged = (dirty and 14) == 4 || onFinishChanged || (dirty and 112) == 32
      var continueClick = group.e()
      if (callbacksChanged || continueClick === empty) {
         // onFinish always runs before onConnect or onResources, so the overlay is reported
         // finished before the follow-up callback.
         continueClick = {
            if (stepIndex(step) == 0) {
               finish(onFinish)
               onConnect.invoke()
            } else {
               finish(onFinish)
               onResources.invoke()
            }
            Unit
         }
         group.B(continueClick)
      }

      // The label comes from qn0.b with a lambda that reads step at composition, so its text
      // follows the current step.
      GlassButton(
         continueClick as () -> Unit,
         null,
         false,
         null,
         u20.a(blue, cardWhite, 0L, 0L, group, 12),
         null,
         null,
         null,
         null,
         qn0.b(
            -1161440998,
            { scope: RowScope, labelComposer: Composer, labelChanged: Int ->
               continueButtonLabel(step, scope, labelComposer, labelChanged)
            },
            group
         ).asDecompiled(),
         group,
         805306368,
         494
      )
      // One closing call for each group.p() above (box, column, row). The counts must stay equal.
      group.T(true)
      group.T(true)
      group.T(true)
   }

   // The restart lambda uses the original changed, not dirty, so the callback bits are worked out
   // again on each restart.
   val restartScope = group.V()
   if (restartScope != null) {
      restartScope.d = { restartComposer: Composer, _: Int ->
         MainCoachOverlay(
            onConnect,
            onResources,
            onFinish,
            restartComposer,
            si4.a(changed or 1)
         )
         Unit
      }
   }
}

/**
 * This passes changed 0, so every callback pair is unset and gets its bits from group.i.
 */
@Composable
@JvmName("MainCoachOverlayComposable")
fun MainCoachOverlay(onConnect: () -> Unit, onResources: () -> Unit, onFinish: () -> Unit) =
   MainCoachOverlay(onConnect, onResources, onFinish, currentComposer, 0)

/**
 * Back, skip and both continue branches all call onFinish only through this function.
 */
private fun finish(onFinish: () -> Unit) {
   onFinish.invoke()
}

private fun stepIndex(step: MutableIntState): Int {
   return step.i()
}

/**
 * The only caller passes 1, so within this code the step moves from 0 to 1 and is never set back.
 */
private fun setStep(step: MutableIntState, value: Int) {
   step.h(value)
}

/**
 * Shows 去连接 (go connect) at step 0 and 去资源 (go to resources) otherwise, using the same z and s
 * check as the singleton labels.
 */
private fun continueButtonLabel(step: MutableIntState, scope: RowScope, composer: Composer, changed: Int): Unit {
   if (!composer.z(changed and 1, (changed and 17) != 16)) {
      composer.s()
   } else {
      yh5.b(
         if (stepIndex(step) == 0) "去连接" else "去资源",
         null,
         0L,
         0L,
         FontWeight.SemiBold,
         0L,
         null,
         0L,
         0,
         false,
         0,
         0,
         null,
         composer,
         1572864,
         0,
         262078
      )
   }

   return Unit
}
