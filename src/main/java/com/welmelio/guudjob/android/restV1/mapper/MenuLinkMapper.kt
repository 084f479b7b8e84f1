/*
 * Static, Java-callable mapping of menu link entities, requiring title and url on each.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.MenuLink
import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity

class MenuLinkMapper {
    companion object {
        @JvmStatic
        fun transform(entity: MenuLinkEntity) = MenuLink(
            entity.title ?: throw RuntimeException("missing title"),
            entity.url ?: throw RuntimeException("missing url")
        )

        @JvmStatic
        fun transform(list: List<MenuLinkEntity>?): List<MenuLink>? = list?.map(this::transform)
    }
}
