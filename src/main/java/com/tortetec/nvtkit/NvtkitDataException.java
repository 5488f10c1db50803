/*
 * Final SQLException subclass that does not extend NvtkitException, unlike the command, connection
 * and stream exceptions. A catch of NvtkitException therefore does not catch it.
 */
package com.tortetec.nvtkit;

import java.sql.SQLException;

public final class NvtkitDataException extends SQLException {

    /**
     * A fixed serial ID keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = -4144386502923131579L;


    public NvtkitDataException() {
        super();
    }

    /**
     * Every constructor except the no-argument one is private, and each passes its arguments
     * straight to SQLException.
     */
    private NvtkitDataException(String reason) {
        super(reason);
    }

    private NvtkitDataException(String reason, String SQLState) {
        super(reason, SQLState);
    }

    private NvtkitDataException(String reason, String SQLState,
                                int vendorCode) {
        super(reason, SQLState, vendorCode);
    }

    private NvtkitDataException(String reason, String SQLState,
                                int vendorCode, Throwable cause) {
        super(reason, SQLState, vendorCode, cause);
    }

    private NvtkitDataException(String reason, String SQLState,
                                Throwable cause) {
        super(reason, SQLState, cause);
    }

    private NvtkitDataException(String reason, Throwable cause) {
        super(reason, cause);
    }

    private NvtkitDataException(Throwable cause) {
        super(cause);
    }

}
