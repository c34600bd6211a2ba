// Stand-in for the Bukkit server API: the server's online players and its plugin manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();
    private static final List<Player> onlinePlayers = new ArrayList<>();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Mutable here, unlike Bukkit's view.
     */
    public static List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }
}
