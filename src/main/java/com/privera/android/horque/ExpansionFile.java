/*
 * Pairs an expansion file's name with the size in bytes it must have on disk; both are fixed at
 * construction.
 */
package com.privera.android.horque;

/**
 * An APK expansion file the engine expects, by name and size in bytes.
 */
public class ExpansionFile
{
	public final String fileName;
	public final long fileSize;
	
	public ExpansionFile(String fileName, long fileSize)
	{
		this.fileName = fileName;
		this.fileSize = fileSize;
	}
}
