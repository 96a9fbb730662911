/*
 * Holds one static autocomplete client and one YentaSession wrapper, rebuilding both when the
 * account named in the passed Config changes. getInstance first builds the client if needed, then
 * the wrapper, whose constructor calls createSession on that static client, so the client must
 * exist first. createSession seeds a new autocomplete session with the config's already selected
 * targets. reset clears listeners and the session, and the next getInstance call then makes a new
 * wrapper for the same account while keeping the client.
 */
package com.google.android.libraries.social.sendkit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.proto.nano.SendTarget;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.android.Autocomplete;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.ClientConfig;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.Phone;
import com.google.social.graph.autocomplete.client.common.SessionContext;

import java.util.concurrent.ExecutorService;

/**
 * Singleton class to communicate with YentaService.
 */
public final class YentaSession {
  /**
   * Executor service handed to the autocomplete builder.
   */
  private static ExecutorService executorService;

  private static YentaSession instance;
  private static Autocomplete autocomplete;

  public static YentaSession getInstance(Context context, Config config) {
    // && binds before ||, so the client is rebuilt when none exists yet, or when a wrapper exists
    // for another account; for example, a wrapper for account "a" and a config for "b" forces a
    // rebuild.
    if (autocomplete == null || instance != null && !config.accountName.equals(instance.accountName)) {
      autocomplete = createAutocomplete(context.getApplicationContext(),
          config, executorService);
    }
    // A session of null means reset or setSession(null) ran; a new wrapper is built then as well
    // as on an account change, after the client above is current.
    if (instance == null || instance.session == null || !config.accountName.equals(instance.accountName)) {
      instance = new YentaSession(context, config, executorService);
    }
    return instance;
  }

  private AutocompleteSession session;
  private String accountName;

  private YentaSession(Context context, Config config, ExecutorService executorService) {
    // In a new object session is still null, so this branch is always taken and the account
    // comparison is not reached.
    if (session == null || !config.accountName.equals(accountName)) {
      session = createSession(context.getApplicationContext(), config);
    }
    // Recorded after the session exists; getInstance compares later configs against this name.
    accountName = config.accountName;
  }

  private static Autocomplete createAutocomplete(Context context, Config config,
      ExecutorService executor) {
    AccountData account = AccountData.create(config.accountName,
        AccountData.AccountStatus.SUCCESS_LOGGED_IN, config.accountObfuscatedGaiaId);
    Autocomplete.Builder builder = Autocomplete.builder();
    builder.setAccount(account)
        .setApplicationContext(context)
        .setClientConfig(new ClientConfig(YentaUtil.getYentaClientId(config.clientId)))
        .setExecutorService(executor)
        .useBuilderCache();

    String clientAppName = config.clientAppName;
    // A client version is sent only when the config names the app; if the package lookup fails,
    // the version stays "0".
    if (clientAppName != null) {
      String version = "0";
      try {
        PackageInfo packageInfo =
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        version = packageInfo.versionName;
      } catch (PackageManager.NameNotFoundException ignore) {
        // Means our version is probably not known
      }
      builder.setClientVersion(clientAppName, version);
    }

    return builder.build();
  }

  private AutocompleteSession createSession(Context context, Config config) {
    SessionContext.Builder sessionContextBuilder = SessionContext.builder();
    // Already selected people seed the session context. Null targets and unknown types are
    // skipped. Here 1 is email, 2 profile id, 3 in-app phone, and 4 phone.
    if (config.selectedPeople != null) {
      // Only non-null targets of the four listed types are added; any other type falls to the
      // empty default.
      for (SendTarget target : config.selectedPeople.target) {
        if (target != null) {
          switch (target.type) {
            case 1:
              sessionContextBuilder.addSelectedField(
                  Email.createFromValue(target.value));
              break;
            case 4:
              sessionContextBuilder.addSelectedField(
                  Phone.createFromValue(target.value));
              break;
            case 2:
              sessionContextBuilder.addSelectedField(
                  InAppNotificationTarget.createFromValue(
                      InAppNotificationTarget.TargetType.PROFILE_ID,
                      target.value));
              break;
            case 3:
              sessionContextBuilder.addSelectedField(
                  InAppNotificationTarget.createFromValue(
                      InAppNotificationTarget.TargetType.PHONE,
                      target.value));
              break;
            default:
          }
        }
      }
    }
    // The session uses a second ClientConfig from the same clientId mapping as the client, plus
    // the seeded selections.
    return autocomplete.beginAutocompleteSession(
        context,
        new ClientConfig(
            YentaUtil.getYentaClientId(config.clientId)),
        sessionContextBuilder.build(),
        null);
  }

  public Autocomplete getAutocomplete() {
    return autocomplete;
  }

  public AutocompleteSession getSession() {
    return session;
  }

  /**
   * Passing null here makes the next getInstance call build a new wrapper and session.
   */
  public void setSession(AutocompleteSession session) {
    this.session = session;
  }

  /**
   * Removes all listeners from the current session and drops it.
   */
  public static void reset() {
    if (instance != null) {
      if (instance.session != null) {
        // Listeners are removed before the session is dropped, so the old session no longer calls
        // them.
        instance.session.removeAllListeners();
      }
      instance.session = null;
    }
  }
}
