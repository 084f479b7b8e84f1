package imagepicker

/**
 * Specifies the way an image can be picked.
 */
enum class ImagePickerMode {
    /**
     * Camera, Gallery
     */
    CAMERA_AND_GALLERY,
    /**
     * Camera, Documents
     */
    CAMERA_AND_DOCUMENTS
}
