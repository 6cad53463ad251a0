/*
 * Single-method check that reports whether a given Bundle is acceptable.
 */
package com.privera.android.horque;

import android.os.Bundle;

public interface BundleValidator
{
	boolean isValid(Bundle bundle);
}
