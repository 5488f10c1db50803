/*
 * Stand-in for AndroidEventBus's ThreadMode (org.simple.eventbus), which no registry serves.
 * Written from the callers in src: where a subscriber runs.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** on the main looper, always posted (asynchronous) */
    MAIN,
    /** on a worker thread */
    ASYNC,
    /** in the posting thread */
    POST
}
