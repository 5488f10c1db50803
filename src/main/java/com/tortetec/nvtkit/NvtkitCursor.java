/*
 * Declares cursor and session operations, from row navigation and row edits to transaction, lock
 * and connection control. Each takes no arguments, returns nothing, and can report failure only by
 * throwing DbException.
 */
package com.tortetec.nvtkit;

public interface NvtkitCursor {


    /**
     * Because every method returns void, a caller learns position or state only from the
     * implementing object, never from these calls.
     */
    void close() throws DbException;

    void next() throws DbException;

    void beforeFirst() throws DbException;

    void afterLast() throws DbException;

    void first() throws DbException;

    void last() throws DbException;

    void cancelRowUpdates() throws DbException;

    void insertRow() throws DbException;

    void updateRow() throws DbException;

    void deleteRow() throws DbException;

    void refreshRow() throws DbException;

    void moveToInsertRow() throws DbException;

    void moveToCurrentRow() throws DbException;

    void clearWarnings() throws DbException;

    void rollback() throws DbException;

    void commit() throws DbException;

    void reset() throws DbException;

    void flush() throws DbException;

    void unlock() throws DbException;

    void lock() throws DbException;

    void start() throws DbException;

    void stop() throws DbException;

    void pause() throws DbException;

    void resume() throws DbException;

    void open() throws DbException;

    void connect() throws DbException;

    void disconnect() throws DbException;

}
