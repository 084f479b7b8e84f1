package app.events

import com.welmelio.guudjob.android.models.SidebarAvailableProducts

/** Posted on the EventBus once the side menu knows which products the company has. */
data class SidebarProductsEvent(val products: SidebarAvailableProducts)
