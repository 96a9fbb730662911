package com.google.social.graph.autocomplete.client.suggestions.common;

import android.content.Context;
import android.util.Log;

import com.google.common.io.Files;
import com.google.social.graph.autocomplete.client.common.AccountData;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A {@link LocalStorage} in the app's private files: one directory per account, one file per key.
 */
public final class AndroidLocalStorage implements LocalStorage {
  private static final String TAG = AndroidLocalStorage.class.getSimpleName();
  private static final String ROOT_DIRECTORY = "people_autocomplete";

  private final File directory;

  private AndroidLocalStorage(File directory) {
    this.directory = directory;
  }

  /** Opens (and creates) the storage of the account; fails when its directory cannot be made. */
  public static AndroidLocalStorage getLocalStorage(Context context, AccountData accountData)
      throws IOException {
    File directory = new File(new File(context.getFilesDir(), ROOT_DIRECTORY),
        encode(accountData.getAccountName()));
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("Cannot create the local storage directory " + directory);
    }
    return new AndroidLocalStorage(directory);
  }

  /** Returns the bytes stored under the key, or null when there are none or they cannot be read. */
  @Override
  public byte[] readBytes(String key) {
    File file = file(key);
    if (!file.isFile()) {
      return null;
    }
    try {
      return Files.toByteArray(file);
    } catch (IOException e) {
      Log.w(TAG, "Cannot read " + file, e);
      return null;
    }
  }

  /** Writes a temporary file and renames it, so that a reader never sees half the bytes. */
  @Override
  public void writeBytes(String key, byte[] bytes) {
    File file = file(key);
    File temporary = new File(directory, file.getName() + ".tmp");
    try {
      Files.write(bytes, temporary);
      if (!temporary.renameTo(file)) {
        throw new IOException("Cannot rename " + temporary + " to " + file);
      }
    } catch (IOException e) {
      Log.w(TAG, "Cannot write " + file, e);
      temporary.delete();
    }
  }

  @Override
  public void delete(String key) {
    file(key).delete();
  }

  private File file(String key) {
    return new File(directory, encode(key));
  }

  /** Makes a name safe as a file name: "a@b.com" stays readable, "/" and the like are escaped. */
  private static String encode(String name) {
    try {
      return URLEncoder.encode(name, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
