// Stand-in for a Bukkit server: loads the plugin that plugin.yml names, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
    private static JavaPlugin plugin;
    private static Map<?, ?> commands;

    public static void main(final String[] args) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(Main.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", description.getString("name")));
        plugin.onEnable();
        commands = (Map<?, ?>) description.get("commands");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for(String line = console.readLine(); line != null; line = console.readLine()) {
            String[] words = line.trim().split(" +");
            switch(words[0]) {
                case "join": Bukkit.getOnlinePlayers().add(new Player(words[1])); break;
                case "op": player(words[1]).setOp(true); break;
                case "perm": player(words[1]).grant(words[2]); break;
                case "nick": player(words[1]).setDisplayName(words[2]); break;
                case "hide": player(words[1]).hidePlayer(player(words[2])); break;
                case "as": run(player(words[1]), Arrays.copyOfRange(words, 2, words.length)); break;
                default: run(new CommandSender(), words);
            }
        }
    }

    private static Player player(final String name) {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().get();
    }

    private static void run(final CommandSender sender, final String[] words) {
        if(commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command: " + words[0]);
        }
    }
}
