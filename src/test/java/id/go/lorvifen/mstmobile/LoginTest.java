/*
 * Robolectric tests of start-up and sign-in. launch shows the updater when the server reports a
 * newer version and the login screen otherwise; signIn returns the screen it ends on. A good
 * sign-in stores the session and the user's name, agency and group as starter params and opens the
 * menu. A bad one stays on login with a toast.
 */
package id.go.lorvifen.mstmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends AppHost {
    @Test
    public void anOlderAppOpensTheUpdater() throws Exception {
        // A server version of 2 is newer than the app's, the same case in which starter._islatest
        // answers "false".
        server.data.put("version", 2);
        assertTrue(launch() instanceof updater);
        assertTrue(view("panel1").isShown());
    }

    @Test
    public void signingInStoresTheSessionAndOpensTheMenu() throws Exception {
        assertTrue(launch() instanceof login);
        assertTrue(signIn("admin", "admin123") instanceof menu);
        assertFalse(starter.getParam("session_id").isEmpty());
        assertEquals("Rina Admin", starter.getParam("user"));
        assertEquals("Dinas Kominfo", starter.getParam("user-instansi"));
        assertEquals("adminapp", starter.getParam("group"));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        launch();
        assertTrue(signIn("admin", "salah") instanceof login);
        assertEquals("Gagal, Username atau password salah", toast());
        // An empty password gets a warning toast instead of the failure one.
        signIn("admin", "");
        assertEquals("Perhatian-Username dan password tidak boleh kosong", toast());
        // With the server stopped, the request fails and only a connection toast is shown.
        server.stop();
        signIn("admin", "admin123");
        assertEquals("Koneksi gagal, coba lagi.", toast());
    }
}
