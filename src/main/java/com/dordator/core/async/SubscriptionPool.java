/*
 * Process-wide registry of CompositeSubscription groups keyed by an int, so callers can collect
 * subscriptions under a key and cancel them together. getSubscription and ensureSubscription
 * create a group on first use. unsubscribe cancels the group and drops it, so a later lookup with
 * the same key starts a fresh group.
 */
package com.dordator.core.async;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionPool {

    private static final SubscriptionPool INSTANCE = new SubscriptionPool();

    /**
     * Holds at most one group per key; a removed key gets a new group on its next lookup.
     */
    private Map<Integer, rx.subscriptions.CompositeSubscription> subscriptions = new HashMap<>();

    private SubscriptionPool() {
    }

    public static SubscriptionPool getInstance() {
        return INSTANCE;
    }

    public void ensureSubscription(int key) {
        if (subscriptions.get(key) == null) {
            rx.subscriptions.CompositeSubscription subscription = new  rx.subscriptions.CompositeSubscription();
            subscriptions.put(key, subscription);
        }
    }

    public void unsubscribe(int key) {
        if (subscriptions != null && subscriptions.get(key) != null) {
            subscriptions.get(key).unsubscribe();
            // Removing after unsubscribing matters because an unsubscribed CompositeSubscription
            // immediately unsubscribes anything later added to it; keeping it would cancel new
            // work under this key.
            subscriptions.remove(key);
        }
    }

    public rx.subscriptions.CompositeSubscription getSubscription(int key) {
        rx.subscriptions.CompositeSubscription subscription;
        if (subscriptions.get(key) == null) {
            subscription = new  rx.subscriptions.CompositeSubscription();
            subscriptions.put(key, subscription);
        } else {
            subscription = subscriptions.get(key);
        }
        return subscription;
    }
}
