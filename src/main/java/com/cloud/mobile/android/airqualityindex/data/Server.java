/*
 * Fetches the station list with one blocking HTTP GET and passes the response body, unparsed, to
 * Store.save, replacing the cached copy. The address comes from the server.url system property
 * when it is set, else from URL. Connection errors, timeouts and any status of 300 or above end in
 * an IOException, and then nothing is saved. For the status case, BasicResponseHandler raises
 * HttpResponseException.
 */
package com.cloud.mobile.android.airqualityindex.data;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Server {

    private static final String URL = "http://safar.tropmet.res.in/safar-apps-backend/json/station_list_multi1.php?action=station_list";

    /**
     * System property that, when set, replaces URL, e.g. to point runs and tests at the stand-in
     * server in stubs/.
     */
    public static final String URL_PROPERTY = "server.url";


    public static void pull(Context ctx) throws IOException {
        HttpParams httpParameters = new BasicHttpParams();
        // 300000 ms is five minutes, used both for the connect timeout and for the wait between
        // incoming data.
        int timeoutConnection = 300000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 300000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpResponse response = httpClient.execute(new HttpGet(System.getProperty(URL_PROPERTY, URL)));
        ResponseHandler<String> handler = new BasicResponseHandler();
        String responseString = handler.handleResponse(response);
        Store.save(ctx, responseString);
    }
}
