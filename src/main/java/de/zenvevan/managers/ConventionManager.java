/*
 * Keeps the user's convention list and the chosen convention in memory as one shared object, and
 * keeps that list in step with a local database and a web service. Sign-in and sign-out go to the
 * service. The sign-out processor also deletes the convention and its activities from the
 * database. loadUserConventions starts a database read and then a web request without waiting
 * between them. Both write mConventions, so the later result decides the in-memory list.
 * clearCache removes the database rows, the cached request entries and the in-memory list.
 */
package de.zenvevan.managers;

import de.zenvevan.data.Convention;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBActivities;
import de.zenvevan.services.database.managers.DBConvention;
import de.zenvevan.services.webservice.managers.WSConvention;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;

public class ConventionManager extends BaseManager {
    
    /**
     * Created lazily by instance(), and nothing here sets it back to null, so every caller shares
     * one object for the life of the class.
     */
    private static ConventionManager sInstance = null;
    private String mConventionCode;
    private Convention mSelectedConvention;
    /**
     * Stays null until a database or web load delivers a list, and becomes null again after
     * clearCache, so callers of getConventions must handle null.
     */
    private ArrayList<Convention> mConventions = null;
    
    public static ConventionManager instance() {
        if (sInstance == null) {
            sInstance = new ConventionManager();
        }
        return sInstance;
    }
    
    /**
     * No request processor is set here, so nothing is written to the database; the result reaches
     * the caller only through the RestCallback wrapper.
     */
    public void signInToConvention(final String conventionCode, ResponseCallback<?> responseCallback) {
        mConventionCode = conventionCode;
        WSConvention wsConvention = new WSConvention();
        wsConvention.signInToConvention(conventionCode, new RestCallback<ConventionRestResponse>(responseCallback));
    }
    
    public void signOutConvention(final String conventionCode, ResponseCallback<?> responseCallback) {
        mConventionCode = conventionCode;
        WSConvention wsConvention = new WSConvention();
        // The processor is handed the parsed sign-out response and removes the local convention
        // rows and their activities; conventionCode is final so this anonymous class can capture
        // it.
        wsConvention.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<ConventionRestResponse>() {
            @Override
            public void processData(ConventionRestResponse response) {
                new DBConvention().removeConvention(conventionCode);
                new DBActivities().removeConventionActivities(conventionCode);
            }
        });
        wsConvention.signOutConvention(conventionCode, new RestCallback<ConventionRestResponse>(responseCallback));
    }
    
    public void loadUserConventions(ResponseCallback<?> responseCallback) {
        DBConvention dbConvention = new DBConvention();
        dbConvention.getUserConventions(new DataBaseCallback<ConventionRestResponse>(responseCallback) {
            @Override
            protected void processData(ConventionRestResponse baseRestResponse) {
                mConventions = baseRestResponse.getConventionsArray();
            }
        });
        // Issued straight after the database read is started, so the two results may arrive in
        // either order; whichever arrives last overwrites mConventions.
        loadUserConventionFromWebService(responseCallback);
    }
    
    public void loadUserConventionFromWebService(ResponseCallback<?> responseCallback) {
        WSConvention wsConvention = new WSConvention();
        wsConvention.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<ConventionRestResponse>() {
            @Override
            public void processData(ConventionRestResponse response) {
                mConventions = response.getConventionsArray();
                // Cached activities requests are dropped so the next activities request is sent to
                // the service again rather than answered from the cache.
                VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_ACTIVITIES);
                // Persisting the fresh list means the database read in a later loadUserConventions
                // returns it before the web call completes.
                new DBConvention().saveConventionsList(mConventions);
            }
        });
        wsConvention.getUserConventions(new RestCallback<ConventionRestResponse>(responseCallback));
    }
    
    public ArrayList<Convention> getConventions() {
        return mConventions;
    }
    
    public void setConventions(ArrayList<Convention> conventions) {
        mConventions = conventions;
    }
    
    public Convention getSelectedConvention() {
        return mSelectedConvention;
    }
    
    public void setSelectedConvention(Convention selectedConvention) {
        mSelectedConvention = selectedConvention;
    }
    
    public void clearCache() {
        new DBConvention().deleteConventions();
        clearVolleyRequestsCache();
        mConventions = null;
    }
    
    public void clearVolleyRequestsCache() {
        // Both keys are cleared, so neither the convention list nor the activities request can be
        // answered from cache afterwards.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_USER);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_ACTIVITIES);
    }
}
