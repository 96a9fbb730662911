package com.google.android.apps.wallet.infrastructure.eventbus;

/**
 * Marks a publisher of a model that is loaded once the app is initialized.
 */
public interface InitializedEventPublisher {
}
