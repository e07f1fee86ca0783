package com.zalbetro.sdk.juefengsdk.interf;

/**
 * Handed to JFSDK.verified.
 */
public interface VerifiedListener {
}
