/*
 * Sidebar data with a non-null user and invitation flag and optional products and menu links,
 * whereas every SidebarResponse field is nullable.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity
import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity

interface ISidebarInterface : IRestInterface {
    fun onSuccess(user: UserEntity, availableProducts: SidebarAvailableProductsEntity?, frontEndYoutubeInvitationEnabled: Boolean, menuLinks: List<MenuLinkEntity>?)
}
