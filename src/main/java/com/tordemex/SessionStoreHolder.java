/*
 * Creates the single SessionStore that getInstance hands out.
 */
package com.tordemex;

class SessionStoreHolder {

    public static final SessionStore instance = new SessionStore();
}
