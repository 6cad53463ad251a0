package com.tordemex.b;

/** Stand-in for the analytics SDK's internals: subscriptions. */
public final class el {

    /** A subscription with nothing left to cancel. */
    public static eb a() {
        return new eb() { };
    }
}
