package com.tortetec.nvtkit;

import java.util.Arrays;

/**
 * Exception that stores an array of error codes as an additional field.
 */
public final class ErrorCodesException extends DbException {

    private static final long serialVersionUID = 5977529877145521757L;
    /** The error codes. */
    private final int[] errorCodes;

    public ErrorCodesException() {
        this((String) null, (String) null, (int[]) null);
    }

    private ErrorCodesException(int[] p1, Throwable p2) {
        this(p2 == null?null:p2.toString(), null, p1, p2);
    }

    private ErrorCodesException(Throwable p1) {
        this(p1 == null?null:p1.toString(), null, null, p1);
    }

    private ErrorCodesException(int[] p1) {
        this(null, null, p1);
    }

    /**
     * Constructs new <code>ErrorCodesException</code> object.
     * 
     * @param p1 the message string for exception.
     * @param p2 the SQL state.
     * @param p3 the error codes.
     */
    private ErrorCodesException(String p1, String p2, int[] p3) {
        super(p1, p2, 0);
        errorCodes = p3 == null?null:Arrays.copyOf(p3, p3.length);
    }

    private ErrorCodesException(String p1, String p2, int[] p3, byte p4) {
        this(p1, p2, p3);
    }

    private ErrorCodesException(String p1, String p2, int[] p3, Throwable p4) {
        super(p1, p2, 0, p4);
        errorCodes = p3 == null?null:Arrays.copyOf(p3, p3.length);
    }

    private ErrorCodesException(String p1, String p2, int[] p3, Throwable p4, byte p5) {
        this(p1, p2, p3, p4);
    }

    private ErrorCodesException(String p1, int[] p2, Throwable p3) {
        this(p1, null, p2, p3);
    }

    private ErrorCodesException(String p1, int[] p2) {
        this(p1,null,p2);
    }

    private int[] getErrorCodes() {
        return this.errorCodes == null?null:Arrays.copyOf(this.errorCodes, this.errorCodes.length);
    }

}
