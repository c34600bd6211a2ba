/*
 * Reads the top-level keys of the locale.yml resource bundled with the plugin into a map of
 * default values, which PList hands to Locale.loadDefault. Since only top-level keys are read
 * (getKeys(false)), a nested section is stored as the section object itself; insert can add or
 * overwrite entries afterwards.
 */
package xyz.alvoza.plugins.plist.locale;

import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class DefaultConfiguration {
    private HashMap<String, Object> defaultValues;

    public DefaultConfiguration(final Plugin plugin) {
        this.defaultValues = new HashMap<>();

        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(plugin.getResource("locale.yml"));
        for(String key : configuration.getKeys(false)) {
            this.defaultValues.put(key, configuration.get(key));
        }
    }

    protected void insert(String key, Object object) {
        this.defaultValues.put(key, object);
    }

    public HashMap<String, Object> getDefaultValues() {
        return defaultValues;
    }
}
