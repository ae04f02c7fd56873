/*
 * Variant of GsonVolleyRequest that sends its parameters as a multipart body instead of form
 * encoding. The constructor builds one Apache HttpEntity from the params. getBody and
 * getBodyContentType both read that same entity, so the boundary in the content type matches the
 * boundary written into the body. Response parsing and active-request tracking are inherited
 * unchanged.
 */
package de.zenvevan.services.webservice.volley;

import com.android.volley.AuthFailureError;

import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import timber.log.Timber;

public class MultipartVolleyRequest<T> extends GsonVolleyRequest<BaseRestResponse>
{
    private HttpEntity mHttpEntity;

    public MultipartVolleyRequest(int method, String url, VolleyParams params, Class<BaseRestResponse> responseClass,
                                  RestCallback<BaseRestResponse> listener, RequestProcessor<BaseRestResponse> processor)
    {
        this(method, url, params, responseClass, listener);
        mRequestProcessor = processor;
    }

    public MultipartVolleyRequest(int method, String url, VolleyParams params, Class<BaseRestResponse> responseClass,
                                  RestCallback<BaseRestResponse> listener)
    {
        super(method, url, params, responseClass, listener);

        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        addMultipartParams(params, entityBuilder);
        mHttpEntity = entityBuilder.build();
    }

    public void addMultipartParams(VolleyParams params, MultipartEntityBuilder entityBuilder)
    {
        if(params != null)
        {
            // Multipart parts are added before the text bodies, which fixes their order in the
            // request body. With null params the entity has no parts.
            params.addMultipartParamsOnMultipartEntity(entityBuilder);
            params.addTextBodyOnMultipartEntity(entityBuilder);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try
        {
            // The entity is written out again on every call into a new buffer.
            mHttpEntity.writeTo(byteArrayOutputStream);
        }
        catch(IOException e)
        {
            // On a write failure the error is only logged, and whatever bytes were written so far
            // are returned.
            Timber.e(e.getMessage());
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String getBodyContentType()
    {
        return mHttpEntity.getContentType().getValue();
    }
}
