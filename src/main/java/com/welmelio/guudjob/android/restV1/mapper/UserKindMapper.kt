/*
 * Encodes a user kind as the server's integer code: RATER is 1, RATED is 2.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.UserKind

class UserKindMapper {

    fun transformToData(kind: UserKind): Int =
        when (kind) {
            UserKind.RATER -> 1
            UserKind.RATED -> 2
        }
}
