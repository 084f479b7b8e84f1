package com.welmelio.guudjob.android.models

open class InternalRating : GenericRating() {
    var role: Role? = null
}
