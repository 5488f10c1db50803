/*
 * Named permission that relies on BasicPermission's name matching, so that for example "a.*"
 * implies "a.b". Only the name-only constructor is public.
 */
package com.tortetec.nvtkit;

import java.security.BasicPermission;

public final class NvtkitPermission extends BasicPermission {

    private static final long serialVersionUID = -1439323187199563495L;

    public NvtkitPermission(String name) {
        super(name);
    }

    private NvtkitPermission(String name, String actions) {
        super(name, actions);
    }
}
