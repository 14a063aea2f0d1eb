/*
 * The two image sources, camera or gallery, with matching lower-case values.
 */
package com.tornera.fantasy

enum class ImagePickerOption(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery")
}
