package com.example.myapplication.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The local copy of the profile banner in the app's files, shown on the profile page as soon as it
 * is picked.
 */
object ProfileBannerStore {
    private const val FILE_NAME = "profile_banner.jpg"

    private fun file(context: Context) = File(context.filesDir, FILE_NAME)

    /** Copies the picked image; false when it cannot be read. */
    fun save(context: Context, uri: Uri): Boolean = runCatching {
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file(context).outputStream().use { input.copyTo(it) }
        }
    }.isSuccess

    /** Throws when there is no local copy. */
    fun loadBitmap(context: Context): Bitmap = BitmapFactory.decodeFile(file(context).path)

    fun asPart(context: Context): MultipartBody.Part {
        val f = file(context)
        return MultipartBody.Part.createFormData("banner", f.name, f.asRequestBody("image/jpeg".toMediaType()))
    }

    fun clear(context: Context) {
        file(context).delete()
    }
}
