/*
 * Plain id and name pair with value-based equality from data class.
 */
package app.role

data class RoleModel(
    val id: String,
    val name: String
)
