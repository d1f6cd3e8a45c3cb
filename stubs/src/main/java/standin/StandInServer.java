// Stand-in for the game server's part in loading and running a plug-in: not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public final Server server;
    public final JavaPlugin plugin;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Loads the plug-in that plugin.yml on the classpath names, with its data folder under workDir/plugins, and enables it. */
    public StandInServer(String version, File workDir) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, properties) -> {
            PluginCommand command = new PluginCommand();
            this.commands.put(name.toString(), command);
            if (properties instanceof Map<?, ?> map && map.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> this.commands.put(alias.toString(), command));
            }
        });
        String name = description.get("name").toString();
        this.server = new Server(version);
        this.plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        this.plugin.init(this.server, name, new File(workDir, "plugins/" + name), this.commands);
        this.plugin.onEnable();
    }

    public Player join(String name) {
        Player player = new Player(name, this.server);
        this.server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs a typed command such as "/br discover" for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = this.commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Game version from -Dgame.version (default 1.14); one player, named by the first argument, types on standard input until "stop". */
    public static void main(String[] args) throws Exception {
        StandInServer host = new StandInServer(System.getProperty("game.version", "1.14"), new File("."));
        Player player = host.join(args.length > 0 ? args[0] : "Player");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            if (!line.isBlank()) {
                host.dispatch(player, line);
            }
        }
        host.plugin.onDisable();
    }
}
