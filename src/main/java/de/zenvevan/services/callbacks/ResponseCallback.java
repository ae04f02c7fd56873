package de.zenvevan.services.callbacks;

import de.zenvevan.services.webservice.response.BaseRestResponse;

/**
 * Base for request callbacks. The mShouldNotify flag lets a caller cancel delivery without
 * removing the callback.
 */
public abstract class ResponseCallback<T extends BaseRestResponse> {

    public enum CustomErrorType{
        ErrorPinboardRegistrationRequired, ErrorPinboardBlockedUser, ErrorInvalidUser, ErrorMessage }

    protected CallbackType mCallbackType;
    /**
     * Set to true in the public constructor. The private no-arg constructor leaves it null, and
     * isShouldNotify would then fail when unboxing it.
     */
    protected Boolean                mShouldNotify;

    public CallbackType getCallbackType(){
        return mCallbackType;
    }

    private ResponseCallback(){}

    /**
     * Synchronized because the flag is written and read from different threads, such as the UI
     * thread and the response delivery thread.
     */
    public synchronized void setShouldNotify(boolean shouldNotify){
        mShouldNotify = shouldNotify;
    }

    public synchronized boolean isShouldNotify(){
        return  mShouldNotify;
    }

    public ResponseCallback(CallbackType requestType){
        mShouldNotify = true;
        mCallbackType = requestType;
    }

    /**
     * Method executed when the service returns an error.
     * The data is available on the errorResponse parameter.
     * This method executes on main thread.
     *
     * @param errorResponse The response with the detailed error information
     */
    public abstract void onError(T errorResponse, CustomErrorType errorType);

    /**
     * Method executed when the service returns a successful response
     * The data is available on the successResponse parameter.
     * This method executes on main thread.
     *
     * @param successResponse The valid response with the data from the service.
     */
    public abstract void onSuccess(T successResponse);

    /**
     * Called when no parsed server response exists, for example on a connectivity error. It
     * receives only a message.
     */
    public abstract void onFailure(String errorMessage);

}
