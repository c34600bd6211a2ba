package xyz.alvoza.plugins.plist.locale;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Configuration.java is not needed; see 28.
 */
public class Configuration {
    private File file;
    private YamlConfiguration config;

    /**
     * Loads "fileName".yml from the plugin's data folder; an absent file loads empty.
     */
    public Configuration(final Plugin plugin, final String fileName) {
        this.file = new File(plugin.getDataFolder(), fileName + ".yml");
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Sets every default key that the file lacks, keeps the values it has, and saves the file.
     */
    public void loadDefault(final DefaultConfiguration defaults) {
        // Only absent keys are set, so values the admin edited survive, and a key deleted from the
        // file comes back from the defaults.
        for(Map.Entry<String, Object> entry : defaults.getDefaultValues().entrySet()) {
            if(!config.contains(entry.getKey())) {
                config.set(entry.getKey(), entry.getValue());
            }
        }

        // The file is saved even when nothing changed, so the first run writes it out.
        try {
            config.save(file);
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        return config;
    }
}
