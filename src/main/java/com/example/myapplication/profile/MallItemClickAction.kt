/*
 * Wraps a mall listing click as a no-argument callable that reports the listing id with a null
 * open origin.
 */
package com.example.myapplication.profile

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

internal class MallItemClickAction(
    private val onMallItemClick: (Int, MallOpenOrigin?) -> Unit,
    private val resource: MallListingDto
) : () -> Unit {
    override fun invoke() {
        onMallItemClick(resource.id, null)
    }
}
