// Stand-in for Play Services' Feedback API (com.google.android.gms.feedback), whose report screen is
// not on this device. A report started through a connected client that has the API is kept in
// memory, where getStartedReports reads it.
package com.google.android.gms.feedback;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class Feedback {
  public static final Api API = new Api("Feedback.API");

  private static final List<FeedbackOptions> startedReports = new ArrayList<>();

  public static PendingResult<Status> startFeedback(
      GoogleApiClient client, FeedbackOptions options) {
    if (!client.isConnected() || !client.getApis().contains(API)) {
      return PendingResult.of(new Status(Status.API_UNAVAILABLE));
    }
    synchronized (startedReports) {
      startedReports.add(options);
    }
    return PendingResult.of(new Status(Status.SUCCESS));
  }

  /** Every report started so far in this process, oldest first. */
  public static List<FeedbackOptions> getStartedReports() {
    synchronized (startedReports) {
      return new ArrayList<>(startedReports);
    }
  }

  private Feedback() {}
}
