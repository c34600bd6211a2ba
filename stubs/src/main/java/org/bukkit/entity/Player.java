// Stand-in for the Bukkit server API: an online player.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String name;
    private String displayName;
    private final Set<Player> hidden = new HashSet<>();

    public Player(final String name) {
        this.name = name;
        this.displayName = name;
        setOp(false);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public boolean canSee(final Player player) {
        return !hidden.contains(player);
    }

    public void hidePlayer(final Player player) {
        hidden.add(player);
    }

    @Override
    public void sendMessage(final String message) {
        // Prints to standard output under the name, where Bukkit sends the text to the player.
        super.sendMessage("[" + name + "] " + message);
    }
}
