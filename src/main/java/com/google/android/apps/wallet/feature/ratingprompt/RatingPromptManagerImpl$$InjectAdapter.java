/*
 * Supplies RatingPromptManagerImpl instances to the Dagger object graph from four bindings: the
 * supported transfer types, the evaluator, a boolean feature flag and the shared preferences
 * qualified as global. attach must run before get, since it fills the binding fields by asking the
 * linker for each key. getDependencies hands all four to the graph, and get reads each binding in
 * the order the constructor takes them.
 */
package com.google.android.apps.wallet.feature.ratingprompt;

import android.content.SharedPreferences;

import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.gms.phenotype.PhenotypeFlag;
import com.google.common.collect.ImmutableList;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RatingPromptManagerImpl$$InjectAdapter extends Binding<RatingPromptManagerImpl>
    implements Provider<RatingPromptManagerImpl> {

  private Binding<ImmutableList<TransferTypeMode>> supportedTransferTypes;
  private Binding<RatingPromptEvaluator> ratingPromptEvaluator;
  private Binding<PhenotypeFlag<Boolean>> ratingPromptFeatureFlag;
  private Binding<SharedPreferences> globalSharedPreferences;

  public RatingPromptManagerImpl$$InjectAdapter() {
    super("com.google.android.apps.wallet.feature.ratingprompt.RatingPromptManagerImpl",
        "members/com.google.android.apps.wallet.feature.ratingprompt.RatingPromptManagerImpl", false,
        RatingPromptManagerImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supportedTransferTypes = (Binding<ImmutableList<TransferTypeMode>>) linker.requestBinding(
        "com.google.common.collect.ImmutableList<com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode>",
        RatingPromptManagerImpl.class, getClass().getClassLoader());
    // Requested by plain class name with no qualifier, unlike the flag and preferences keys, which
    // put their annotation before the slash.
    ratingPromptEvaluator = (Binding<RatingPromptEvaluator>) linker.requestBinding(
        "com.google.android.apps.wallet.feature.ratingprompt.RatingPromptEvaluator",
        RatingPromptManagerImpl.class, getClass().getClassLoader());
    ratingPromptFeatureFlag = (Binding<PhenotypeFlag<Boolean>>) linker.requestBinding(
        "@com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations$RatingPromptFeatureFlag()/com.google.android.gms.phenotype.PhenotypeFlag<java.lang.Boolean>",
        RatingPromptManagerImpl.class, getClass().getClassLoader());
    // The key carries the Global qualifier, so only preferences provided under that annotation
    // satisfy it.
    globalSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding(
        "@com.google.android.apps.wallet.config.sharedpreferences.BindingAnnotations$Global()/android.content.SharedPreferences",
        RatingPromptManagerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(supportedTransferTypes);
    getBindings.add(ratingPromptEvaluator);
    getBindings.add(ratingPromptFeatureFlag);
    getBindings.add(globalSharedPreferences);
  }

  @Override
  public RatingPromptManagerImpl get() {
    // Each call builds a new manager; whether the four values it receives are shared or new
    // depends on their own bindings.
    return new RatingPromptManagerImpl(supportedTransferTypes.get(), ratingPromptEvaluator.get(),
        ratingPromptFeatureFlag.get(), globalSharedPreferences.get());
  }

}
