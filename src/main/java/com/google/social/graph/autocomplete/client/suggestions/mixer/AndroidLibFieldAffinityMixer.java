/*
 * Mixes cloud and device results field by field. Fields from both sides that share a key are
 * joined. Each cloud field's affinity becomes its cloud score plus the best device affinity under
 * that key. Each device field adds the best cloud score under that key and adopts that cloud
 * field's People API affinity. Notification targets on cloud results then get affinities, and
 * every builder is built with the context's affinity version, with the whole pass timed through
 * Primes.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

import com.google.android.libraries.performance.primes.Primes;
import com.google.android.libraries.performance.primes.TimerEvent;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AndroidLibFieldAffinityMixer extends AndroidLibContactRankingMixer {

  /**
   * True only for the data-source constructor. The other constructor uses default scoring
   * parameters and expects device builders to already carry merged affinities.
   */
  private final boolean shouldComputeDeviceAffinities;

  public AndroidLibFieldAffinityMixer(String dremelDatasource, AffinityContext affinityContext,
      List<InternalResultBuilder> cloudBuilders) {
    super(dremelDatasource, affinityContext, cloudBuilders);
    this.shouldComputeDeviceAffinities = true;
  }

  public AndroidLibFieldAffinityMixer(AffinityContext affinityContext) {
    super("", affinityContext, Lists.<InternalResultBuilder>newArrayList());
    this.shouldComputeDeviceAffinities = false;
  }

  /**
   * Accumulates every cloud and device field that shares one key, along with the highest score
   * seen on each side.
   */
  static class InternalJoinedResult {
    private final List<Field> cloudFields = new LinkedList<>();
    private final List<Field> deviceFields = new LinkedList<>();

    private double maxCloudAffinity = 0;
    private double maxDeviceAffinity = 0;
    private PeopleApiAffinity peopleApiAffinity = null;

    private InternalJoinedResult() {}

    void addCloudField(Field cloudField) {
      cloudFields.add(cloudField);
      double affinity =
          cloudField.getMetadata().getPeopleApiAffinity().getAffinityMetadata().getCloudScore();
      // The strict comparison keeps the first field among equal highest scores, and a field
      // scoring zero or less never supplies peopleApiAffinity.
      if (affinity > maxCloudAffinity) {
        maxCloudAffinity = affinity;
        peopleApiAffinity = cloudField.getMetadata().getPeopleApiAffinity();
      }
    }

    void addDeviceField(Field deviceField) {
      deviceFields.add(deviceField);
      maxDeviceAffinity =
          Math.max(maxDeviceAffinity, deviceField.getMetadata().getMergedAffinity());
    }

    /**
     * Must run after all fields are added. With cloud scores 0.4 and 0.7 and device affinities 0.2
     * and 0.5, cloud fields become 0.9 and 1.2 (each plus 0.5), and device fields become 0.9 and
     * 1.2 (each plus 0.7).
     */
    void finalizeResults() {
      for (Field cloudField : cloudFields) {
        cloudField
            .getMetadata()
            .setHasDeviceData(maxDeviceAffinity > 0)
            .setMergedAffinity(
                maxDeviceAffinity
                    + cloudField
                        .getMetadata()
                        .getPeopleApiAffinity()
                        .getAffinityMetadata()
                        .getCloudScore());
      }

      for (Field deviceField : deviceFields) {
        deviceField.getMetadata().setHasCloudData(maxCloudAffinity > 0)
            .setMergedAffinity(
                deviceField.getMetadata().getMergedAffinity() + maxCloudAffinity);
        if (peopleApiAffinity != null) {
          deviceField
              .getMetadata()
              .setPeopleApiAffinity(peopleApiAffinity);
        }
      }
    }
  }

  @Override
  public List<InternalResult> mixDeviceAndCloudResults(
      List<InternalResultBuilder> cloudBuilders, List<InternalResultBuilder> deviceBuilders) {
    TimerEvent timer = Primes.get().startTimer();

    // Runs before the join because addDeviceField reads each field's merged affinity.
    if (shouldComputeDeviceAffinities) {
      deviceBuilders = computeAndPopulateDeviceAffinities(deviceBuilders);
    }

    // Cloud and device fields sharing a key are joined so their affinities can be combined.
    Map<Object, InternalJoinedResult> joinedResultMap = new HashMap<>();

    for (InternalResultBuilder cloudBuilder : cloudBuilders) {
      for (Field cloudField : cloudBuilder.getFields()) {
        if (!joinedResultMap.containsKey(cloudField.getKey())) {
          joinedResultMap.put(cloudField.getKey(), new InternalJoinedResult());
        }
        joinedResultMap.get(cloudField.getKey()).addCloudField(cloudField);
      }
    }
    for (InternalResultBuilder deviceBuilder : deviceBuilders) {
      for (Field deviceField : deviceBuilder.getFields()) {
        if (!joinedResultMap.containsKey(deviceField.getKey())) {
          joinedResultMap.put(deviceField.getKey(), new InternalJoinedResult());
        }
        joinedResultMap.get(deviceField.getKey()).addDeviceField(deviceField);
      }
    }
    // Finalizing only after both loops ensures each group's maxima cover all its fields.
    for (InternalJoinedResult joinedResult : joinedResultMap.values()) {
      joinedResult.finalizeResults();
    }

    for (InternalResultBuilder cloudBuilder : cloudBuilders) {
      // Read after finalizing, so it already includes the device share joined into this builder's
      // fields.
      double bestLocalWithCloudFieldAffinity = getHighestFieldAffinity(cloudBuilder);

      for (InAppNotificationTarget target : cloudBuilder.getInAppNotificationTargets()) {
        PersonFieldMetadata metadata = target.getMetadata();

        // A target keeps its own cloud score when that score is positive, or when the builder has
        // no positive field affinity. Otherwise it is placed just above the best field, so a best
        // field of 1.2 gives 1.201.
        boolean usingCloudAffinity = metadata
            .getPeopleApiAffinity().getAffinityMetadata().getCloudScore() > 0
            || bestLocalWithCloudFieldAffinity <= 0;

        if (usingCloudAffinity) {
          metadata.setMergedAffinity(metadata.getMergedAffinity()
             + metadata.getPeopleApiAffinity().getAffinityMetadata().getCloudScore());
        } else {
          metadata.setMergedAffinity(0.001
              + bestLocalWithCloudFieldAffinity);
        }
      }
    }

    // Cloud results come first, then device results, each stamped with the same affinity version.
    List<InternalResult> resultList = new LinkedList<InternalResult>();
    for (InternalResultBuilder builder
        : Iterables.concat(cloudBuilders, deviceBuilders)) {
      resultList.add(builder.setAffinityVersion(
          getAffinityContext().getAffinityVersion()).build());
    }
    // Reached only on a normal return; an exception leaves the timer running.
    Primes.get().stopTimer(timer, "PeopleAutocomplete.Mixer");
    return resultList;
  }

  /**
   * A builder without fields yields 0.
   */
  private static double getHighestFieldAffinity(InternalResultBuilder builder) {
    double bestLocalWithCloudFieldAffinity = 0;
    for (Field field : builder.getFields()) {
      bestLocalWithCloudFieldAffinity = Math.max(
          bestLocalWithCloudFieldAffinity, field.getMetadata().getMergedAffinity());
    }
    return bestLocalWithCloudFieldAffinity;
  }
}
