/*
 * Passes a server response to a ResponseCallback on the main thread. On success, the subclass's
 * processData runs on the calling thread first, and onSuccess is then posted to the UI thread. On
 * error, onError is posted with the ErrorMessage type and no processing.
 */
package de.zenvevan.services.callbacks;

import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.Utils;

public abstract class DataBaseCallback<T extends BaseRestResponse> {

    protected ResponseCallback<BaseRestResponse> mResponseCallback;

    public DataBaseCallback(ResponseCallback responseCallback){
        mResponseCallback = responseCallback;
    }

    public void deliverResponseOnMainThread(final T baseRestResponse) {
        // Verify and save into the database the server data for the specific responses
        processData(baseRestResponse);
        Utils.runOnUIThread(new Runnable() {
            @Override public void run() {
                // Checked when the posted task runs, so a callback silenced after posting gets no
                // onSuccess.
                if (mResponseCallback.isShouldNotify()){
                    mResponseCallback.onSuccess(baseRestResponse);
                }
            }
        });
    }

    protected abstract void processData(T restResponse);

    public void deliverResponseErrorOnMainThread(final T baseRestResponse) {
        // Checked before posting, so clearing the flag after this point does not stop the posted
        // onError.
        if(mResponseCallback.isShouldNotify()) {
            //Delivers the response on main thread
            Utils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mResponseCallback.onError(baseRestResponse, ResponseCallback.CustomErrorType.ErrorMessage);
                }
            });
        }
    }


}
