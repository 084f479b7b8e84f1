/*
 * Converts relationship roles between the server's integer codes, from -1 for subordinate through
 * 2 for other, and the Role enum in both directions, so transformToData followed by
 * transformToDomain returns the same role.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Role

class RoleEntityMapper {

    fun transformToDomain(roleCode: Int): Role =
        when (roleCode) {
            ROLE_CODE_SUBORDINATE -> Role.SUBORDINATE
            ROLE_CODE_SAME_LEVEL -> Role.SAME_LEVEL
            ROLE_CODE_SUPERIOR -> Role.SUPERIOR
            ROLE_CODE_OTHER -> Role.OTHER
            else -> throw Exception("unknown role code: $roleCode")
        }

    /**
     * With no else branch, adding a Role value breaks compilation until it is given a code here.
     */
    fun transformToData(role: Role): Int =
        when (role) {
            Role.SUBORDINATE -> ROLE_CODE_SUBORDINATE
            Role.SAME_LEVEL -> ROLE_CODE_SAME_LEVEL
            Role.SUPERIOR -> ROLE_CODE_SUPERIOR
            Role.OTHER -> ROLE_CODE_OTHER
        }

    private companion object {

        private const val ROLE_CODE_SUBORDINATE     = -1
        private const val ROLE_CODE_SAME_LEVEL      = 0
        private const val ROLE_CODE_SUPERIOR        = 1
        private const val ROLE_CODE_OTHER           = 2
    }
}
