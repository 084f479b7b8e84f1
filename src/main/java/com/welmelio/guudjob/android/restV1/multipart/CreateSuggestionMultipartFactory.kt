/*
 * Builds the multipart body for a new suggestion: four text parts under suggestion[...] names,
 * plus an optional image file part.
 */
package com.welmelio.guudjob.android.restV1.multipart

import app.extensions.getMimeType
import java.io.File
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString

class CreateSuggestionMultipartFactory {

    companion object {

        fun create(title: String, content: String, categoryId: String, confidential: Boolean, imagePath: String?): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()

            multipartTypedOutput.addPart("suggestion[title]", TypedString(title))
            multipartTypedOutput.addPart("suggestion[content]", TypedString(content))
            multipartTypedOutput.addPart("suggestion[suggestion_category_id]", TypedString(categoryId))
            // The Boolean is sent in its string form, true or false.
            multipartTypedOutput.addPart("suggestion[confidential]", TypedString(confidential.toString()))
            if (imagePath != null) {
                val imageFile = File(imagePath)
                // A null imagePath leaves this part out. When getMimeType returns null, the part
                // is labelled image/jpeg.
                multipartTypedOutput.addPart("suggestion[image]", TypedFile(imageFile.getMimeType() ?: "image/jpeg", imageFile))
            }

            return multipartTypedOutput
        }

    }

}
