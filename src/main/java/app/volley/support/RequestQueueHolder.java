/*
 * Lazily builds one Volley request queue and returns it on every call. The method is synchronized
 * so two threads cannot build two queues.
 */
package app.volley.support;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole process.
 */
public final class RequestQueueHolder {
    private static RequestQueue queue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (queue == null) {
            // The application context keeps the queue from holding an activity alive, and
            // HurlStack sends requests over HttpURLConnection.
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        }
        return queue;
    }

    private RequestQueueHolder() {
    }
}
