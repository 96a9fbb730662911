package com.google.social.graph.autocomplete.client.suggestions;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

/**
 * An iterator with a cancellation check. The next() and hasNext() functions will throw
 * {@link CancellationException} if the associated cancellation state is cancelled.
 */
public class CancellableIterator<T> implements Iterator<T> {
  private final Iterator<T> iterator;
  private final Cancellable cancellable;

  public CancellableIterator(Iterator<T> iterator, Cancellable cancellable) {
    this.iterator = iterator;
    this.cancellable = cancellable;
  }

  @Override
  public T next() {
    throwIfCancelled();
    return iterator.next();
  }

  @Override
  public boolean hasNext() {
    throwIfCancelled();

    return iterator.hasNext();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  private void throwIfCancelled() {
    if (cancellable.isCancelled()) {
      throw new CancellationException();
    }
  }
}
