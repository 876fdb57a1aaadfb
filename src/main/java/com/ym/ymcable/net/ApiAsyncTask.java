package com.ym.ymcable.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import java.net.SocketTimeoutException;

/**
 * 请求服务器: posts the form parameters to HomeAPI.API_URLS[action] on a background thread and
 * hands the answer to ApiResponseFactory and the listener on the main thread.
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, HttpResponse> {

    /** Status reported for a timeout. */
    public static final int TIMEOUT_ERROR = 600;
    private static final int TIMEOUT = 15000;

    public interface ApiRequestListener {
        void onSuccess(int method, Object obj);

        void onError(int method, int statusCode);
    }

    private final Context mContext;
    private final int mAction;
    private final ApiRequestListener mHandler;
    private final String mParameter;
    private int mStatusCode;

    public ApiAsyncTask(Context context, int action, ApiRequestListener handler, String parameter, int type) {
        mContext = context;
        mAction = action;
        mHandler = handler;
        mParameter = parameter;
    }

    /** The URL of the action; the server address setting (ip, port) replaces the host. */
    String getUrl() {
        String url = HomeAPI.API_URLS[mAction];
        SharePreferenceUtil ipPort = new SharePreferenceUtil(mContext, Constants.IP_PORT);
        if (!TextUtils.isEmpty(ipPort.getIp())) {
            url = "http://" + ipPort.getIp() + ":" + ipPort.getPort() + "/"
                    + url.substring(HomeAPI.API_HOST_JAVA.length());
        }
        return url;
    }

    @Override
    protected HttpResponse doInBackground(Void... params) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
        try {
            HttpPost post = new HttpPost(getUrl());
            StringEntity entity = new StringEntity(mParameter, "UTF-8");
            entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            mStatusCode = response.getStatusLine().getStatusCode();
            if (mStatusCode != 200) {
                return null;
            }
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        } catch (ConnectTimeoutException | SocketTimeoutException e) {
            mStatusCode = TIMEOUT_ERROR;
        } catch (Exception e) {
            Utils.D("request " + mAction + " failed: " + e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * The answer is parsed here, on the main thread, right before the listener is called: the
     * status flags that ApiResponseFactory sets on HomeAPI are read by the listener, and another
     * request's answer must not change them in between.
     */
    @Override
    protected void onPostExecute(HttpResponse response) {
        if (mHandler == null) {
            return;
        }
        Object result = null;
        if (response != null) {
            try {
                result = ApiResponseFactory.getResponse(mContext, mAction, response);
            } catch (Exception e) {
                Utils.D("answer " + mAction + " unreadable: " + e);
            }
        }
        if (result == null) {
            mHandler.onError(mAction, mStatusCode);
        } else {
            mHandler.onSuccess(mAction, result);
        }
    }
}
