/*
 * Drives the built notes plug-in end to end. Each test clears plugins/notes, puts a fresh copy of
 * ../notes.jar in plugins/, then feeds typed lines to StandInServer.main through standard input
 * and compares what it prints. Each call to type is one whole server run: the jar is loaded
 * afresh, every line is handled in order, and onDisable runs at end of input. Expected lines carry
 * the section-sign colour prefixes exactly as the plug-in sends them.
 */
package org.calmeria.notes1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/server: the stand-in server loads the built jar from its plugins/ folder.
class NotesTest {
	/**
	 * Relative, so it resolves against the working directory and only points at the server's notes
	 * when the tests run there.
	 */
	static final Path NOTES = Path.of("plugins/notes");

	@BeforeEach
	void freshServer() throws Exception {
		if(Files.exists(NOTES)) try(Stream<Path> files = Files.walk(NOTES)) {
			// Reverse order puts children before their folders, because File.delete fails on a
			// folder that is not yet empty.
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		}
		Files.createDirectories(Path.of("plugins"));
		// REPLACE_EXISTING is needed because the previous test left the jar in place.
		Files.copy(Path.of("../notes.jar"), Path.of("plugins/notes.jar"), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The lines that the server prints for the typed lines, after the plug-in's "loaded" line. */
	static List<String> type(String... typed) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The lines are joined with "\n" and have no trailing newline; readLine still returns the
		// last one.
		System.setIn(new ByteArrayInputStream(String.join("\n", typed).getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			StandInServer.main(new String[0]);
		} finally {
			// Restores the console even when main throws, so a failure still gets reported.
			System.setOut(console);
		}
		List<String> lines = printed.toString().lines().toList();
		// Fails here if the plug-in printed nothing, since get(0) on an empty list throws.
		assertTrue(lines.get(0).startsWith("Notes plugin loaded."));
		return lines.subList(1, lines.size());
	}

	static void write(String note, String text) throws Exception {
		// Creates every parent folder, so "Steve/dir.txt/x" makes a folder named dir.txt.
		Files.createDirectories(NOTES.resolve(note).getParent());
		Files.writeString(NOTES.resolve(note), text);
	}

	@Test
	void startRegistersCommandsThatGiveTheConsoleTheirUsage() throws Exception {
		// Unprefixed lines come from the console, and these are the usage strings the server
		// prints when an executor returns false.
		assertEquals(List.of("/note <notename>", "/newnote <notename> <text...>", "/delnote <notename>", "/notes"),
				type("note", "newnote", "delnote", "notes"));
		// freshServer deleted this folder, so it must have been created again during startup.
		assertTrue(Files.isDirectory(NOTES));
	}

	@Test
	void newNoteWritesTheWords() throws Exception {
		assertEquals(List.of("[Steve] \u00A72Your note has been created. Say /note <notename> to read it."),
				type("Steve: /newnote shop buy milk"));
		// A note is stored as notes/<player>/<name>.txt, with the words after the name joined by
		// single spaces and no trailing newline.
		assertEquals("buy milk", Files.readString(NOTES.resolve("Steve/shop.txt")));
	}

	@Test
	void noteReadsEveryLineUnderOneHeader() throws Exception {
		write("Steve/shop.txt", "buy milk\nbread\neggs\n");
		assertEquals(List.of("[Steve] \u00A72 The note reads:", "[Steve] buy milk", "[Steve] bread", "[Steve] eggs"),
				type("Steve: /note shop"));
	}

	@Test
	void delNoteRemovesTheFile() throws Exception {
		write("Steve/shop.txt", "buy milk");
		assertEquals(List.of("[Steve] \u00A72Note deleted."), type("Steve: /delnote shop"));
		assertFalse(Files.exists(NOTES.resolve("Steve/shop.txt")));
	}

	@Test
	void notesListsOnlyThePlayersNotes() throws Exception {
		write("Steve/a.txt", "one");
		write("Steve/b.txt", "two");
		List<String> lines = type("Steve: /notes", "Alex: /notes");
		assertEquals("[Steve] \u00A72Your notes:", lines.get(0));
		// The listing order is not fixed, so the two names are checked as a set.
		assertTrue(lines.subList(1, 3).containsAll(List.of("[Steve] a", "[Steve] b")));
		// Alex has no folder and gets only the header.
		assertEquals(List.of("[Alex] \u00A72Your notes:"), lines.subList(3, lines.size()));
	}

	@Test
	void wrongArgumentCounts() throws Exception {
		String few = "[Steve] \u00A7cToo few arguments!", many = "[Steve] \u00A7cToo many arguments!";
		// /note and /delnote take exactly one name, and /newnote needs a name and at least one
		// word.
		assertEquals(List.of(few, many, few, many, few),
				type("Steve: /note", "Steve: /note a b", "Steve: /delnote", "Steve: /delnote a b", "Steve: /newnote a"));
	}

	@Test
	void namesOutsideThePlayersFolder() throws Exception {
		write("secret.txt", "hidden");
		String missing = "[Steve] \u00A7cThat note does not exist.";
		// "../secret" from Steve would resolve to notes/secret.txt, so it must be refused on
		// create and be reported missing on read and delete.
		assertEquals(List.of("[Steve] \u00A7cInvalid note name.", missing, missing),
				type("Steve: /newnote ../secret text", "Steve: /note ../secret", "Steve: /delnote ../secret"));
		assertEquals("hidden", Files.readString(NOTES.resolve("secret.txt")));
	}

	@Test
	void existingMissingAndUnwritableNotes() throws Exception {
		write("Steve/shop.txt", "old");
		// Makes dir.txt a non-empty folder, so deleting note "dir" fails with the error message.
		write("Steve/dir.txt/x", "");
		String missing = "[Steve] \u00A7cThat note does not exist.";
		String error = "[Steve] \u00A7cAn error occured.";
		// Steve/a does not exist, so writing "a/b" fails.
		List<String> lines = type("Steve: /newnote shop new", "Steve: /note gone", "Steve: /delnote gone", "Steve: /delnote dir", "Steve: /newnote a/b text");
		assertEquals(List.of("[Steve] \u00A7cThat note already exists. Say /delnote to remove it.", missing, missing, error),
				lines.subList(0, 4));
		assertEquals(error, lines.get(lines.size() - 1));
		// Shows that the refused /newnote did not overwrite the old text.
		assertEquals("old", Files.readString(NOTES.resolve("Steve/shop.txt")));
	}
}
