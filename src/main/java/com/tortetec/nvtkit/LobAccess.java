/*
 * Declares a contract for a stored binary value: reading it as bytes or as an ASCII or binary
 * stream, querying length, position, fetch size, type code and limit, writing through an output
 * stream, flushing and releasing, each able to throw DbException.
 */
package com.tortetec.nvtkit;

import java.io.InputStream;
import java.io.OutputStream;

public interface LobAccess {
    public byte[] getBytes() throws DbException;
    public int getFetchSize() throws DbException;
    public int getTypeCode() throws DbException;
    public InputStream getAsciiStream() throws DbException;
    public InputStream getBinaryStream() throws DbException;
    public long getLength() throws DbException;
    public OutputStream getBinaryOutputStream() throws DbException;
    public void release() throws DbException;
    public long getMaxLength() throws DbException;
    public long getPosition() throws DbException;
    public void flushBuffer() throws DbException;
}
