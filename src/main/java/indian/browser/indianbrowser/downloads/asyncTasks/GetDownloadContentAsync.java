/*
 * Sends a GET request to the url in the first parameter on a background thread and gathers
 * selected response headers into a DownloadHeaderValues. onPostExecute logs that object field by
 * field. A non-200 reply, a malformed url or an I/O error is logged and yields null. Callers must
 * pass at least five strings (url, user agent, content disposition, mime type and file name),
 * because indexes 0 to 4 are all read from the array.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import indian.browser.indianbrowser.downloads.entity.DownloadHeaderValues;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class GetDownloadContentAsync extends AsyncTask<String, Void, DownloadHeaderValues> {


    @Override
    protected DownloadHeaderValues doInBackground(String... strings) {
        Log.e("url", strings[0]);
        DownloadHeaderValues downloadHeaderValues = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();


            // Timeout for reading InputStream set to 10 seconds.
            connection.setReadTimeout(10000);
            // The connect timeout is 15 s; together with the 10 s read timeout above, a stalled
            // server surfaces as an IOException subclass and ends in a null result.
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            // Open communications link (network traffic occurs here).
            connection.connect();
            // getResponseCode waits for the status line; only 200 passes the check below.
            int responseCode = connection.getResponseCode();
            Log.e("response code  ", String.valueOf(responseCode));
            // Any other code, such as 206 or 404, is turned into an IOException that the last
            // catch handles, so the result stays null.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("Got response code " + responseCode);
            }

            //retriev content values
            String content_length = connection.getHeaderField("Content-Length");

            String content_disposition = connection.getHeaderField("Content-Disposition");

            String content_type = connection.getHeaderField("Content-Type");

            String date = connection.getHeaderField("Date");

            String from = connection.getHeaderField("From");

            String user_agent = connection.getHeaderField("User-Agent");

            String connection_ = connection.getHeaderField("Connection");

            String content_encoding = connection.getHeaderField("Content-Encoding");

            String content_language = connection.getHeaderField("Content-Language");

            String content_location = connection.getHeaderField("Content-Location");

            String content_range = connection.getHeaderField("Content-Range");

            //retriev content param
            String downloadUrl = strings[0];
            String userAgent = strings[1];
            String contentDisposition = strings[2];
            String mimetype = strings[3];
            String url_file_name = strings[4];

            // The constructor takes the headers positionally in this order, so reordering the
            // arguments would store values in the wrong fields.
            downloadHeaderValues = new DownloadHeaderValues(content_length, content_disposition, content_type, date,
                    from, user_agent, connection_, content_encoding, content_language, content_location, content_range);


        } catch (MalformedURLException e) {
            // MalformedURLException and ProtocolException are subclasses of IOException, so their
            // catch blocks must come before the IOException one or the code would not compile.
            Log.e("MalformedURLException ", e.getMessage());
            e.printStackTrace();
        } catch (ProtocolException e) {
            Log.e("ProtocolException ", e.getMessage());
            e.printStackTrace();
        }  catch (IOException e) {
            Log.e("IOException ", e.getMessage());
            e.printStackTrace();
        }

        // Still null here if any of the three catches ran.
        return downloadHeaderValues;
    }

    @Override
    protected void onPostExecute(DownloadHeaderValues downloadHeaderValues) {
        // The + "" turns a missing header's null into the text "null" in the log.
        if (downloadHeaderValues != null) {
            Log.e("content_length    ", downloadHeaderValues.getContent_length() + "");
            Log.e("content_disposition    ", downloadHeaderValues.getContent_disposition() + "");
            Log.e("content_type  ", downloadHeaderValues.getContent_type() + "");
            Log.e("date   ", downloadHeaderValues.getDate() + "");
            Log.e("from   ", downloadHeaderValues.getFrom() + "");
            Log.e("user_agent   ", downloadHeaderValues.getUser_agent() + "");
            Log.e("connection  ", downloadHeaderValues.getConnection() + "");
            Log.e("content_encoding  ", downloadHeaderValues.getContent_encoding() + "");
            Log.e("content_language  ", downloadHeaderValues.getContent_language() + "");
            Log.e("content_location  ", downloadHeaderValues.getContent_location() + "");
            Log.e("content_range  ", downloadHeaderValues.getContent_range() + "");
        } else {
            Log.e("GetDownloadContentAsync", "downloadHeaderValues null");



        }
    }
}
