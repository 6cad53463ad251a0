package com.tordemex.b;

/** Stand-in for the analytics SDK's internals: a configuration request; a holds its attempt number. */
public final class gb {

    public final Field a = new Field();

    public static final class Field {
        int value;

        public void a(int value) {
            this.value = value;
        }
    }
}
