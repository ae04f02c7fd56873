/*
 * Persists, loads and clears the signed-in user record and its login providers with ActiveAndroid.
 * save writes the user's related records, the user row and a fresh set of login provider rows in
 * one transaction. loadUser reads a user by token and reattaches its providers, and its second
 * form hands the result to a callback. deleteUser empties both tables.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.data.user.User;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.UserResponse;

import java.util.ArrayList;

public class DBUser extends DBBaseManager {

    public void save(User user) {
        if (user != null) {
            ActiveAndroid.beginTransaction();
            try {
                // The related records are saved before the user row so that the user row can
                // reference their ids.
                user.getPinboardProfile().save();
                user.getLoginConfiguration().save();
                user.getAccount().save();
                user.save();

                // Every stored login provider row is removed, not only this user's, before the
                // current list is written back.
                new Delete().from(LoginProvider.class).execute();
                saveLoginProviders(user, user.getLoginProviders());

                // Without this mark, endTransaction in the finally block rolls back every write
                // above.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    private void saveLoginProviders(User forUser, ArrayList<LoginProvider> loginProviders) {
        if (loginProviders != null) {
            for (LoginProvider loginProvider : loginProviders) {
                loginProvider.setUser(forUser);
                loginProvider.save();
            }
        }
    }

    public User loadUser(String token) {
        User user = new Select().from(User.class).where("token=" + quoteString(token)).executeSingle();

        if (user != null) {
            // Providers are found through their fk_user column, which points at this user's id.
            user.setLoginProviders(user.getManyFrom(LoginProvider.class, "fk_user"));
        }

        return user;
    }

    public void loadUser(String token, DataBaseCallback<UserResponse> dataBaseCallback) {
        User user = loadUser(token);
        UserResponse directoryRestResponse = new UserResponse();
        directoryRestResponse.setUser(user);

        dataBaseCallback.deliverResponseOnMainThread(directoryRestResponse);
    }

    public void deleteUser() {
        new Delete().from(LoginProvider.class).execute();
        new Delete().from(User.class).execute();
    }
}
