// Stand-in for the Bukkit server API: the registered permissions by name.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.permissions.Permission;

public class PluginManager {
    private final Map<String, Permission> permissions = new HashMap<>();

    public Permission getPermission(final String name) {
        return permissions.get(name);
    }

    /**
     * Replaces a duplicate, while Bukkit throws instead.
     */
    public void addPermission(final Permission permission) {
        permissions.put(permission.getName(), permission);
    }
}
