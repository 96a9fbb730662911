/*
 * Mixes cloud and device person suggestions by sharing affinity scores between results that
 * describe the same person, then hands both lists to AndroidLibFieldAffinityMixer for the final
 * ordering. Each builder is wrapped in an InternalResultTuple together with a result built from
 * it. Every device tuple is compared with every cloud tuple, and for each match each side records
 * the best score offered by the other. Finalizing then adds that recorded score to the side's own
 * score on the builders. The field mixer receives these same builders through the original lists,
 * and the timing and debug logs surround this work.
 */
package com.google.social.graph.autocomplete.client.suggestions.mixer;

import android.util.Log;

import com.google.android.libraries.performance.primes.Primes;
import com.google.android.libraries.performance.primes.TimerEvent;
import com.google.auto.value.AutoValue;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;
import com.google.social.graph.autocomplete.client.suggestions.common.SetComparison;

import java.util.ArrayList;
import java.util.List;

/** An implementation of suggestion mixer for person. */
public class AndroidLibPersonAffinityMixer extends AndroidLibContactRankingMixer {

  public AndroidLibPersonAffinityMixer(
      String accountName,
      AffinityContext affinityContext,
      List<InternalResultBuilder> deviceResults) {
    super(accountName, affinityContext, deviceResults);
  }

  @Override
  public List<InternalResult> mixDeviceAndCloudResults(
      List<InternalResultBuilder> cloudResults, List<InternalResultBuilder> deviceResults) {
    // The timer is stopped before the debug logging, so only propagation and mixing are measured.
    TimerEvent timer = Primes.get().startTimer();
    List<InternalResultTuple> cloudResultTuples = toInternalResultTuples(cloudResults);
    List<InternalResultTuple> deviceResultTuples =
        toInternalResultTuples(computeAndPopulateDeviceAffinities(deviceResults));

    // Propagates affinity scores from one side to the other.
    for (InternalResultTuple deviceResultTuple : deviceResultTuples) {
      // Every device result is checked against every cloud result, so the cost grows with the
      // product of the two list sizes.
      for (InternalResultTuple cloudResultTuple : cloudResultTuples) {
        SetComparison comparison =
            cloudResultTuple.getResult().compareResultData(deviceResultTuple.getResult());
        // Any outcome other than NOT_COMPARABLE counts as a match, including partial overlaps.
        if (SetComparison.NOT_COMPARABLE != comparison) {
          // Reads the device merged affinity before any finalizing, so this is the device side's
          // own score without cloud additions.
          cloudResultTuple.updateComplementaryAffinity(
              deviceResultTuple.getResultBuilder().getMergedAffinity());
          // Returns true only when this cloud score beats every earlier match; with scores 0.3 and
          // then 0.2, only the first returns true.
          boolean isDeviceAffinityUpdated =
              deviceResultTuple.updateComplementaryAffinity(
                  cloudResultTuple
                      .getResultBuilder()
                      .getPeopleApiAffinity()
                      .getAffinityMetadata()
                      .getCloudScore());

          // The device builder therefore takes the PeopleApiAffinity of its highest-scoring
          // matching cloud result, and on a tie the earlier one wins.
          if (isDeviceAffinityUpdated) {
            deviceResultTuple
                .getResultBuilder()
                .setPeopleApiAffinity(cloudResultTuple.getResultBuilder().getPeopleApiAffinity());
          }
        }
      }
    }
    // Updates the affinity scores before we actually use the fields data.
    for (InternalResultTuple cloudResultTuple : cloudResultTuples) {
      // Finalizing must wait until propagation ends, because it overwrites the merged affinity
      // read above; finalizing sooner would give cloud results device scores that already include
      // cloud scores.
      cloudResultTuple.finalizeResult(
          new NativeAffinityGetter() {
            @Override
            public double get(InternalResultBuilder resultBuilder) {
              return resultBuilder.getPeopleApiAffinity().getAffinityMetadata().getCloudScore();
            }
          });
    }
    for (InternalResultTuple deviceResultTuple : deviceResultTuples) {
      deviceResultTuple.finalizeResult(
          new NativeAffinityGetter() {
            @Override
            public double get(InternalResultBuilder resultBuilder) {
              return resultBuilder.getMergedAffinity();
            }
          });
    }
    // Mixes person results with generic item mixer.
    List<InternalResult> output =
        new AndroidLibFieldAffinityMixer(getAffinityContext())
            .mixDeviceAndCloudResults(cloudResults, deviceResults);
    Primes.get().stopTimer(timer, "PeopleAutocomplete.Mixer");
    // The inputs are logged from results built before propagation, and the output from the field
    // mixer's results.
    if (Log.isLoggable("PersonMixer", Log.DEBUG)) {
      StringBuilder cloudInput = new StringBuilder("Mixer cloud input:");
      for (InternalResultTuple cloudResultTuple : cloudResultTuples) {
        cloudInput.append("\r\n");
        appendDebugString(cloudInput, cloudResultTuple.getResult());
      }
      Log.d("PersonMixer", cloudInput.toString());
      StringBuilder deviceInput = new StringBuilder("\nMixer device input:");
      for (InternalResultTuple deviceResultTuple : deviceResultTuples) {
        deviceInput.append("\r\n");
        appendDebugString(deviceInput, deviceResultTuple.getResult());
      }
      Log.d("PersonMixer", deviceInput.toString());
      StringBuilder mixedOutput = new StringBuilder("\nMixer output:");
      for (InternalResult mixedResult : output) {
        mixedOutput.append("\r\n");
        appendDebugString(mixedOutput, mixedResult);
      }
      Log.d("PersonMixer", mixedOutput.toString());
    }
    return output;
  }

  /**
   * Writes a result as {name:...}{fields:n}{iants:n}{aff:x}, with the name part left out when
   * there are no display names.
   */
  private static void appendDebugString(StringBuilder output, InternalResult result) {
    if (!result.getDisplayNames().isEmpty()) {
      output
          .append("{name:")
          .append(result.getDisplayNames().get(0).getValue())
          .append("}");
    }
    output.append("{fields:").append(result.getFields().size()).append("}");
    output.append("{iants:").append(result.getInAppNotificationTargets().size()).append("}");
    output.append("{aff:").append(result.getMergedAffinity()).append("}");
  }

  /**
   * Builds each result from its builder at this moment and keeps the same builder objects, so
   * later changes reach the caller's lists.
   */
  private static List<InternalResultTuple> toInternalResultTuples(
      List<InternalResultBuilder> results) {
    List<InternalResultTuple> internalResultTuples = new ArrayList<>(results.size());
    for (InternalResultBuilder resultBuilder : results) {
      internalResultTuples.add(
          InternalResultTuple.create(resultBuilder, resultBuilder.build()));
    }
    return internalResultTuples;
  }

  /**
   * Supplies the score a side already owns: the cloud score for cloud results and the merged
   * affinity for device results.
   */
  interface NativeAffinityGetter {
    double get(InternalResultBuilder resultBuilder);
  }

  /** Represents an intermediate mixing result. */
  @AutoValue
  public abstract static class InternalResultTuple {
    protected InternalResultTuple() {}

    /**
     * A plain field and not an AutoValue property, so it is left out of equals and hashCode; it
     * stays 0.0 when nothing matched.
     */
    private double complementaryAffinity = 0.0;

    abstract InternalResultBuilder getResultBuilder();

    abstract InternalResult getResult();

    /**
     * Keeps the maximum score seen, and updates only on a strictly higher score, so zero or
     * negative scores are never recorded.
     */
    boolean updateComplementaryAffinity(double score) {
      if (score <= complementaryAffinity) {
        return false;
      } else {
        complementaryAffinity = score;
        return true;
      }
    }

    /**
     * Sets the merged affinity to own score plus complementary score; for example, cloud score 0.4
     * with a best device match of 0.5 gives 0.9 and marks both data flags. With no positive match,
     * the merged affinity equals the own score and the flags are untouched.
     */
    InternalResultBuilder finalizeResult(NativeAffinityGetter nativeAffinityGetter) {
      getResultBuilder().setMergedAffinity(nativeAffinityGetter.get(getResultBuilder()) + complementaryAffinity);
      if (complementaryAffinity > 0.0) {
        getResultBuilder().setHasCloudData(true);
        getResultBuilder().setHasDeviceData(true);
      }
      return getResultBuilder();
    }

    static InternalResultTuple create(InternalResultBuilder resultBuilder, InternalResult result) {
      return new AutoValue_AndroidLibPersonAffinityMixer_InternalResultTuple(
          resultBuilder, result);
    }
  }
}
