/*
 * Registers one executor each for the note, newnote, delnote and notes commands when the plugin is
 * enabled. It also creates the shared plugins/notes folder that all four commands read or write.
 */
package org.calmeria.notes1;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class NotesPlugin extends JavaPlugin {
  @Override
  public void onEnable() {
	  System.out.println("Notes plugin loaded. Created entirely by sample_author.");
	  this.getCommand("note").setExecutor(new NotesCommand());
	  this.getCommand("newnote").setExecutor(new NewNoteCommand());
	  this.getCommand("delnote").setExecutor(new DeleteNote());
	  this.getCommand("notes").setExecutor(new ListCommand());
	  new File("plugins/notes/").mkdirs();
  }
  @Override
  public void onDisable() {
	  
  }
}
