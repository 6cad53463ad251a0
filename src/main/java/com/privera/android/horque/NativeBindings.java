/*
 * Declares the engine's native entry points; they have no Java body and resolve only after the
 * native library is loaded.
 */
package com.privera.android.horque;

/**
 * Calls into the native engine (libhorque.so, loaded by HorqueApplication).
 */
public class NativeBindings
{
	public static native void SendNativeMessage(String message, Object... args);
	
	public static native String GetThirdpartyId(String name);
	
	public static native void PostNativeResult(boolean result);
}
