package com.tordemex;

/**
 * The SDK's shared tracker, held by ServiceHolder.
 */
public class Tracker {
}
