/*
 * Configuration bound to a file named "locale" unless another name is given, turning its entries
 * into Message objects. getMessage wraps a single string value as a one-line list and otherwise
 * reads a string list, which Bukkit returns empty when the key is absent.
 */
package xyz.alvoza.plugins.plist.locale;

import java.util.Arrays;

import org.bukkit.plugin.Plugin;

public class Locale extends Configuration {
    public Locale(final Plugin plugin) {
        super(plugin, "locale");
    }

    public Locale(final Plugin plugin, final String fileName) {
        super(plugin, fileName);
    }

    public Message getMessage(final String key) {
        if(getConfig().isString(key)) {
            return new Message(key, Arrays.asList(getConfig().getString(key, "")));
        }

        return new Message(key, getConfig().getStringList(key));
    }
}
