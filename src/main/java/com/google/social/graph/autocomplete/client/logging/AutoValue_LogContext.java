/*
 * Holds the context attached to logging as an immutable value: an account string, an application
 * code, four event-source codes and a client version. The constructor rejects a null account or
 * clientVersion, the package-private getters return the stored values, and equals, hashCode and
 * toString cover all seven properties in declaration order. Both object properties are required,
 * so equals and hashCode dereference them without null checks.
 */
package com.google.social.graph.autocomplete.client.logging;

import com.google.social.graph.autocomplete.client.common.ClientVersion;

final class AutoValue_LogContext extends LogContext {

  private final String account;

  private final int application;

  private final int suggestionPersonEventSource;

  private final int suggestionFieldEventSource;

  private final int autocompletePersonEventSource;

  private final int autocompleteFieldEventSource;

  private final ClientVersion clientVersion;

  AutoValue_LogContext(
      String account,
      int application,
      int suggestionPersonEventSource,
      int suggestionFieldEventSource,
      int autocompletePersonEventSource,
      int autocompleteFieldEventSource,
      ClientVersion clientVersion) {
    if (account == null) {
      throw new NullPointerException("Null account");
    }
    this.account = account;
    this.application = application;
    this.suggestionPersonEventSource = suggestionPersonEventSource;
    this.suggestionFieldEventSource = suggestionFieldEventSource;
    this.autocompletePersonEventSource = autocompletePersonEventSource;
    this.autocompleteFieldEventSource = autocompleteFieldEventSource;
    // This check runs after the int fields are assigned, but the failure still throws out of the
    // constructor, so no half-built instance escapes.
    if (clientVersion == null) {
      throw new NullPointerException("Null clientVersion");
    }
    this.clientVersion = clientVersion;
  }

  @Override
  String account() {
    return account;
  }

  @Override
  int getApplication() {
    return application;
  }

  @Override
  int getSuggestionPersonEventSource() {
    return suggestionPersonEventSource;
  }

  @Override
  int getSuggestionFieldEventSource() {
    return suggestionFieldEventSource;
  }

  @Override
  int getAutocompletePersonEventSource() {
    return autocompletePersonEventSource;
  }

  @Override
  int getAutocompleteFieldEventSource() {
    return autocompleteFieldEventSource;
  }

  @Override
  ClientVersion getClientVersion() {
    return clientVersion;
  }

  @Override
  public String toString() {
    return "LogContext{"
        + "account=" + account + ", "
        + "application=" + application + ", "
        + "suggestionPersonEventSource=" + suggestionPersonEventSource + ", "
        + "suggestionFieldEventSource=" + suggestionFieldEventSource + ", "
        + "autocompletePersonEventSource=" + autocompletePersonEventSource + ", "
        + "autocompleteFieldEventSource=" + autocompleteFieldEventSource + ", "
        + "clientVersion=" + clientVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogContext) {
      LogContext that = (LogContext) o;
      // Requires an equal account string and client version and identical int codes; any
      // LogContext whose getters return the same values counts as equal.
      return (this.account.equals(that.account()))
          && (this.application == that.getApplication())
          && (this.suggestionPersonEventSource == that.getSuggestionPersonEventSource())
          && (this.suggestionFieldEventSource == that.getSuggestionFieldEventSource())
          && (this.autocompletePersonEventSource == that.getAutocompletePersonEventSource())
          && (this.autocompleteFieldEventSource == that.getAutocompleteFieldEventSource())
          && (this.clientVersion.equals(that.getClientVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= account.hashCode();
    h *= 1000003;
    // Int properties are XORed in directly, with no further hashing; an application code of 0
    // leaves h unchanged before the next multiply.
    h ^= application;
    h *= 1000003;
    h ^= suggestionPersonEventSource;
    h *= 1000003;
    h ^= suggestionFieldEventSource;
    h *= 1000003;
    h ^= autocompletePersonEventSource;
    h *= 1000003;
    h ^= autocompleteFieldEventSource;
    h *= 1000003;
    // Each multiply by 1000003 mixes in the earlier fields, so swapping two codes, such as the
    // suggestion and autocomplete person sources, usually changes the hash.
    h ^= clientVersion.hashCode();
    return h;
  }

}
