/*
 * Builds an Android result builder from the client config, account, Android context and locale.
 * Each call creates a new matcher, device-contact filter loader and live People API loader. The
 * executor and the futures for account data and the top-N cached loader are passed in by the
 * caller and may be shared. The locale reaches the tokenizer, the device-contact loader and the
 * live loader.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientVersion;
import com.google.social.graph.autocomplete.client.dependencies.DependencyLocator;
import com.google.social.graph.autocomplete.client.suggestions.devicecontactfilter.AndroidLibDeviceContactFilterLoader;
import com.google.social.graph.autocomplete.client.suggestions.livepeopleapi.AndroidLivePeopleApiLoader;
import com.google.social.graph.autocomplete.client.suggestions.matcher.Matcher;
import com.google.social.graph.autocomplete.client.suggestions.matcher.Tokenizer;
import com.google.social.graph.autocomplete.client.suggestions.topn.TopNPeopleCachedLoader;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

/** Wires together the Android library's result builder from its dependencies. */
public final class AndroidLibModule {
  public static ResultBuilderBase createResultBuilder(
      ClientConfigInternal config,
      ClientVersion clientVersion,
      Context context,
      DependencyLocator dependencyLocator,
      String accountName,
      ListenableFuture<AccountData> accountData,
      Locale locale,
      ListenableFuture<TopNPeopleCachedLoader> topNPeopleCachedLoader,
      ExecutorService executorService) {
    // The same executor goes to both the result builder and the live loader, so their work runs on
    // one pool. The account data future is used only by the live loader, and the account name only
    // by the result builder.
    return new AndroidLibResultBuilder(
        config,
        accountName,
        new Matcher(new Tokenizer(locale), config),
        executorService,
        topNPeopleCachedLoader,
        new AndroidLibDeviceContactFilterLoader(context, locale),
        new AndroidLivePeopleApiLoader(
            context, clientVersion, accountData, locale, dependencyLocator, executorService));
  }
}
