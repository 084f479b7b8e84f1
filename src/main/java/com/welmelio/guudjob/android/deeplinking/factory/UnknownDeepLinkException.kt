/*
 * Exception for a deep link that cannot be resolved, with a caller-supplied message.
 */
package com.welmelio.guudjob.android.deeplinking.factory

class UnknownDeepLinkException(message: String):
    Exception(message)
