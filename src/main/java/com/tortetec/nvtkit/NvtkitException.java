/*
 * Checked base class for the command, connection and stream exceptions, so catching it also
 * catches those three. Each of its eight public constructors forwards the same arguments to the
 * matching SQLException constructor.
 */
package com.tortetec.nvtkit;

import java.sql.SQLException;

public class NvtkitException extends SQLException {

    /**
     * A fixed serial ID, separate from each subclass's own ID.
     */
    private static final long serialVersionUID = -9104382843534716547L;

    public NvtkitException() {
        super();
    }

    public NvtkitException(String reason) {
        super(reason);
    }

    public NvtkitException(String reason, String SQLState) {
        super(reason, SQLState);
    }

    public NvtkitException(String reason, String SQLState,
             int vendorCode) {
        super(reason, SQLState, vendorCode);
    }

    public NvtkitException(String reason, String SQLState,
             int vendorCode, Throwable cause) {
        super(reason, SQLState, vendorCode, cause);
    }

    public NvtkitException(String reason, String SQLState,
             Throwable cause) {
        super(reason, SQLState, cause);
    }

    public NvtkitException(String reason, Throwable cause) {
        super(reason, cause);
    }

    public NvtkitException(Throwable cause) {
        super(cause);
    }
}
