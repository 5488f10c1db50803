/*
 * Declares no-argument getters that return one value as a chosen primitive, text, number, date or
 * time type, stream, URL or wrapper object. Every getter can report failure only by throwing
 * DbException.
 */
package com.tortetec.nvtkit;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public interface NvtkitResultGetter {
    LobValue getRef() throws DbException;

    String getString() throws DbException;

    boolean getBoolean() throws DbException;

    byte getByte() throws DbException;

    short getShort() throws DbException;

    int getInt() throws DbException;

    long getLong() throws DbException;

    float getFloat() throws DbException;

    double getDouble() throws DbException;

    BigDecimal getBigDecimal() throws DbException;

    /**
     * The brackets after the parameter list make the return type byte[]. This older array syntax
     * means the same as byte[] getBytes().
     */
    byte getBytes()[] throws DbException;

    Date getDate() throws DbException;

    Time getTime() throws DbException;

    Timestamp getTimestamp() throws DbException;

    Reader getCharacterStream() throws DbException;

    InputStream getAsciiStream() throws DbException;

    InputStream getBinaryStream() throws DbException;

    /**
     * getObject returns the value untyped, while the other getters each fix one result type.
     */
    Object getObject() throws DbException;

    LobValue getBlob() throws DbException;

    LobValue getClob() throws DbException;

    LobValue getArray() throws DbException;

    LobValue getRowId() throws DbException;

    boolean wasNull() throws DbException;

    URL getURL() throws DbException;

    ObjectRef getSQLXML() throws DbException;

    String getNString() throws DbException;

    LobValue getNClob() throws DbException;
}
