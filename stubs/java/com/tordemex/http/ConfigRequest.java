package com.tordemex.http;

/** Stand-in for the analytics SDK's internals: a configuration request with its attempt number. */
public final class ConfigRequest {

    public final Field attempt = new Field();

    public static final class Field {
        int value;

        public void set(int value) {
            this.value = value;
        }
    }
}
