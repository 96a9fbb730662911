/*
 * Supplies RatingPromptEvaluator instances to the Dagger object graph. attach must run first: it
 * asks the linker for the two integer flag bindings, each keyed by its qualifier annotation and
 * type. getDependencies reports those two bindings so the graph can check and link them, and get
 * builds an evaluator from what they provide, in constructor order.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

import com.google.android.gms.phenotype.PhenotypeFlag;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RatingPromptEvaluator$$InjectAdapter extends Binding<RatingPromptEvaluator>
    implements Provider<RatingPromptEvaluator> {

  private Binding<PhenotypeFlag<Integer>> actionThresholdFlag;
  private Binding<PhenotypeFlag<Integer>> appLaunchThresholdFlag;

  public RatingPromptEvaluator$$InjectAdapter() {
    super("com.google.android.apps.wallet.feature.ratingprompt.RatingPromptEvaluator",
        "members/com.google.android.apps.wallet.feature.ratingprompt.RatingPromptEvaluator", false,
        RatingPromptEvaluator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    actionThresholdFlag = (Binding<PhenotypeFlag<Integer>>) linker.requestBinding(
        "@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptActionThreshold()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>",
        RatingPromptEvaluator.class, getClass().getClassLoader());
    appLaunchThresholdFlag = (Binding<PhenotypeFlag<Integer>>) linker.requestBinding(
        "@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptAppLaunchThreshold()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Integer>",
        RatingPromptEvaluator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionThresholdFlag);
    getBindings.add(appLaunchThresholdFlag);
  }

  @Override
  public RatingPromptEvaluator get() {
    // Each call builds a fresh evaluator; it passes the flag objects rather than their values, so
    // thresholds are read only when evaluate runs.
    return new RatingPromptEvaluator(actionThresholdFlag.get(), appLaunchThresholdFlag.get());
  }

}
