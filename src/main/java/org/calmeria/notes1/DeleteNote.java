/*
 * Deletes one of the calling player's notes, the text file named by the single argument inside
 * that player's folder under plugins/notes, once the resolved path is confirmed to stay inside
 * that folder.
 */
package org.calmeria.notes1;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteNote implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) return false;
		Player speaker = (Player) sender;
		if(args.length==1) {
			File note = new File("plugins/notes/"+speaker.getName()+"/"+args[0]+".txt");
			new File("plugins/notes/"+speaker.getName()+"/").mkdirs();
			// Canonical paths collapse ".." segments, so a name like "../other/x" resolves outside
			// the player's folder and gets the same reply as a missing note.
			if(!isInside(new File("plugins/notes/"+speaker.getName()+"/"), note)) {
				speaker.sendMessage("\u00A7cThat note does not exist.");
			} else if(note.exists()) {
				speaker.sendMessage(note.delete() ? "\u00A72Note deleted." : "\u00A7cAn error occured.");
			} else {
				speaker.sendMessage("\u00A7cThat note does not exist.");
			}
		} else if(args.length>1) {
			speaker.sendMessage("\u00A7cToo many arguments!");
		} else if(args.length<1) {
			speaker.sendMessage("\u00A7cToo few arguments!");
		}
		return true;
	}

	private static boolean isInside(File base, File file) {
		try {
			// Appending the separator stops a sibling folder such as "bob2" from matching a base
			// of "bob".
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
