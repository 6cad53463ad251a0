package com.privera.android.horque;

/**
 * The outcome of a billing call, handed to the transaction callbacks.
 */
public class BillingResult
{
}
