/*
 * Bukkit plugin that answers the list command by sorting online players into permission-based
 * groups and filling a configurable message template with them. onEnable writes the default
 * config, builds a Locale seeded from the bundled locale.yml, and registers a plist.<group>
 * permission for each configured group. display files each visible player under the first
 * configured group they hold (or "ungrouped"), joins names with the splitMessage text and counts
 * them. It then substitutes the {group}, {group_total} and {total} placeholders line by line, and
 * sends the result with colors translated for players and stripped for the console.
 */
package xyz.alvoza.plugins.plist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.alvoza.plugins.plist.locale.DefaultConfiguration;
import xyz.alvoza.plugins.plist.locale.Locale;
import xyz.alvoza.plugins.plist.locale.Message;

public class PList extends JavaPlugin {
    private Locale locale;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        locale = new Locale(this);
        locale.loadDefault(new DefaultConfiguration(this));

        // Only unregistered permissions are added, so running onEnable again on reload does not
        // register the same name twice; the group matching opGroup (case-insensitively) defaults
        // to operators, every other group defaults to no one.
        for (String pGroup : getConfig().getStringList("permissions")) {
            String permission = "plist." + pGroup;
            if (Bukkit.getPluginManager().getPermission(permission) == null) {
                if(getConfig().getString("opGroup").equalsIgnoreCase(pGroup)) {
                    Bukkit.getPluginManager().addPermission(new Permission(permission, PermissionDefault.OP));
                } else {
                    Bukkit.getPluginManager().addPermission(new Permission(permission, PermissionDefault.FALSE));
                }
            }
        }
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (command.getName().equalsIgnoreCase("list")) {
            // Without plist.list the sender gets only the noPermission message and no listing.
            if (!sender.hasPermission("plist.list")) {
                locale.getMessage("noPermission").send(sender);
                return true;
            }

            display(sender);

            // The list is shown first, using the configuration as it was before the reload;
            // onEnable then rebuilds the locale and registers any newly configured group
            // permissions.
            if (args.length > 0 && args[0].equalsIgnoreCase("reload") && sender.hasPermission("plist.reload")) {
                reloadConfig();
                onEnable();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePList has been reloaded."));
            }

            return true;
        }

        return false;
    }

    public void display(final CommandSender sender) {
        Message message = locale.getMessage("commandOutput");
        final HashMap<String, String> groupMessages = new HashMap<>();
        final HashMap<String, Integer> groupSizes = new HashMap<>();
        final List<Player> sorted = new ArrayList<>();

        // The label lets a player hidden from the sender skip straight to the next player, so they
        // are not counted under "ungrouped" either.
        players:
        for(final Player player : Bukkit.getOnlinePlayers()) {
            for(String pGroup : getConfig().getStringList("permissions")) {
                // Checking sorted makes the first group in config order win: with permissions
                // [admin, mod], a player holding both appears only under admin.
                if(!sorted.contains(player) && player.hasPermission("plist." + pGroup)) {
                    if(!(sender instanceof Player) || ((Player) sender).canSee(player)) {
                        sort(groupMessages, pGroup, player);

                        groupSizes.put(pGroup, (groupSizes.containsKey(pGroup) ? groupSizes.get(pGroup) + 1 : 1));
                        sorted.add(player);
                    } else {
                        // Players hidden from the sender are left out entirely
                        continue players;
                    }
                }
            }

            // Visible players holding none of the group permissions land in the "ungrouped"
            // bucket.
            if(!sorted.contains(player) && (!(sender instanceof Player) || ((Player) sender).canSee(player))) {
                sort(groupMessages, "ungrouped", player);
                groupSizes.put("ungrouped", (groupSizes.containsKey("ungrouped") ? groupSizes.get("ungrouped") + 1 : 1));
            }
        }

        // Counts every online player the sender can see; the console sees all of them.
        int online = 0;

        for(final Player player : Bukkit.getOnlinePlayers()) {
            if(!(sender instanceof Player)) {
                online++;
            } else {
                if(!((Player) sender).canSee(player)) {
                    continue;
                } else {
                    online++;
                }
            }
        }

        // Only groups with at least one listed player have their placeholders filled here; each
        // replace yields a new Message.
        for(String pGroup : groupMessages.keySet()) {
            message = message.replace('{' + pGroup + '}', groupMessages.get(pGroup)).replace('{' + pGroup + "_total}", String.valueOf(groupSizes.get(pGroup)));
        }

        final List<String> newMessages = new ArrayList<>();
        final List<String> allGroups = getConfig().getStringList("permissions");
        // "ungrouped" is added so that its placeholders are also cleaned up when nobody fell into
        // it.
        allGroups.add("ungrouped");

        for(String line : message.getValue()) {
            boolean addLine = true;

            for(String pGroup : allGroups) {
                // A placeholder still present means that group listed nobody. With removeLine the
                // whole line is dropped; otherwise "Mods ({mod_total}): {mod}" becomes "Mods (0):
                // ".
                if(line.contains('{' + pGroup + '}') || line.contains('{' + pGroup + "_total}")) {
                    if(getConfig().getBoolean("removeLine")) {
                        addLine = false;
                    } else {
                        line = line
                                .replace('{' + pGroup + '}', "")
                                .replace('{' + pGroup + "_total}", "0");
                    }
                }
            }

            if(addLine) {
                // {total} is filled only after group placeholders have been handled, so it
                // survives in kept lines.
                newMessages.add(line.replace("{total}", String.valueOf(online)));
            }
        }

        for(String line : newMessages) {
            if(sender instanceof Player) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
            } else {
                sender.sendMessage(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', line)));
            }
        }

        newMessages.clear();
        groupMessages.clear();
        groupSizes.clear();
        sorted.clear();
    }

    /**
     * Appends the player to the group's running text, adding splitMessage only when names are
     * already there: "A" then "B" with ", " gives "A, B"; displayName picks the display name over
     * the account name.
     */
    private void sort(final HashMap<String, String> groupMessages, final String pGroup, final Player player) {
        String groupMessage = !groupMessages.containsKey(pGroup) ? "" : groupMessages.get(pGroup);

        if(!groupMessage.equals("")) {
            groupMessage = groupMessage + locale.getMessage("splitMessage").get();
        }

        groupMessage = groupMessage + (getConfig().getBoolean("displayName") ? player.getDisplayName() : player.getName());
        groupMessages.put(pGroup, groupMessage);
    }

    public Locale getLocale() {
        return locale;
    }
}
