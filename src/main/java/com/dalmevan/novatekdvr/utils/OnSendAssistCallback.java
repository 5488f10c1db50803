/*
 * Receives the device code string and its parsed result when judgeLegalDevice finishes, on the
 * main thread.
 */
package com.dalmevan.novatekdvr.utils;

import com.tortetec.util.ParseResult;

public interface OnSendAssistCallback {
    void onCallback(String mycode, ParseResult parseResult);
}
