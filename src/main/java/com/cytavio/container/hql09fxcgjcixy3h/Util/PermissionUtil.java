package com.cytavio.container.hql09fxcgjcixy3h.Util;

/**
 * Request codes of the runtime permissions the app asks for.
 */
public class PermissionUtil {
    public static final int FILE_RW_PERMISSION_REQUEST = 1998;
}
