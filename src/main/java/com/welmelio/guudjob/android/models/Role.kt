/*
 * A relative role with fixed numeric ids from -1 (SUBORDINATE) to 2 (OTHER).
 */
package com.welmelio.guudjob.android.models

enum class Role(val roleId: Int) {
    SUBORDINATE(-1),
    SAME_LEVEL(0),
    SUPERIOR(1),
    OTHER(2)
}
