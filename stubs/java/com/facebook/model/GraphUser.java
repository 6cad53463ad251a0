package com.facebook.model;

/** Stand-in for the Facebook SDK's user (a sign-in service, not rebuilt). */
public interface GraphUser
{
	/**
	 * The SDK's GraphUser also offers names and more.
	 */
	String getId();
}
