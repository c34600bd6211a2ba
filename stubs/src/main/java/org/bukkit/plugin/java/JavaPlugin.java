// Stand-in for the Bukkit server API: a plugin with its jar's resources and its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private YamlConfiguration config;

    /** What the server does when it loads the plugin. */
    public void init(final File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    @Override
    public InputStream getResource(final String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if(!file.exists()) {
            try(InputStream resource = getResource("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(resource, file.toPath());
            } catch(IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public YamlConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Loads the file alone; Bukkit also sets the jar's config.yml as defaults, so a key
        // missing from the file falls back to it there.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
