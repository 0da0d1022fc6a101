// Stand-in for a Bukkit server: loads the plug-in jars in plugins/ and runs the commands typed on
// standard input, "NAME: /command args" for the player NAME, "command args" for the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	record Chatter(String name) implements Player {
		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, PluginCommand> commands = new HashMap<>();
		List<JavaPlugin> plugins = new ArrayList<>();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			Map<String, Object> yml;
			try(JarFile file = new JarFile(jar)) {
				yml = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
			}
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
			((Map<String, Map<String, String>>) yml.getOrDefault("commands", Map.of())).forEach((name, entry) -> {
				commands.put(name, new PluginCommand(entry.get("usage")));
				plugin.commands.put(name, commands.get(name));
			});
			// No onLoad is called before onEnable, unlike Bukkit.
			plugin.onEnable();
			plugins.add(plugin);
		}
		Pattern chat = Pattern.compile("(\\w+): /(.*)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; ) {
			Matcher typed = chat.matcher(line);
			boolean chatted = typed.matches();
			CommandSender sender = chatted ? new Chatter(typed.group(1)) : System.out::println;
			String[] words = (chatted ? typed.group(2) : line).trim().split(" +");
			if(words[0].isEmpty()) continue;
			PluginCommand command = commands.get(words[0]);
			if(command == null) {
				sender.sendMessage("Unknown command.");
			} else if(!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.usage.replace("<command>", words[0]));
			}
		}
		plugins.forEach(JavaPlugin::onDisable);
	}
}
