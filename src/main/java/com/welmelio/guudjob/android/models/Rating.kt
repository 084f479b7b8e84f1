package com.welmelio.guudjob.android.models

open class Rating : GenericRating()
