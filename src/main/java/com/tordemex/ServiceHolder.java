/*
 * Holds one eagerly created Tracker, shared through a static field.
 */
package com.tordemex;

class ServiceHolder {

    public static final Tracker instance = new Tracker();
}
