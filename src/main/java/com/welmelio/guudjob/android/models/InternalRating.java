/*
 * Adds a Role to the fields it inherits from Rating.
 */
package com.welmelio.guudjob.android.models;

public class InternalRating extends Rating {
    private Role role;

    public Role getRole() { return role; }
    public void setRole(Role role) { this.role = role; }
}
