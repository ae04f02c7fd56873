package de.zenvevan.managers;

import android.net.Uri;

import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.data.user.User;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBUser;
import de.zenvevan.services.webservice.managers.WSUser;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.services.webservice.response.UserPinboardProfileResponse;
import de.zenvevan.services.webservice.response.UserResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;

import org.jetbrains.annotations.Nullable;

public class UserManager extends BaseManager {

    private static UserManager sInstance;
    private User mUser;


    private UserManager() {
        mUser = new DBUser().loadUser(PreferencesManager.instance().getUserToken());
    }

    public static UserManager instance() {
        if (sInstance == null)
            sInstance = new UserManager();

        return sInstance;
    }


    public void createUser(final ResponseCallback<?> responseCallback) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<UserResponse>() {

            @Override
            public void processData(UserResponse response) {
                mUser = response.getUser();
                PreferencesManager.instance().setUserToken(mUser.getToken());
                new DBUser().save(mUser);
            }
        });
        wsUser.createUser(new RestCallback<>(responseCallback));
    }

    public
    @Nullable
    User getUser() {
        return mUser;
    }


    public void setUser(User user) {
        mUser = user;
    }


    public void showUser(ResponseCallback<?> responseCallback) {
        loadUserFromDataBase(new DataBaseCallback<UserResponse>(responseCallback) {
            @Override
            protected void processData(UserResponse baseRestResponse) {
                mUser = baseRestResponse.getUser();
            }
        });
        loadUserFromWS(responseCallback, null);
    }

    public void loadUserFromWS(ResponseCallback<?> responseCallback, final GsonVolleyRequest.RequestStatusListener<?> requestStatusListener) {
        final WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<UserResponse>() {
            @Override
            public void processData(UserResponse baseRestResponse) {
                mUser = baseRestResponse.getUser();
                new DBUser().save(mUser);
            }
        });

        wsUser.setRequestStatusListener(requestStatusListener);
        wsUser.showUser(new RestCallback<>(responseCallback));
    }

    public void deleteProfile(ResponseCallback<?> responseCallback) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<UserResponse>() {
            @Override
            public void processData(UserResponse baseRestResponse) {
                mUser = new User(mUser.getToken());
                new DBUser().save(mUser);
                PinboardManager.instance().clearCache();
            }
        });
        wsUser.deleteUserPinboardProfile(new RestCallback<>(responseCallback));
    }

    public void updatePinboardProfile(final PinboardProfile pinboardProfile, Uri picture, ResponseCallback<?> pinboardProfileCallback) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<UserPinboardProfileResponse>() {
            @Override
            public void processData(UserPinboardProfileResponse baseRestResponse) {
                User newUser = mUser.clone();
                newUser.setPinboardProfile(baseRestResponse.getPinboardProfile());

                //TODO check if new pinboardProfile!=null

                new DBUser().save(newUser);

                //TODO check if this is the right place to set the new user

                mUser = newUser;
            }
        });
        wsUser.updateUserPinboardProfile(pinboardProfile, picture, new RestCallback<>(pinboardProfileCallback));
    }

    public void loadUserFromDataBase(DataBaseCallback<UserResponse> dataBaseCallback) {
        DBUser dbUser = new DBUser();
        dbUser.loadUser(PreferencesManager.instance().getUserToken(), dataBaseCallback);
    }


    public void requestExternalUrlForUser(String externalName, ResponseCallback<?> externalUrlResponse) {
        WSUser wsUser = new WSUser();
        wsUser.getUserExternalUrl(externalName, new RestCallback<>(externalUrlResponse));
    }


    public void requestUserPcCaddieLogin(String pcCaddieEmail, String pcCaddiePassword, ResponseCallback<?> pcCaddieUserResponse) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<PCCaddieUserResponse>() {
            @Override
            public void processData(PCCaddieUserResponse baseRestResponse) {
                PreferencesManager.instance().savePCCaddieCredentials(baseRestResponse.getInitVector(),
                        baseRestResponse.getToken());
            }
        });
        wsUser.logOnPcCaddie(pcCaddieEmail, pcCaddiePassword, new RestCallback<>(pcCaddieUserResponse));
    }


    public void requestActivateUser(ResponseCallback<?> userCallback) {
        WSUser wsUser = new WSUser();
        wsUser.activateUser(new RestCallback<>(userCallback));
    }


    public void requestUserLoginProviderLogout(ResponseCallback<?> userCallback, LoginProvider loginProvider) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<UserResponse>() {
            @Override
            public void processData(UserResponse baseRestResponse) {
                mUser = baseRestResponse.getUser();
                new DBUser().save(mUser);
            }
        });
        wsUser.logoutUserFromProvider(new RestCallback<>(userCallback), loginProvider);
    }

    public void clearUser() {
        new DBUser().deleteUser();
        PreferencesManager.instance().setUserToken(null);
        mUser = null;
    }
}
