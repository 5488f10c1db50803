/*
 * Final checked exception in the NvtkitException family, so it is also a SQLException. Only its
 * no-argument constructor is public, so outside code creates it with no message, SQL state or
 * cause.
 */
package com.tortetec.nvtkit;

public final class NvtkitStreamException extends NvtkitException {

    /**
     * A fixed serial ID keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = -64105250450891498L;


    public NvtkitStreamException() {
        super();
    }

    /**
     * The private constructors pass their arguments unchanged to NvtkitException.
     */
    private NvtkitStreamException(String reason) {
        super(reason);
    }

    private NvtkitStreamException(String reason, String SQLState) {
        super(reason, SQLState);
    }

    private NvtkitStreamException(String reason, String SQLState,
                                  int vendorCode) {
        super(reason, SQLState, vendorCode);
    }

    private NvtkitStreamException(String reason, String SQLState,
                                  int vendorCode, Throwable cause) {
        super(reason, SQLState, vendorCode, cause);
    }

    private NvtkitStreamException(String reason, String SQLState,
                                  Throwable cause) {
        super(reason, SQLState, cause);
    }

    private NvtkitStreamException(String reason, Throwable cause) {
        super(reason, cause);
    }

    private NvtkitStreamException(Throwable cause) {
        super(cause);
    }
}
