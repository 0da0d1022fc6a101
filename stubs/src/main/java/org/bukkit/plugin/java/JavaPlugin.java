// Stand-in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

/**
 * Not a CommandExecutor here, unlike Bukkit's JavaPlugin, whose onCommand returns false.
 */
public abstract class JavaPlugin {
	/** The commands of this plug-in's plugin.yml, filled by the server before onEnable. */
	public final Map<String, PluginCommand> commands = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
