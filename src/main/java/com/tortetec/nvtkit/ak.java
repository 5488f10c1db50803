package com.tortetec.nvtkit;

import com.tortetec.util.ParseResult;

/**
 * The reply parser under its short name: b(xml) is DeviceLink.parseResult (null-safe).
 */
public class ak {
    public static ParseResult b(String xml) {
        return DeviceLink.parseResult(xml);
    }
}
