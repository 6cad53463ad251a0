package com.tordemex.b;

/** Stand-in for the analytics SDK's internals: an action on each value. */
public interface et {

    void a(Object value);
}
