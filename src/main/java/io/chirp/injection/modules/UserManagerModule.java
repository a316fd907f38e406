/*
 * Supplies the user manager, whose settings live in the SharedPreferences of the Context passed to
 * this module.
 */
package io.chirp.injection.modules;

import android.content.Context;

import dagger.Provides;

import io.chirp.sdk.boundary.SharedPreferencesSettingsStore;
import io.chirp.sdk.user.UserManager;

@dagger.Module(library = true)
public class UserManagerModule {

    private final Context context;

    public UserManagerModule(Context context) {
        this.context = context;
    }

    @Provides
    UserManager provideUserManager() {
        return new UserManager(new SharedPreferencesSettingsStore(context));
    }
}
