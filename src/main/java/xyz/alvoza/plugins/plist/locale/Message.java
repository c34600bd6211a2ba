/*
 * Keyed list of text lines using '&' color codes. replace never alters the current instance: it
 * builds a new Message with the substitution applied to every line, so callers must keep the
 * returned object. get and send translate color codes when the text is sent.
 */
package xyz.alvoza.plugins.plist.locale;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message {
    private String key;
    private List<String> value;

    public Message(final String key, final List<String> value) {
        this.key = key;
        this.value = value;
    }

    public String get() {
        // Uses only the first line; an empty list makes List.get(0) throw
        // IndexOutOfBoundsException.
        return ChatColor.translateAlternateColorCodes('&', value.get(0));
    }

    public Message replace(final String _key, final String _value) {
        List<String> newValue = new ArrayList<>();

        for(String message : value) {
            newValue.add(message.replace(_key, _value));
        }

        return new Message(key, newValue);
    }

    public void send(final Player player) {
        for (String message : value) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
    }

    public void send(final CommandSender sender) {
        if(sender instanceof Player) {
            // A player receives only the first line through get(), while the console receives
            // every line with colors stripped.
            sender.sendMessage(get());
        } else {
            for (String message : value) {
                sender.sendMessage(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', message)));
            }
        }
    }

    public void broadcast() {
        for(Player player : Bukkit.getOnlinePlayers()) {
            send(player);
        }
    }

    public List<String> getValue() {
        return value;
    }
}
