/*
 * Fetches text over HTTPS as a background AsyncTask. doInBackground tries the given URLs in order
 * and returns the body of the first one that answers HTTP 200, read by getContentAsString. A
 * non-200 reply moves on to the next URL. Any exception stops the loop and returns a fixed
 * JSON-like error message. If no URL succeeds, or none is given, the result is null.
 */
package de.priveTro.truthordare.Service;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AsyncRESTConsumer extends AsyncTask<URL, Integer, String>  {
    @Override
    protected String doInBackground(URL... urls) {
        for (URL url : urls) {
            HttpsURLConnection oConn;
            try {
                oConn = (HttpsURLConnection) url.openConnection();

                // Only a 200 status is read; redirects or other codes fall through to the next
                // URL.
                if (oConn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    return getContentAsString(new InputStreamReader((InputStream) oConn.getContent()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "{'content':'An unexpected error occoured. Please check your internet connection'}";
            }
        }
        return null;
    }

    // Reads the whole response into a single string
    String getContentAsString(InputStreamReader oIO) {
        BufferedReader oBuff = null;
        StringBuilder sb;
        try {
            sb = new StringBuilder();
            String inputLine;
            oBuff = new BufferedReader(oIO);

            // readLine drops line terminators, so a two-line body "a" and "b" comes back as "ab".
            while ((inputLine = oBuff.readLine()) != null) {
                sb.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns an error message instead of partial content.
            return "{'content':'An unexpected error occoured. Please contact the Developers of this App (support@app-developer.example).'}";
        } finally {
            // The reader is closed on both the success and failure paths.
            if (oBuff != null) {
                try {
                    oBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
