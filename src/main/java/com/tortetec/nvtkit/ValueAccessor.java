/*
 * Declares a typed value read and a validity check, both throwing SQLException.
 */
package com.tortetec.nvtkit;

import java.sql.SQLException;

public interface ValueAccessor {
    public <T> T getValue() throws SQLException;
    public boolean isValid() throws SQLException;
}
