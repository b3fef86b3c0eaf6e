/*
 * The base for the SDK's Volley requests. The constructor reads the URL, secret key and salt from
 * string resources, and subclasses supply buildParams and buildBody. Volley pulls the body through
 * getBody when it sends the request.
 */
package requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lanbelix.sdk.R;

import java.nio.charset.StandardCharsets;

/**
 * A request to the SDK's backend: the path is joined to the backend address (the terra_api_url
 * setting), and the body is what buildBody encodes from buildParams.
 */
public abstract class ApiRequest extends StringRequest {
    protected final String secretKey;
    protected final String salt;

    public ApiRequest(Context context, String path, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        // When no method is given, the request is a POST.
        this(Request.Method.POST, context, path, listener, errorListener);
    }

    public ApiRequest(int method, Context context, String path, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        // This is plain concatenation, so the URL setting must end with the separator the path
        // needs: a base ending in "/" plus "push/click".
        super(method, context.getString(R.string.terra_api_url) + path, listener, errorListener);
        secretKey = context.getString(R.string.terra_secret_key);
        salt = context.getString(R.string.terra_salt);
    }

    protected abstract String buildParams();

    protected abstract String buildBody();

    @Override
    public String getBodyContentType() {
        // The body is Base64 text, so it is declared as plain UTF-8 text, not JSON.
        return "text/plain; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return buildBody().getBytes(StandardCharsets.UTF_8);
    }
}
