/*
 * Drives the plugin through the stub server. Before each test, the shared online-player list is
 * emptied and a new plugin is started on a fresh temporary data folder. Tests add players with
 * join and run the list command as the console or a player. They capture what senders print
 * through output, and change the written YAML files with edit before enabling or reloading again.
 * Expected strings spell out the exact lines each sender receives.
 */
package xyz.alvoza.plugins.plist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionDefault;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.alvoza.plugins.plist.locale.Locale;
import xyz.alvoza.plugins.plist.locale.Message;

class PListTest {
    @TempDir
    File folder;
    private PList plugin;
    private final CommandSender console = new CommandSender();

    @BeforeEach
    void enable() {
        // The player list is static and would otherwise carry players over from an earlier test;
        // the permissions registered in the plugin manager are not cleared.
        Bukkit.getOnlinePlayers().clear();
        plugin = new PList();
        // init sets the data folder that onEnable writes config.yml and locale.yml into, so it
        // must run first.
        plugin.init(folder);
        plugin.onEnable();
    }

    /**
     * Players start without op, so apart from permissions that default to OP, a granted name is
     * the only way they hold one.
     */
    private static Player join(final String name, final String... permissions) {
        final Player player = new Player(name);
        for(String permission : permissions) {
            player.grant(permission);
        }
        Bukkit.getOnlinePlayers().add(player);
        return player;
    }

    /**
     * Senders print with println, so messages are caught by swapping System.out for a buffer;
     * finally puts the real stream back even if the action throws.
     */
    private static String output(final Runnable action) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream standard = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(standard);
        }
        return out.toString();
    }

    private String list(final CommandSender sender, final String... args) {
        return output(() -> plugin.onCommand(sender, new Command("list"), "list", args));
    }

    /**
     * Asserting the old text first makes the test fail if the written default no longer matches,
     * rather than silently editing nothing.
     */
    private void edit(final String file, final String from, final String to) throws Exception {
        final Path path = new File(folder, file).toPath();
        final String text = new String(Files.readAllBytes(path));
        assertTrue(text.contains(from));
        Files.write(path, text.replace(from, to).getBytes());
    }

    @Test
    void enableWritesFilesAndRegistersGroupPermissions() throws Exception {
        assertTrue(new File(folder, "config.yml").isFile());
        final File locale = new File(folder, "locale.yml");
        assertEquals(YamlConfiguration.loadConfiguration(plugin.getResource("locale.yml")).getKeys(false),
                YamlConfiguration.loadConfiguration(locale).getKeys(false));
        assertEquals(PermissionDefault.OP, Bukkit.getPluginManager().getPermission("plist.admin").getDefault());
        assertEquals(PermissionDefault.FALSE, Bukkit.getPluginManager().getPermission("plist.mod").getDefault());

        // The admin's edits survive a restart, a deleted key comes back, a registered permission stays.
        edit("locale.yml", "noPermission: '&cYou do not have permission to do that.'", "noPermission: Nope.");
        edit("locale.yml", "splitMessage: '&7, &f'", "");
        edit("config.yml", "opGroup: admin", "opGroup: mod");
        // A second enable on the same folder stands for a server restart.
        enable();
        assertEquals("[Carl] Nope.\n", list(join("Carl")));
        assertTrue(YamlConfiguration.loadConfiguration(locale).contains("splitMessage"));
        assertEquals(PermissionDefault.FALSE, Bukkit.getPluginManager().getPermission("plist.mod").getDefault());
    }

    @Test
    void listGroupsVisiblePlayersUnderTheirFirstGroup() {
        final Player alice = join("Alice", "plist.mod");
        // As an op, Alice also holds plist.admin, which defaults to OP, so she is listed under
        // Admins rather than Mods.
        alice.setOp(true);
        final Player bob = join("Bob", "plist.mod", "plist.list");
        join("Carl");
        // Bob hides Dave and Eve, so his count is 4: Alice, Bob, Carl and Fred.
        bob.hidePlayer(join("Dave", "plist.mod"));
        bob.hidePlayer(join("Eve"));
        join("Fred");

        // With removeLine left on, the empty Members group is dropped; the console gets plain text
        // while Bob's lines keep § colour codes.
        assertEquals("There are 6 players online.\nAdmins (1): Alice\nMods (2): Bob, Dave\nOthers (3): Carl, Eve, Fred\n", list(console));
        assertEquals("[Bob] §6There are §e4§6 players online.\n[Bob] §cAdmins (1): §fAlice\n[Bob] §9Mods (1): §fBob\n"
                + "[Bob] §7Others (2): §fCarl§7, §fFred\n", list(bob));
        // Index 2 is Carl, who has neither plist.list nor op.
        assertEquals("[Carl] §cYou do not have permission to do that.\n", list(Bukkit.getOnlinePlayers().get(2)));
    }

    @Test
    void listFollowsDisplayNameAndRemoveLine() {
        join("Alice", "plist.admin").setDisplayName("Queen");
        // Values set in memory take effect on the next command without touching config.yml.
        plugin.getConfig().set("displayName", true);
        plugin.getConfig().set("removeLine", false);
        assertEquals("There are 1 players online.\nAdmins (1): Queen\nMods (0): \nMembers (0): \nOthers (0): \n", list(console));
    }

    @Test
    void reloadNeedsItsPermission() throws Exception {
        final Player bob = join("Bob", "plist.list");
        edit("config.yml", "removeLine: true", "removeLine: false");
        // Bob lacks the reload permission, so his reload prints the plain list and leaves the
        // edited file unread.
        final String ignored = list(bob, "reload");
        assertEquals(list(bob), ignored);
        assertTrue(!ignored.contains("Members") && !ignored.contains("reloaded"));

        // The console is an op; its reload prints the list under the old settings first, then
        // reloads, after which the empty Members line shows.
        final String reloaded = list(console, "reload");
        assertTrue(reloaded.startsWith("There are 1 players online.\nOthers (1): Bob\n"));
        assertTrue(reloaded.endsWith("PList has been reloaded.\n"));
        assertTrue(list(console).contains("Members (0): \n"));
    }

    @Test
    void localeServesOtherPlugins() {
        final Locale locale = plugin.getLocale();
        assertEquals(1, locale.getMessage("noPermission").getValue().size());
        // An unknown key gives an empty message rather than null.
        assertTrue(locale.getMessage("missing").getValue().isEmpty());

        final Message message = locale.getMessage("commandOutput");
        // replace fills only {total}; other placeholders pass through, and the stored message
        // still holds {total}, as checked below.
        final String sent = output(() -> message.replace("{total}", "7").send(console));
        assertTrue(sent.startsWith("There are 7 players online.\nAdmins ({admin_total})") && sent.endsWith("{ungrouped}\n"));
        assertTrue(message.getValue().get(0).contains("{total}"));

        join("Ann");
        join("Ben");
        // broadcast sends to each online player in join order.
        assertEquals("[Ann] §cYou do not have permission to do that.\n[Ben] §cYou do not have permission to do that.\n",
                output(locale.getMessage("noPermission")::broadcast));
    }
}
