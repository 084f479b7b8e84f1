/*
 * Builds multipart bodies for user profile updates. createMultipart compares two EditUserInfo
 * snapshots and sends only the fields whose values differ. The companion builders produce fixed
 * bodies, one for locale, country and OS and one for an avatar file.
 */
package com.welmelio.guudjob.android.restV1.multipart

import app.extensions.getMimeType
import com.welmelio.guudjob.android.models.EditUserInfo
import java.io.File
import java.util.Locale
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString

class EditUserInfoMultipartFactory(private val original: EditUserInfo, private val updated: EditUserInfo) {

    fun createMultipart(): MultipartTypedOutput {
        val multipartTypedOutput = MultipartTypedOutput()

        // Only changed fields become parts. If nothing changed, the returned output has no parts
        // at all.
        if (updated.firstName != original.firstName) {
            multipartTypedOutput.addPart("user[name]", TypedString(updated.firstName))
        }
        if (updated.surname != original.surname) {
            // A surname or phone that changed to null is sent as an empty string through orEmpty.
            multipartTypedOutput.addPart("user[surname]", TypedString(updated.surname.orEmpty()))
        }
        if (updated.phone != original.phone) {
            multipartTypedOutput.addPart("user[phone]", TypedString(updated.phone.orEmpty()))
        }

        return multipartTypedOutput
    }

    companion object {
        fun createForUpdateLocaleAndOs(locale: Locale, os: Int): MultipartTypedOutput = MultipartTypedOutput().apply {
            // For example, a Locale of fr_CA sends locale fr and country CA.
            addPart("user[locale]", TypedString(locale.language))
            addPart("user[country]", TypedString(locale.country))
            addPart("user[os]", TypedString(os.toString()))
        }

        fun createForUpdatePicture(pictureUrl: String): MultipartTypedOutput = MultipartTypedOutput().apply {
            val imageFile = File(pictureUrl)
            addPart("user[avatar_attributes][file]", TypedFile(imageFile.getMimeType() ?: "image/jpeg", imageFile))
        }
    }

}
