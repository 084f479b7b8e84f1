/*
 * Converts between the Role enum and RoleModel, which carries a string id and a localized label.
 */
package app.role2

import android.content.res.Resources
import app.role.RoleModel
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Role

class RoleMapper {

    /**
     * Each role maps to a fixed id from "1" to "4". The first three insert name into their
     * template, with null becoming an empty string, while OTHER ignores name. For example,
     * SUPERIOR with a null name gives id "3" and the superior template filled with "".
     */
    fun toRoleModel(resources: Resources, role: Role, name: String?): RoleModel {
        val roleId: String
        val roleName: String

        when (role) {
            Role.SUBORDINATE -> {
                roleId = "1"
                roleName = resources.getString(R.string.role_subordinate_template, name ?: "")
            }
            Role.SAME_LEVEL -> {
                roleId = "2"
                roleName = resources.getString(R.string.role_equals_template, name ?: "")
            }
            Role.SUPERIOR -> {
                roleId = "3"
                roleName = resources.getString(R.string.role_superior_template, name ?: "")
            }
            Role.OTHER -> {
                roleId = "4"
                roleName = resources.getString(R.string.role_other_template)
            }
        }

        return RoleModel(roleId, roleName)
    }

    /**
     * Only the ids that toRoleModel produces are accepted; any other id throws.
     */
    fun fromRoleModel(role: RoleModel): Role {
        val roleId = role.id

        when (roleId) {
            "1" -> return  Role.SUBORDINATE
            "2" -> return  Role.SAME_LEVEL
            "3" -> return  Role.SUPERIOR
            "4" -> return  Role.OTHER
            else -> throw Exception("unknown role id")
        }
    }

}
