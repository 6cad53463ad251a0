package com.tordemex.b;

/** Stand-in for the analytics SDK's internals: a subscription. */
public interface eb {
}
