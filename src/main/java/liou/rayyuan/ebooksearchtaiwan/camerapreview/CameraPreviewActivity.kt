/*
 * Holds only a constant zero, exposed to Java as a static field.
 */
package liou.rayyuan.ebooksearchtaiwan.camerapreview

class CameraPreviewActivity {
    companion object {
        @JvmField
        val staticMarker: Int = 0
    }
}
