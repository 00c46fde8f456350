/*
 * Robolectric tests of scanning a participant's QR code from the entry screens and from the menu.
 * cameraSees writes the code as camera.png in the app's files dir and grants the camera
 * permission. Clicking a qr button then returns to the screen with the scanned NIP handled as if
 * typed: found, submitted or cleared by that screen's rules.
 */
package id.go.lorvifen.mstmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CheckBox;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class ScanTest extends AppHost {
    /** Puts a QR code of text in front of the camera. */
    private void cameraSees(String text) throws Exception {
        // QRCodeWriter scales the code with its quiet zone to fill 240x240, so each matrix cell
        // maps to one pixel below, black where set.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++)
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // PNG ignores the quality argument. Try-with-resources closes the file before any test
        // clicks qr.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "camera.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aScannedNipIsFoundOnTheTidakHadirScreen() throws Exception {
        cameraSees(KehadiranTest.ANDI);
        open("Tidak Hadir", "Pelatihan Dasar CPNS");
        ((CheckBox) view("chkautoqr")).setChecked(false);
        // With the automatic mode off, the scan only finds the participant; the list's second row
        // holds the name.
        assertTrue(click(view("qr")) instanceof kehadiran);
        assertEquals("Nama: Andi Saputra", KehadiranTest.items(view("datapeserta")).get(1));
    }

    @Test
    public void aScannedNipIsSubmittedOnlyOnceThoughTheScreenResumesAgain() throws Exception {
        cameraSees(KehadiranTest.ANDI);
        open("Tidak Hadir", "Pelatihan Dasar CPNS");
        click(view("qr"));
        // remove both checks the absence and empties the set, so a second submit on resume would
        // show up in the next assertion.
        assertTrue(server.absences.remove("1/11/1"));
        leaveAndReturn();
        assertTrue(server.absences.isEmpty());
    }

    @Test
    public void theMenusScanOpensCheckInWithTheParticipant() throws Exception {
        cameraSees(KehadiranTest.ANDI);
        launch();
        signIn("admin", "admin123");
        click(view("pnlusername"));
        tap("Pelatihan Dasar CPNS");
        // With Pelatihan Dasar CPNS active, an admin's scan opens Check In and checks the
        // participant in straight away.
        assertTrue(click(((menu) top())._bottommenu._getmiddlebutton().getObject()) instanceof checkin);
        assertEquals("Check In - Pelatihan Dasar CPNS", top().getTitle());
        assertTrue(server.checkins.contains("1/11/1"));
    }

    @Test
    public void aDeniedCameraIsAskedForAndAGrantedOneScans() throws Exception {
        open("Ijinkan Pindah", "Pelatihan Dasar CPNS");
        click(view("qr"));
        // The denial is delivered by hand with request code 1, and the screen answers with a toast
        // asking for camera access.
        top().onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        run();
        assertEquals("Ijinkan akses ke kamera!", toast());
        // Once the permission is granted, the same button scans without asking.
        cameraSees(KehadiranTest.ANDI);
        assertTrue(click(view("qr")) instanceof clear_login);
        assertTrue(server.clearedLogins.contains("11"));
    }
}
