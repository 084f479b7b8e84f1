/*
 * Exception carrying the deep link type that arrived without a resource id.
 */
package com.welmelio.guudjob.android.deeplinking.factory

class MissingResourceIdException(deepLinkType: Int):
    Exception("resource id cannot be null for link type: $deepLinkType")
