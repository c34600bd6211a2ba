// Stand-in for the Bukkit server API.
package org.bukkit.permissions;

/**
 * Bukkit also has TRUE and NOT_OP.
 */
public enum PermissionDefault {
    OP, FALSE
}
