package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class SidebarResponse(
    val user: UserEntity?,
    val availableProducts: SidebarAvailableProductsEntity?,
    val frontEndYoutubeInvitationEnabled: Boolean?,
    val menuLinks: List<MenuLinkEntity>?
)
