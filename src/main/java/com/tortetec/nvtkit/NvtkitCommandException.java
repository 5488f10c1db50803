/*
 * Final checked exception in the NvtkitException family, so it is also a SQLException. Only the
 * no-argument constructor is public, so outside code can create it only without a message, SQL
 * state or cause.
 */
package com.tortetec.nvtkit;

public final class NvtkitCommandException extends NvtkitException {
    /**
     * A fixed serial ID keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = 8033405298774849169L;

    public NvtkitCommandException() {
        super();
    }

    /**
     * Each private constructor passes its arguments unchanged to the matching NvtkitException
     * constructor.
     */
    private NvtkitCommandException(String reason) {
        super(reason);
    }

    private NvtkitCommandException(String reason, String SQLState) {
        super(reason, SQLState);
    }

    private NvtkitCommandException(String reason, String SQLState,
                                   int vendorCode) {
        super(reason, SQLState, vendorCode);
    }

    private NvtkitCommandException(String reason, String SQLState,
                                   int vendorCode, Throwable cause) {
        super(reason, SQLState, vendorCode, cause);
    }

    private NvtkitCommandException(String reason, String SQLState, Throwable cause) {
        super(reason, SQLState, cause);
    }

    private NvtkitCommandException(String reason, Throwable cause) {
        super(reason, cause);
    }

    private NvtkitCommandException(Throwable cause) {
        super(cause);
    }

}
