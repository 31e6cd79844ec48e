package com.example.myapplication.update

import com.example.myapplication.blue
import com.example.myapplication.gray
import com.example.myapplication.textMain
import unnamed.bi4
import unnamed.cz1
import unnamed.dz1
import unnamed.pn0
import unnamed.tw1
import unnamed.up5
import unnamed.wt0
import unnamed.yh5
import unnamed.*

/**
 * Each lambda is built once when the object initialises and holds only literals, so nothing is
 * captured.
 */
object ComposableSingletonsAppUpdateHostKt {
    internal val `lambda$939303496`: dz1<bi4, wt0, Int, up5> =
        pn0(939303496, false) { _: bi4, composer: wt0, changed: Int ->
            if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                yh5.b("知道了", null, blue, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.s()
            }
            up5.a
        }

    internal val `lambda$848619346`: cz1<wt0, Int, up5> =
        pn0(848619346, false) { composer: wt0, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                // Only this label sets weight tw1.e, and its flags differ from the other two
                // labels: 1572870 with mask 262074.
                yh5.b("检查更新", null, textMain, 0L, tw1.e, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1572870, 0, 262074)
            } else {
                composer.s()
            }
            up5.a
        }

    internal val `lambda$912522182`: dz1<bi4, wt0, Int, up5> =
        pn0(912522182, false) { _: bi4, composer: wt0, changed: Int ->
            if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                yh5.b("稍后", null, gray, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.s()
            }
            up5.a
        }
}
