/*
 * Robolectric tests for the main menu after sign-in. Signing in stores the server's events in the
 * local events table and lists them in the event card opened from pnlusername. Picking an event
 * sets event-id, event-nama and the header. The entries shown depend on the user's group, each
 * entry needs an active event, and the middle bottom-menu button is for admins only. Pressing
 * back, or returning from an entry screen, re-checks the session against the server.
 */
package id.go.lorvifen.mstmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;

public class MenuTest extends AppHost {
    /**
     * Every test starts from launch and signs in. The cast holds only when the credentials are
     * accepted, since a refused sign-in stays on login.
     */
    private menu signedIn(String username, String password) {
        launch();
        return (menu) signIn(username, password);
    }

    @Test
    public void theServersEventsAreStoredAndListedAndAnAdminGetsThreeEntries() throws Exception {
        signedIn("admin", "admin123");
        // ExecQuerySingleResult2 returns the count as a string.
        assertEquals("2", starter._sqldb.ExecQuerySingleResult2("select count(*) from events", null));
        assertEquals(Arrays.asList("Pelatihan Dasar CPNS", "Bimtek Kearsipan"), texts("lblnamaevent"));
        // admin is in the adminapp group, so it also gets Ijinkan Pindah; petugas in the next test
        // gets only the first two entries.
        assertEquals(Arrays.asList("Check In", "Tidak Hadir", "Ijinkan Pindah"), texts("mnulbljudul"));
        assertEquals(Arrays.asList("Rina Admin", "Event aktif belum dipilih"), Arrays.asList(texts("lbluser").get(0), texts("lblevent").get(0)));
    }

    @Test
    public void anotherUserGetsTwoEntries() throws Exception {
        signedIn("petugas", "petugas123");
        assertEquals(Arrays.asList("Check In", "Tidak Hadir"), texts("mnulbljudul"));
    }

    @Test
    public void thePickerFiltersByNameAndLocationAndStoresTheChosenEvent() throws Exception {
        menu m = signedIn("admin", "admin123");
        click(view("pnlusername"));
        assertTrue(m._bottomcard._getisopen());
        // santika appears in neither event name, so it matches Bimtek Kearsipan by its location;
        // Dasar below matches by name.
        enter("txtcarievents", "santika");
        assertEquals(Arrays.asList("Bimtek Kearsipan"), texts("lblnamaevent"));
        enter("txtcarievents", "Dasar");
        assertEquals(Arrays.asList("Pelatihan Dasar CPNS"), texts("lblnamaevent"));
        tap("Pelatihan Dasar CPNS");
        assertFalse(m._bottomcard._getisopen());
        // The id stored here, 1, is the one the check-in and absence keys start with.
        assertEquals("1", starter.getParam("event-id"));
        assertEquals("Pelatihan Dasar CPNS", starter.getParam("event-nama"));
        assertEquals("Pelatihan Dasar CPNS", texts("lblevent").get(0));
    }

    @Test
    public void anEntryNeedsAnActiveEventAndThenOpensItsScreen() throws Exception {
        signedIn("admin", "admin123");
        // Until an event is picked, an entry only warns and no screen opens.
        tap("Tidak Hadir");
        assertEquals("Perhatian-Silahkan pilih event aktif terlebih dahulu.", toast());
        click(view("pnlusername"));
        tap("Bimtek Kearsipan");
        assertTrue(tap("Tidak Hadir") instanceof kehadiran);
        assertEquals("Tidak Hadir - Bimtek Kearsipan", top().getTitle());
    }

    @Test
    public void theUserTabIsComingSoonAndHomeStaysSelected() throws Exception {
        menu m = signedIn("admin", "admin123");
        tap("User");
        assertEquals("Coming Soon!", toast());
        // The User tab gives only a toast and leaves Home, index 0, selected.
        assertEquals(0, m._bottommenu._selectedindex);
    }

    @Test
    public void theQrButtonIsForAdminsAndAsksForTheCamera() throws Exception {
        click(signedIn("petugas", "petugas123")._bottommenu._getmiddlebutton().getObject());
        assertEquals("Akun anda bukan Admin Aplikasi!", toast());
        // Emptying the session lets the next launch end on login, where the admin signs in.
        starter.setParam("session_id", "");
        back();
        launch();
        click(((menu) signIn("admin", "admin123"))._bottommenu._getmiddlebutton().getObject());
        // This test grants no camera permission, so the button requests it; ScanTest grants it
        // before scanning.
        assertEquals("android.permission.CAMERA", shadowOf(top()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backClosesAnOpenCardBeforeItClosesTheMenu() throws Exception {
        menu m = signedIn("admin", "admin123");
        click(view("pnlusername"));
        // The first back only closes the open event card; the second one finishes the menu.
        back();
        assertFalse(m._bottomcard._getisopen());
        assertFalse(m.isFinishing());
        back();
        assertTrue(m.isFinishing());
    }

    @Test
    public void theStatusBarIsTranslucentWithLightIcons() throws Exception {
        menu m = signedIn("admin", "admin123");
        assertTrue((m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        assertTrue((m.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void anExpiredSessionOpensSignInAndAFailedServerClosesTheMenu() throws Exception {
        signedIn("admin", "admin123");
        click(view("pnlusername"));
        tap("Bimtek Kearsipan");
        tap("Tidak Hadir");
        // The expired session is noticed when the menu resumes from Tidak Hadir, which sends the
        // user to login.
        starter.setParam("session_id", "expired");
        assertTrue(back() instanceof login);
        menu m = (menu) signIn("admin", "admin123");
        tap("Tidak Hadir");
        // With the server stopped, the resume check cannot reach it, so the menu shows a toast and
        // finishes instead of going to login.
        server.stop();
        back();
        assertEquals("Koneksi gagal, coba lagi.", toast());
        assertTrue(m.isFinishing());
    }
}
