package imagepicker

/**
 * No-op implementation of the error and source callbacks of [ImagePicker.ImagePickerListener].
 */
abstract class ImagePickerCallbacks : ImagePicker.ImagePickerListener {
    /**
     * Errors are silently dropped unless a subclass overrides this.
     */
    override fun onError(error: Throwable, source: MediaSource) {

    }

    override fun onSourceSelected(source: MediaSource) {
    }
}
