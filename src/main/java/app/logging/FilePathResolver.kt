package app.logging

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Obtiene rutas de archivos a partir de un Uri devuelte por los selectores de archivos de Android.
 */
class FilePathResolver {

    /**
     * Diferentes formas de obtener la ruta de un archivo según la versión de Android.
     */
    fun getPath(context: Context, uri: Uri): String? {
        // Document Uris need provider-specific handling. Other Uris fall through to the content
        // and file scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Ids look like "primary:Download/a.pdf", which becomes "<external
                // storage>/Download/a.pdf". Non-primary volumes return null.
                DocumentsContract.getDocumentId(uri).split(":".toRegex()).toTypedArray().run {
                    if ("primary".equals(get(0), ignoreCase = true)) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + get(1)
                    }
                }
            } else if (isDownloadsDocument(uri)) {
                // The document id must be numeric; any other id gives a null result.
                return DocumentsContract.getDocumentId(uri).toLongOrNull()?.let { id -> queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id), null, null) }
            } else if (isMediaDocument(uri)) {
                // Ids look like "image:42", and the part after the colon is the row _id. Unknown
                // types give a null Uri and therefore a null result.
                DocumentsContract.getDocumentId(uri).split(":".toRegex()).toTypedArray().run {
                    val contentUri: Uri? = when (get(0)) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    return queryDataColumn(context, contentUri, "_id=?", arrayOf(get(1)))
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return queryDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * Lee la columna "_data" del primer resultado de la consulta sobre el [Uri].
     */
    private fun queryDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        return uri?.let {
            // Returns null when uri is null, the query returns null, or there are no rows. use
            // closes the cursor.
            try {
                context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
                    cursor.takeIf { it.moveToFirst() }?.run {
                        // Throws if the provider exposes no _data column, which gives a null result.
                        getString(getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    }
                }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
