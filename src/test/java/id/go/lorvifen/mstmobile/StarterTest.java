/*
 * Robolectric tests of the starter service's storage and server checks. A SQLite param table holds
 * key/value settings through setParam and getParam, and an events table holds the events.
 * _checklogin, _checkevent and _islatest are resumable subs whose answer is read from their
 * completed array. Answers come back as strings: "true", "false", or "0" when the server cannot be
 * reached.
 */
package id.go.lorvifen.mstmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class StarterTest extends AppHost {
    /** Starts the starter the way a broadcast does, through its receiver. */
    private void startStarter() {
        // Starts the service through starter_BR as a broadcast would, then calls run, so the
        // tables exist before a test touches them.
        new starter.starter_BR().onReceive(app, new Intent());
        run();
    }

    private Object result(Common.ResumableSubWrapper sub) {
        run();
        // completed is filled by ReturnFromResumableSub, so it is read only after run; index 0
        // holds the sub's return value.
        return sub.getObject().completed[0];
    }

    private void signInOnServer() throws Exception {
        Map m = Common.createMap(new Object[] {"username", "admin", "password", "admin123"});
        // Signs in through _httppost and stores the returned session_id, which the check subs
        // below need.
        starter.setParam("session_id", new JSONObject((String) result(starter._httppost("/login", m))).getString("session_id"));
    }

    @Test
    public void createTablesOnceAndKeepsTheirRows() throws Exception {
        startStarter();
        assertTrue(starter._tableexists("param"));
        assertTrue(starter._tableexists("events"));
        starter.setParam("user", "Rina");
        starter._sqldb.ExecNonQuery("insert into events values (1, 'Rapat', 'Aula')");
        // Creating the service a second time must leave the existing tables and their rows in
        // place.
        Robolectric.buildService(starter.class).create();
        assertEquals("Rina", starter.getParam("user"));
        assertEquals("1", starter._sqldb.ExecQuerySingleResult2("select count(*) from events", null));
    }

    @Test
    public void settingsAreInsertedUpdatedAndAMissingOneIsStoredEmpty() throws Exception {
        startStarter();
        starter.setParam("group", "petugas");
        // Setting the same key a second time updates its row instead of adding one.
        starter.setParam("group", "adminapp");
        assertEquals("adminapp", starter.getParam("group"));
        assertEquals("", starter.getParam("event-id"));
        // Reading the missing key stored it with an empty value, as exactly one row.
        assertEquals("1", starter._sqldb.ExecQuerySingleResult2("select count(*) from param where key = ?", new String[] {"event-id"}));
    }

    @Test
    public void checkLoginTellsSignedInExpiredAndFailed() throws Exception {
        startStarter();
        signInOnServer();
        assertEquals("true", result(starter._checklogin()));
        starter.setParam("session_id", "expired");
        assertEquals("false", result(starter._checklogin()));
        server.stop();
        // A stopped server gives "0", distinct from the "false" of an expired session.
        assertEquals("0", result(starter._checklogin()));
    }

    @Test
    public void checkEventKeepsAnOpenEventAndClearsAClosedOne() throws Exception {
        startStarter();
        signInOnServer();
        starter.setParam("event-id", "1");
        starter.setParam("event-nama", "Pelatihan Dasar CPNS");
        assertEquals("true", result(starter._checkevent()));
        assertEquals("1", starter.getParam("event-id"));
        // Event 3 is not among the server's open events, so the check clears the stored id and
        // name yet still answers "true".
        starter.setParam("event-id", "3");
        assertEquals("true", result(starter._checkevent()));
        assertEquals("", starter.getParam("event-id"));
        assertEquals("", starter.getParam("event-nama"));
        starter.setParam("session_id", "expired");
        // An expired session makes the same check answer "false".
        assertEquals("false", result(starter._checkevent()));
    }

    @Test
    public void isLatestComparesTheVersionCodeWithTheServers() throws Exception {
        startStarter();
        assertEquals("true", result(starter._islatest()));
        server.data.put("version", 2);
        assertEquals("false", result(starter._islatest()));
        server.stop();
        assertEquals("0", result(starter._islatest()));
    }
}
