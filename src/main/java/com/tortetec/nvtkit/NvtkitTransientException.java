/*
 * Final exception that extends SQLNonTransientException rather than NvtkitException, so it sits
 * outside that family and a catch of NvtkitException does not see it. Only the no-argument
 * constructor is public.
 */
package com.tortetec.nvtkit;

import java.sql.SQLNonTransientException;

public final class NvtkitTransientException extends SQLNonTransientException {
    /**
     * A fixed serial ID keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = -5852318857474782892L;

    public NvtkitTransientException() {
        super();
    }

    /**
     * Each private constructor forwards its arguments unchanged to SQLNonTransientException.
     */
    private NvtkitTransientException(String reason) {
        super(reason);
    }

    private NvtkitTransientException(String reason, String SQLState) {
        super(reason, SQLState);
    }

    private NvtkitTransientException(String reason, String SQLState,
                                     int vendorCode) {
        super(reason, SQLState, vendorCode);
    }

    private NvtkitTransientException(String reason, String SQLState,
                                     int vendorCode, Throwable cause) {
        super(reason, SQLState, vendorCode, cause);
    }

    private NvtkitTransientException(String reason, String SQLState,
                                     Throwable cause) {
        super(reason, SQLState, cause);
    }

    private NvtkitTransientException(String reason, Throwable cause) {
        super(reason, cause);
    }

    private NvtkitTransientException(Throwable cause) {
        super(cause);
    }
}
