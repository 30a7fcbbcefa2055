/*
 * AuthTask whose getAuthResponse returns whatever the MaaDataSource given at construction returns;
 * mode and core pass unchanged to the AuthTask constructor.
 */
package com.albetor.sdk.test;

import com.albetor.sdk.auth.AuthTask;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.MaaDataSource;
import com.albetor.sdk.service.MaaCore;

public class LocalAuthRunnable extends AuthTask
{
    public static final String tag = null;

    public final MaaDataSource authSource;

    public LocalAuthRunnable(int mode, MaaCore maaCore, MaaDataSource authSource)
    {
        super(mode, maaCore);
        this.authSource = authSource;
    }

    @Override
    public final String getAuthResponse()
    {
        // No null check: a null authSource throws NullPointerException here, not at construction.
        return this.authSource.getAuthResponse();
    }

    static
    {
        Logger.debug("");
    }
}
