/*
 * Its Nothing? return type means no non-null value can ever come back.
 */
package com.example.myapplication.admin


/**
 * 筛选列表项的默认占位函数，始终返回 null。
 */
object DeskFilterNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
