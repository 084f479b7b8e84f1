/*
 * A notification kind with only the shared sender, image and read state.
 */
package com.welmelio.guudjob.android.models.notification

class AlmostNextLevelNotification : UserNotification()
