/*
 * Declares a loader that hands Top N people results to a callback, supplies feedback data, and
 * looks up in-app notification targets for a match, either directly or through a future.
 */
package com.google.social.graph.autocomplete.client.suggestions.topn;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.FeedbackData;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;

import java.util.List;

public interface TopNPeopleCachedLoader {
  /**
   * The result goes to callback instead of being returned, and this interface fixes neither when
   * nor on which thread.
   */
  void loadItems(LoaderQueryOptions queryOptions, Consumer<TopNResult> callback);

  List<FeedbackData> getDataForFeedback();

  /**
   * Blocking counterpart of getInAppNotificationTargetsAsync, keyed by a matched Field instead of
   * a ContactMethodField.
   */
  ImmutableList<InAppNotificationTarget> getInAppNotificationTarget(Field matchedField);

  // Retrieves the in app notification targets for a contact method.
  ListenableFuture<ImmutableList<InAppNotificationTarget>> getInAppNotificationTargetsAsync(
      ContactMethodField contactMethodField);
}
