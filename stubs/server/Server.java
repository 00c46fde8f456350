// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's JSON
// requests from the users, events, participants and sessions in data.json beside it. Sign-ins,
// check-ins, absences and cleared device logins are kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Server {
    private final HttpServer http;
    /** What it serves; a test may change it. */
    public final JSONObject data;
    /** Session id to the user's username. */
    private final HashMap<String, String> sessions = new HashMap<String, String>();
    /** Records as "event/participant/session". */
    public final Set<String> checkins = new HashSet<String>(), absences = new HashSet<String>();
    /** Participants whose device login has been cleared. */
    public final Set<String> clearedLogins = new HashSet<String>();

    /** Starts on 127.0.0.1 at port (0: any free port). */
    public Server(int port) throws IOException, JSONException {
        InputStream in = Server.class.getResourceAsStream("data.json");
        data = new JSONObject(read(in));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private void handle(HttpExchange x) throws IOException {
        String reply;
        try {
            String body = read(x.getRequestBody());
            reply = answer(x.getRequestURI().getPath(), body.isEmpty() ? new JSONObject() : new JSONObject(body), session(x)).toString();
        } catch (JSONException e) {
            reply = "{\"status\":\"fail\",\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(200, bytes.length);
        OutputStream out = x.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The value of the request's first cookie. */
    private static String session(HttpExchange x) {
        String cookie = x.getRequestHeaders().getFirst("Cookie");
        if (cookie == null)
            return "";
        String first = cookie.split(";")[0];
        return first.substring(first.indexOf('=') + 1).trim();
    }

    private static JSONObject reply(String status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static JSONObject find(JSONArray list, String key, Object value) throws JSONException {
        for (int i = 0; i < list.length(); i++)
            if (String.valueOf(list.getJSONObject(i).get(key)).equals(String.valueOf(value)))
                return list.getJSONObject(i);
        return null;
    }

    private static boolean has(JSONArray list, Object value) throws JSONException {
        for (int i = 0; i < list.length(); i++)
            if (String.valueOf(list.get(i)).equals(String.valueOf(value)))
                return true;
        return false;
    }

    private JSONObject answer(String path, JSONObject req, String sid) throws JSONException {
        if (path.equals("/login")) {
            JSONObject u = find(data.getJSONArray("users"), "username", req.optString("username"));
            if (u == null || !u.getString("password").equals(req.optString("password")))
                return reply("fail", "Username atau password salah");
            String id = UUID.randomUUID().toString();
            synchronized (sessions) {
                sessions.put(id, u.getString("username"));
            }
            return new JSONObject().put("status", "ok").put("session_id", id).put("user", u.getString("nama"))
                    .put("instansi", u.getString("instansi")).put("group", u.getString("group"));
        }
        if (path.equals("/getversion"))
            return new JSONObject().put("version", data.getInt("version"));
        boolean signedIn;
        synchronized (sessions) {
            signedIn = sessions.containsKey(sid);
        }
        if (path.equals("/checklogin"))
            return new JSONObject().put("loggedin", signedIn);
        if (!signedIn)
            return path.equals("/checkevent") ? new JSONObject().put("status", "expired") : reply("fail", "Sesi login berakhir");
        if (path.equals("/events")) {
            JSONArray events = new JSONArray();
            JSONArray all = data.getJSONArray("events");
            for (int i = 0; i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i);
                if (e.getBoolean("open"))
                    events.put(new JSONObject().put("id", e.get("id")).put("nama_event", e.get("nama_event")).put("nama_lokasi", e.get("nama_lokasi")));
            }
            return new JSONObject().put("status", "ok").put("events", events);
        }
        JSONObject event = find(data.getJSONArray("events"), "id", req.opt("idevent"));
        if (path.equals("/checkevent"))
            return new JSONObject().put("status", event != null && event.getBoolean("open") ? "" : "fail");
        if (event == null || !event.getBoolean("open"))
            return reply("fail", "Event tidak ditemukan");
        if (path.equals("/getsesi")) {
            JSONArray sesis = new JSONArray();
            for (int i = 0; i < event.getJSONArray("sesi").length(); i++)
                sesis.put(new JSONObject().put("sesi", event.getJSONArray("sesi").get(i)));
            return new JSONObject().put("status", "ok").put("sesis", sesis);
        }
        JSONObject p = find(data.getJSONArray("peserta"), path.equals("/findp") ? "nip" : "id", req.opt(path.equals("/findp") ? "nip" : "id"));
        if (p == null || !has(p.getJSONArray("events"), event.get("id")))
            return reply("fail", "Peserta tidak terdaftar pada event ini");
        if (path.equals("/findp")) {
            JSONObject d = new JSONObject();
            for (String k : new String[] {"id", "nip", "nama", "tmpt_lahir", "tgl_lahir", "instansi", "unit_kerja_induk", "jabatan"})
                d.put(k, p.get(k));
            return new JSONObject().put("status", "ok").put("data", d);
        }
        synchronized (this) {
            return record(path, req, event.get("id") + "/" + p.get("id"), String.valueOf(p.get("id")), p.getString("device"));
        }
    }

    private JSONObject record(String path, JSONObject req, String who, String id, String device) throws JSONException {
        String key = who + "/" + req.opt("sesi");
        if (path.equals("/checkin")) {
            if (checkins.contains(key))
                return reply("fail", "Peserta sudah check in pada sesi ini");
            if (absences.contains(key))
                return reply("fail", "Peserta sudah ditandai tidak hadir pada sesi ini");
            checkins.add(key);
            return reply("ok", "Check in berhasil");
        }
        if (path.equals("/tidakhadir")) {
            if (req.optString("aksi").equals("tidak hadir") && checkins.contains(key))
                return reply("confirm", "Peserta sudah check in pada sesi ini. Reset menjadi tidak hadir?");
            checkins.remove(key);
            absences.add(key);
            return reply("ok", "Peserta ditandai tidak hadir");
        }
        if (path.equals("/clearlogin")) {
            if (device.isEmpty() || !clearedLogins.add(id))
                return reply("fail", "Peserta belum login di perangkat manapun");
            return reply("ok", "Login peserta dibersihkan, peserta dapat pindah perangkat");
        }
        return reply("fail", "Tidak dikenal: " + path);
    }
}
