/*
 * Declares four error reasons, from unknown to a truncated value.
 */
package com.tortetec.nvtkit;

public enum ErrorReason {
    REASON_UNKNOWN,
    REASON_UNKNOWN_PROPERTY,
    REASON_VALUE_INVALID,
    REASON_VALUE_TRUNCATED
}
