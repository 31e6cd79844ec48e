/*
 * One shared singleton serves every caller, and its Nothing? type allows no non-null result.
 */
package com.example.myapplication.admin


/**
 * 列表项的默认占位函数，始终返回 null。
 */
object DeskItemNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
