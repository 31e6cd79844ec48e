/*
 * Wraps onAuthorClick and a fixed id so each invocation passes that id.
 */
package com.example.myapplication

internal class MallAuthorClickB(private val onAuthorClick: (Int) -> Unit,private val id: Int,) : Function0<Unit> {
    override fun invoke() = onAuthorClick(id)
}
