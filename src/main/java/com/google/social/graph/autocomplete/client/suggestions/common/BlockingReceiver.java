package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.social.graph.autocomplete.client.common.Consumer;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds results until unblocked, then passes each to its consumer and unblocks the next receiver
 * in the orderer's chain.
 */
public class BlockingReceiver<T> {

    private final Queue<T> blockedResults = new LinkedList<>();
    private boolean isBlocked = true;

    /**
     * Receives every accepted result.
     */
    private Consumer<T> consumer;

    public BlockingReceiver nextReceiver;
    ConsumerOrderer consumerOrderer;

    public BlockingReceiver() {}

    /**
     * Notifies the BlockingReceiver that a result has been returned by the caller.
     * If it is blocked, the result is stored until unblock(); otherwise it is accepted immediately.
     */
    public final synchronized void provide(T result) {
        if (isBlocked) {
            blockedResults.add(result);
        } else {
            accept(result);
        }
    }

    /**
     * Accepts all queued responses and allows new responses to be accepted without blocking.
     */
    public final synchronized void unblock() {
        while (!blockedResults.isEmpty()) {
            accept(blockedResults.poll());
        }
        // Cleared only after draining. A result provided on the same thread during the drain is
        // queued and drained by the same loop.
        isBlocked = false;
    }


    /**
     * Package-private constructor for ConsumerOrderer to build chained BlockingReceiver objects.
     * Does not unblock.
     */
    BlockingReceiver(ConsumerOrderer consumerOrderer, Consumer<T> consumer) {
        this.consumerOrderer = consumerOrderer;
        this.nextReceiver = null;
        this.consumer = consumer;
    }

    /**
     * Passes the result to the consumer, then unblocks the next chained receiver, or clears the
     * orderer's last chained receiver if there is no next one.
     */
    protected void accept(T result) {

        // The consumer runs before the next receiver is released, so chained consumers see results
        // in chain order.
        consumer.accept(result);

        // Shares the orderer's lock so linking a new receiver cannot interleave with this check;
        // otherwise a receiver linked just after it would never be unblocked.
        BlockingReceiver next;
        synchronized (consumerOrderer.synchronizationObject) {
            next = nextReceiver;
            if (next == null) {
                // Reached only by the tail, so the next getNextConsumer call starts an unblocked
                // chain.
                consumerOrderer.lastChainedReceiver = null;
            }
        }
        // Unblocked outside the orderer's lock so receiver locks are never taken while holding it.
        if (next != null) {
            next.unblock();
        }
    }
}
