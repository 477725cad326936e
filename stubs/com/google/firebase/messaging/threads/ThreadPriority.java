/*
 * Stand-in: Firebase Messaging's thread priority (no firebase artifact is served).
 */
package com.google.firebase.messaging.threads;

/** The priority asked for the threads of an executor. */
public enum ThreadPriority {
    LOW_POWER,
    HIGH_SPEED
}
