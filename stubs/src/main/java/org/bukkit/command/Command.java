// Stand-in for the Bukkit API: a command, handed to its executor.
package org.bukkit.command;

/**
 * Has no members here, unlike Bukkit's Command, which carries a name and usage.
 */
public abstract class Command {
}
