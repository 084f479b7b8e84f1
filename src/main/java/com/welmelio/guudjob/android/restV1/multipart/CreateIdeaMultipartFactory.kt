/*
 * Builds Retrofit multipart request bodies for an idea: text parts first, then optional image and
 * video file parts, all under idea[...] form names. Both builders keep no state and return a new
 * MultipartTypedOutput on each call. update sends the same parts as create, minus the room id.
 */
package com.welmelio.guudjob.android.restV1.multipart

import app.extensions.getMimeType
import java.io.File
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString

class CreateIdeaMultipartFactory {

    companion object {

        /**
         * Parts are added in the order title, content, room_id, image, video. A null path just
         * leaves out that file part, so a call with both paths null gives three text parts.
         */
        fun create(title: String, content: String, roomId: String, imagePath: String?, videoPath: String?): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()

            multipartTypedOutput.addPart("idea[title]", TypedString(title))
            multipartTypedOutput.addPart("idea[content]", TypedString(content))
            multipartTypedOutput.addPart("idea[room_id]", TypedString(roomId))
            if (imagePath != null) {
                val imageFile = File(imagePath)
                // If getMimeType returns null, the part is labelled image/jpeg. The video part
                // below falls back to video/mp4 in the same way.
                multipartTypedOutput.addPart("idea[image]", TypedFile(imageFile.getMimeType() ?: "image/jpeg", imageFile))
            }
            if (videoPath != null) {
                val videoFile = File(videoPath)
                multipartTypedOutput.addPart("idea[video_tmp]", TypedFile(videoFile.getMimeType() ?: "video/mp4", videoFile))
            }

            return multipartTypedOutput
        }

        fun update(title: String, content: String, imagePath: String?, videoPath: String?): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()

            multipartTypedOutput.addPart("idea[title]", TypedString(title))
            multipartTypedOutput.addPart("idea[content]", TypedString(content))
            if (imagePath != null) {
                val imageFile = File(imagePath)
                multipartTypedOutput.addPart("idea[image]", TypedFile(imageFile.getMimeType() ?: "image/jpeg", imageFile))
            }
            if (videoPath != null) {
                val videoFile = File(videoPath)
                multipartTypedOutput.addPart("idea[video_tmp]", TypedFile(videoFile.getMimeType() ?: "video/mp4", videoFile))
            }

            return multipartTypedOutput
        }

    }

}
