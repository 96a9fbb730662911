// Part of the stand-in for the app's backend (see AppServer): the server's data, held in memory
// as records loaded from a text file. Each line of the file is one record,
// "<kind> <field>=<value> ...", with no spaces inside a value; blank lines and lines starting
// with "#" are skipped. Kinds and fields are the ones the path handlers read.
package com.google.android.apps.wallet.server;

import com.google.common.base.Predicate;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppData {
  private final Map<String, List<Map<String, String>>> recordsByKind = new HashMap<>();

  static AppData load(File file) throws IOException {
    AppData data = new AppData();
    int lineNumber = 0;
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
      lineNumber++;
      String[] words = line.trim().split("\\s+");
      if (words[0].isEmpty() || words[0].startsWith("#")) {
        continue;
      }
      Map<String, String> record = new LinkedHashMap<>();
      for (int i = 1; i < words.length; i++) {
        int equals = words[i].indexOf('=');
        if (equals <= 0) {
          throw new IOException(file + ":" + lineNumber + ": not a field=value pair: " + words[i]);
        }
        record.put(words[i].substring(0, equals), words[i].substring(equals + 1));
      }
      data.add(words[0], record);
    }
    return data;
  }

  /** A copy of the records of a kind, in file order. */
  public synchronized List<Map<String, String>> all(String kind) {
    List<Map<String, String>> records = recordsByKind.get(kind);
    return records == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(records);
  }

  /** The first record of the kind that matches, or null. */
  public synchronized Map<String, String> find(String kind, Predicate<Map<String, String>> match) {
    List<Map<String, String>> records = recordsByKind.get(kind);
    if (records != null) {
      for (Map<String, String> record : records) {
        if (match.apply(record)) {
          return record;
        }
      }
    }
    return null;
  }

  public synchronized void add(String kind, Map<String, String> record) {
    List<Map<String, String>> records = recordsByKind.get(kind);
    if (records == null) {
      records = new ArrayList<>();
      recordsByKind.put(kind, records);
    }
    records.add(record);
  }

  /** Removes the record from its kind; false when it was not there. */
  public synchronized boolean remove(String kind, Map<String, String> record) {
    List<Map<String, String>> records = recordsByKind.get(kind);
    return records != null && records.remove(record);
  }
}
