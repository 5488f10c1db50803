/*
 * Final checked exception in the NvtkitException family, so it is also a SQLException. Only the
 * no-argument constructor is public, so code outside the class can create it only with no message,
 * SQL state or cause.
 */
package com.tortetec.nvtkit;

public final class NvtkitConnectionException extends NvtkitException {

    /**
     * A fixed serial ID keeps serialized instances compatible when the class is recompiled.
     */
    private static final long serialVersionUID = -1026510870282316051L;


    public NvtkitConnectionException() {
        super();
    }

    /**
     * The private constructors forward each argument combination unchanged to NvtkitException.
     */
    private NvtkitConnectionException(String reason) {
        super(reason);
    }

    private NvtkitConnectionException(String reason, String SQLState) {
        super(reason, SQLState);
    }

    private NvtkitConnectionException(String reason, String SQLState,
                                      int vendorCode) {
        super(reason, SQLState, vendorCode);
    }

    private NvtkitConnectionException(String reason, String SQLState,
                                      int vendorCode, Throwable cause) {
        super(reason, SQLState, vendorCode, cause);
    }

    private NvtkitConnectionException(String reason, String SQLState,
                                      Throwable cause) {
        super(reason, SQLState, cause);
    }

    private NvtkitConnectionException(String reason, Throwable cause) {
        super(reason, cause);
    }

    private NvtkitConnectionException(Throwable cause) {
        super(cause);
    }

}
