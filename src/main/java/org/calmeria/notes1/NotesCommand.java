/*
 * Shows one of the calling player's notes, named by the single argument, by sending a header and
 * then each line of its text file as a separate chat message. The name is resolved against the
 * player's folder. Any name whose canonical path falls outside that folder, or that names no file,
 * gets the same "does not exist" reply.
 */
package org.calmeria.notes1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NotesCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) return false;
		Player speaker = (Player) sender;

		if(args.length==1) {
			File note = new File("plugins/notes/"+speaker.getName()+"/"+args[0]+".txt");
			new File("plugins/notes/"+speaker.getName()+"/").mkdirs();
			if(!isInside(new File("plugins/notes/"+speaker.getName()+"/"), note)) {
				speaker.sendMessage("\u00A7cThat note does not exist.");
			} else if(note.exists()) {
				try {
					FileReader fr = new FileReader("plugins/notes/"+speaker.getName()+"/"+args[0]+".txt");
					BufferedReader br = new BufferedReader(fr);
					String s;
					speaker.sendMessage("\u00A72 The note reads:");
					// readLine returns each line without its terminator and returns null at end of
					// file, which ends the loop.
					while ((s = br.readLine()) != null) {
						speaker.sendMessage(s);
					}
					fr.close();
				} catch (FileNotFoundException e) {
						speaker.sendMessage("\u00A7cThat note does not exist.");
				} catch (IOException e) {
					speaker.sendMessage("\u00A7cAn error occured.");
				}
			} else {
				speaker.sendMessage("\u00A7cThat note does not exist.");
			}
		}
		else if(args.length>1)
			speaker.sendMessage("\u00A7cToo many arguments!");
		else if(args.length<1)
			speaker.sendMessage("\u00A7cToo few arguments!");
		return true;
	}

	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
