// Stand-in for the Bukkit server API: one who runs commands; made as it is, the console, an op.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * A class here, an interface in Bukkit.
 */
public class CommandSender {
    private final Set<String> granted = new HashSet<>();
    private boolean op = true;

    public void setOp(final boolean op) {
        this.op = op;
    }

    /** What a permissions plugin does on a real server. */
    public void grant(final String permission) {
        granted.add(permission);
    }

    /** Granted, or else held by ops where the permission defaults to OP or is not registered. */
    public boolean hasPermission(final String name) {
        Permission permission = Bukkit.getPluginManager().getPermission(name);
        return granted.contains(name) || op && (permission == null || permission.getDefault() == PermissionDefault.OP);
    }

    public void sendMessage(final String message) {
        System.out.println(message);
    }
}
