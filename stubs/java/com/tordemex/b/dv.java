package com.tordemex.b;

/** Stand-in for the analytics SDK's internals: a subscriber (value, error, completion). */
public interface dv {

    void a(Object value);

    void a(Throwable error);

    void a();
}
