package com.tordemex.b;

/** Stand-in for the analytics SDK's internals: the work behind a dn, run for each subscriber. */
public interface du {

    eb a(dv subscriber);
}
