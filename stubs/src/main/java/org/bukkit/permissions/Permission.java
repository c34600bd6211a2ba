// Stand-in for the Bukkit server API: a permission and who holds it by default.
package org.bukkit.permissions;

public class Permission {
    private final String name;
    private final PermissionDefault defaultValue;

    public Permission(final String name, final PermissionDefault defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }
}
