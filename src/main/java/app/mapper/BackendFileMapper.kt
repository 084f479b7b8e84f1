/*
 * Converts file entities into BackendFile models through companion functions, so callers need no
 * instance; the list form reuses the single-entity conversion for every element.
 */
package app.mapper

import com.welmelio.guudjob.android.models.BackendFile
import com.welmelio.guudjob.android.restV1.entity.FileEntity

class BackendFileMapper {
    companion object {
        /**
         * Id, url and filename are all required and none gets a default, so any null throws.
         */
        fun toBackendFile(entity: FileEntity): BackendFile {
            return BackendFile(
                entity.id ?: throw Exception("missing file id"),
                entity.url ?: throw Exception("missing file url"),
                entity.filename ?:  throw Exception("missing filename")
            )
        }

        /**
         * The exception is not caught here, so one incomplete entity aborts the whole list.
         */
        fun toBackendFiles(entities: List<FileEntity>): List<BackendFile> {
            return entities.map {
                toBackendFile(it)
            }
        }

    }
}
