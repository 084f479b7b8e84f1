/*
 * Turns the running app's identifier into a fixed integer code, one per recognized identifier, so
 * callers can tell builds apart by number.
 */
package app.logging

import com.welmelio.guudjob.Guudjob

class AppVariant {
    companion object {
        fun variantId(): Int {
            // Any identifier not listed falls through to 0, so 0 means an unrecognized build.
            return when (Guudjob.appIdentifier()) {
                "com.guudjob.insudpharma" -> 1
                "com.guudjob.qpeople" -> 2
                "com.guudjob.teaminblue" -> 3
                "com.guudjob.zkonecta" -> 4
                "com.guudjob.constructoresculturaargos" -> 5
                "com.guudjob.ibersapeople" -> 6
                "com.guudjob.aconnect" -> 7
                "com.guudjob.indra" -> 8
                "com.guudjob.cepsa" -> 10
                "com.guudjob.multioptica" -> 11
                else -> 0
            }
        }
    }
}
