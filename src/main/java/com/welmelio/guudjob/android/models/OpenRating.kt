package com.welmelio.guudjob.android.models

class OpenRating : GenericRating() {
    var likeId: String? = null
    var likeCount: Int = 0
    var ratingUserId: String = ""
    var ratingUserName: String = ""
    var ratingUserFullName: String = ""
    var ratingUserThumbnailUrl: String? = null
    var ratingUserLevel: String? = null
    var ratingUserTotalRatingCount: Int = 0
}
