/*
 * Holds one NetworkModule, created when the object is first used, as the shared ExceptionHandler.
 */
package platform

import app.handler.ExceptionHandler
import network.NetworkModule

/**
 * The platform helpers in use: NetworkModule, the fullest of the ExceptionHandler line.
 */
object PlatformSupport {
    @JvmField
    val current: ExceptionHandler = NetworkModule()
}
