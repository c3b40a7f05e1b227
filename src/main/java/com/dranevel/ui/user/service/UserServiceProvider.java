package com.dranevel.ui.user.service;

import android.content.Context;

/**
 * Generated-form bean factory of UserDataService. Each call makes a new instance for the context.
 */
public final class UserServiceProvider extends UserDataService {

    private UserServiceProvider(Context context) {
        super(context);
    }

    public static UserServiceProvider getInstance(Context context) {
        return new UserServiceProvider(context);
    }
}
