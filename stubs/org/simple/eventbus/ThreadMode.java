// Stand-in for the simple EventBus library, written from this app's calls: where a subscriber runs.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread (posted there when the event comes from another thread). */
    MAIN,
    /** On the posting thread. */
    POST,
    /** On a background thread. */
    ASYNC
}
