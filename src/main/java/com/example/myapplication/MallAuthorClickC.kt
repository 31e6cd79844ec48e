/*
 * Holds one author id and forwards it to onAuthorClick on every call.
 */
package com.example.myapplication

internal class MallAuthorClickC(private val onAuthorClick: (Int) -> Unit,private val id: Int,) : Function0<Unit> {
    override fun invoke() = onAuthorClick(id)
}
