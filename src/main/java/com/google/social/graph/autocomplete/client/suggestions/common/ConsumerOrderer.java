package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.social.graph.autocomplete.client.common.Consumer;

/**
 * ConsumerOrderer ensures that the order in which resultConsumers are created is the same order in
 * which they are called.
 * 
 * @param <T> The type of the result object to be accepted by the resultConsumer.
 */
public class ConsumerOrderer<T> {

  /**
   * Tail of the chain. Null means nothing is pending, so the next receiver starts unblocked.
   */
  BlockingReceiver lastChainedReceiver = null;
  final Object synchronizationObject = new Object();

  /**
   * Returns a resultConsumer that will always be run in order.
   * 
   * Example:
   * 
   * ConsumerOrderer orderer = new ConsumerOrderer();
   * 
   * orderer.getNextConsumer(fooResultConsumer); orderer.getNextConsumer(barResultConsumer);
   * 
   * If fooResultConsumer.accept(Foo) contains another call to getNextConsumer(), this will still
   * guarantee that the fooResultConsumer is called before the barResultConsumer.
   *
   * @param resultConsumer The callback to contain the result.
   * @return A consumer that passes results on to resultConsumer in order
   */
  public Consumer<T> getNextConsumer(
      Consumer<T> resultConsumer) {


    // Built outside the lock; only linking it into the chain needs the lock.
    BlockingReceiver<T> chainedReceiver = new BlockingReceiver<>(this, resultConsumer);

    synchronized (synchronizationObject) {
      if (lastChainedReceiver == null) {
        lastChainedReceiver = chainedReceiver;
        // The head of an empty chain is released at once, so its results pass straight through.
        lastChainedReceiver.unblock();
      } else {
        // Later receivers stay blocked until their predecessor accepts a result.
        lastChainedReceiver.nextReceiver = chainedReceiver;
        lastChainedReceiver = chainedReceiver;
      }
    }

    return new Consumer<T>() {
      @Override
      public void accept(T result) {
        chainedReceiver.provide(result);
      }
    };
  }
}
