package imagepicker

/**
 * An enum telling which source of media an intent is started for.
 */
enum class MediaSource {
    /** Intent to pick media from the gallery.  */
    GALLERY,
    /** Intent to pick media from the documents (downloads) provider.  */
    DOCUMENTS,
    /** Intent to capture media from the camera.  */
    CAMERA_IMAGE,
    /** Intent to record media from the camera.  */
    CAMERA_VIDEO,
    /** Intent chooser.  */
    CHOOSER
}
