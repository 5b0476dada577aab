/*
 * Server stand-in (see StubServer): the server's tables, in memory. A table is a list of rows,
 * a row maps column name to value (all text). Tables and columns are whatever seed.txt names,
 * so new tables need no code here. Changes are made on the row maps themselves.
 *
 * Seed format (stubs/server/seed.txt), one row a line:  table|column=value|column=value ...
 * Blank lines and lines starting with # are skipped; a value may not contain '|'.
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tables {

	public static final String SEED = "stubs/server/seed.txt";

	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

	static Tables load() throws IOException {
		Tables t = new Tables();
		for (String line : Files.readAllLines(Paths.get(SEED), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] cells = line.split("\\|");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < cells.length; i++) {
				int eq = cells[i].indexOf('=');
				row.put(cells[i].substring(0, eq).trim(), cells[i].substring(eq + 1).trim());
			}
			t.rows(cells[0].trim()).add(row);
		}
		return t;
	}

	/** All rows of a table (an empty, new table if it has none yet). */
	public List<Map<String, String>> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** Rows whose column equals value. */
	public List<Map<String, String>> where(String table, String column, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows(table))
			if (value != null && value.equals(row.get(column)))
				found.add(row);
		return found;
	}

	/** The first row whose column equals value, or null. */
	public Map<String, String> first(String table, String column, String value) {
		List<Map<String, String>> found = where(table, column, value);
		return found.isEmpty() ? null : found.get(0);
	}
}
