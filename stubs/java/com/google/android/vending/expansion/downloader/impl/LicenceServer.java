package com.google.android.vending.expansion.downloader.impl;

/**
 * Stand-in for the store's licence server (not rebuilt, and no licence can be had here): it
 * refuses every check.
 */
final class LicenceServer
{
	static boolean isLicensed(String packageName, String publicKey, byte[] salt)
	{
		return false;
	}
}
