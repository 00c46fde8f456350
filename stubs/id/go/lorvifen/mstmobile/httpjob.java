// Stand-in for the HttpJob library module, on java.net.HttpURLConnection. The request goes out on a
// worker thread after the caller's current code returns, so headers set after _download or
// _poststring apply; jobdone is raised on the main thread. A URL that names no host goes to the
// server given by the system property mstmobile.server.
package id.go.lorvifen.mstmobile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;

public class httpjob {
    public boolean _success;
    public Response _response = new Response();
    private BA ba;
    private String body;
    private final Request request = new Request();

    public static class Request {
        final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        String method, url, contentType;

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    public static class Response {
        int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * name and target are ignored here; the library keeps name as the job's name and raises
     * jobdone in target.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        return "";
    }

    public String _download(String link) {
        return send("GET", link, null);
    }

    public String _poststring(String link, String text) {
        return send("POST", link, text);
    }

    public Request _getrequest() {
        return request;
    }

    public String _getstring() {
        return body;
    }

    /**
     * Does nothing here; the library's Release deletes the job's temporary response file.
     */
    public String _release() {
        return "";
    }

    private String send(String method, String link, final String text) {
        request.method = method;
        request.url = link;
        BA.handler.post(new Runnable() {
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        execute(text);
                    }
                }, "httpjob").start();
            }
        });
        return "";
    }

    private void execute(String text) {
        try {
            URL url = new URL(new URL(System.getProperty("mstmobile.server", "http://127.0.0.1:8080/")), request.url);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod(request.method);
            for (java.util.Map.Entry<String, String> h : request.headers.entrySet())
                c.setRequestProperty(h.getKey(), h.getValue());
            if (text != null) {
                c.setDoOutput(true);
                if (request.contentType != null)
                    c.setRequestProperty("Content-Type", request.contentType);
                OutputStream out = c.getOutputStream();
                out.write(text.getBytes("UTF-8"));
                out.close();
            }
            _response.statusCode = c.getResponseCode();
            InputStream in = _response.statusCode < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0;)
                bytes.write(buf, 0, n);
            body = bytes.toString("UTF-8");
            _success = _response.statusCode < 300;
        } catch (Exception e) {
            _success = false;
        }
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(httpjob.this, "jobdone", httpjob.this);
            }
        });
    }
}
