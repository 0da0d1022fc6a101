package org.calmeria.notes1;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCommand implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player speaker = (Player)sender;
			File directory = new File("plugins/notes/"+speaker.getName()+"/");
			File[] files = directory.listFiles();
			speaker.sendMessage("\u00A72Your notes:");
			// listFiles() returns null when the player has no notes directory yet
			if(files != null) {
				for(File file: files) {
					String filename = file.getName();
					speaker.sendMessage(filename.substring(0, filename.lastIndexOf('.')) );
				}
			}
			return true;
		} else {
			// A false result makes the server show the command's usage message to the non-player
			// sender.
			return false;
		}
	}
}
