/*
 * The class only holds the listener interface; it has no state or methods of its own.
 */
package imagepicker

/**
 * The image picker's callback types; ImagePickerCallbacks gives empty defaults.
 */
class ImagePicker {

    interface ImagePickerListener {
        /**
         * Reports a failure together with the source it came from.
         */
        fun onError(error: Throwable, source: MediaSource)

        /** The user left the picker for [source] without picking anything. */
        fun onSourceSelected(source: MediaSource)
    }
}
