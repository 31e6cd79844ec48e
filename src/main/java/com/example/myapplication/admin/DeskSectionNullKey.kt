/*
 * Declared as an object, so every caller shares this one instance whatever argument it passes.
 */
package com.example.myapplication.admin


/**
 * 分区列表项的默认占位函数，始终返回 null。
 */
object DeskSectionNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
