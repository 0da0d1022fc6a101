/*
 * Creates a note for the calling player, where the first argument names the file and the remaining
 * arguments, joined with single spaces, become its text. A name whose canonical path leaves the
 * player's folder, or one already in use, is refused. Otherwise the folder is created and the text
 * written.
 */
package org.calmeria.notes1;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NewNoteCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) return false;
		Player speaker = (Player) sender;

		if(args.length>=2) {
			File note = new File("plugins/notes/"+speaker.getName()+"/"+args[0]+".txt");
			if(!isInside(new File("plugins/notes/"+speaker.getName()+"/"), note)) {
				speaker.sendMessage("\u00A7cInvalid note name.");
			} else if(note.exists()) {
				speaker.sendMessage("\u00A7cThat note already exists. Say /delnote to remove it.");
			} else {
				try {
					String fullmessage = "";
					for(int arg = 1; arg < args.length; arg++) {
						// For "/newnote shop buy wood nails", args 1 to 3 give "buy wood nails",
						// because the space is added only before the second and later words.
						fullmessage = fullmessage + (arg > 1 ? " " : "") + args[arg];
					}
					// The folder must exist before FileWriter opens the file, since FileWriter
					// does not create parent directories.
					new File("plugins/notes/"+speaker.getName()+"/").mkdirs();
					FileWriter fw = new FileWriter("plugins/notes/"+speaker.getName()+"/"+args[0]+".txt");
					fw.write(fullmessage);
					fw.close();
					speaker.sendMessage("\u00A72Your note has been created. Say /note <notename> to read it.");
				} catch (Exception e) {
					System.out.println(e.toString());
					speaker.sendMessage("\u00A7cAn error occured.");
				}
			}
		}
		else if(args.length<2)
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
