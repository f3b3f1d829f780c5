/*
 * Robolectric tests for the contacts screen opened from the home drawer. They cover vCard import,
 * sync of the phone's contacts, export to XLS and VCF, the Send Offer toolbar menu and the failure
 * of each path. Each test logs in with its own owner mobile, so its backend customers are kept
 * apart from other tests. Most tests open the contacts dialog, pick one of its four buttons
 * through choose, and then check toasts, files under external storage, or the customer list that
 * contacts() reads back from the backend. PhoneContacts is registered under the contacts authority
 * and counts its queries, so a test can prove that nothing is read before permission is granted.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;

public class ContactsTest extends TestSupport {

    /** The phone's contacts provider; counts its reads. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * The field is static, so it keeps its count across provider instances; the test that
         * relies on it sets it to 0 before use.
         */
        static int reads;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Counts every query, whatever URI, projection or selection is passed in.
            reads++;
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Asha", "+91 98550-00001"});
            // A second contact with only five digits. The sync test expects only Asha in the
            // backend afterwards, with "+91 98550-00001" stored as "919855000001", so this row
            // shows that short numbers are dropped and that non-digits are removed.
            cursor.addRow(new Object[]{"Short", "12345"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Clicks a button of the contacts dialog, then the positive button of the note it opens. */
    private static void choose(int button) {
        // The first dialog() is the contacts dialog, and the second is the note that this click
        // opened, which is cast to the support AlertDialog to reach its positive button.
        click(dialog().findViewById(button));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The owner's customers on the backend, "name mobile" each. */
    private static String contacts(String owner) {
        StringBuilder out = new StringBuilder();
        // Each customer becomes one line, so a single customer Asha with mobile 9855000001 gives
        // "Asha 9855000001\n", and an empty "cust" array gives "".
        for (JsonElement c : post("Customer/ExportContacts.php", "OwnerMobile", owner).getAsJsonArray("cust")) {
            out.append(c.getAsJsonObject().get("CustName").getAsString()).append(' ')
                    .append(c.getAsJsonObject().get("CustMobile").getAsString()).append('\n');
        }
        return out.toString();
    }

    private static Sheet xls() throws Exception {
        // Opens the first sheet of the exported workbook. In jxl, getCell takes the column first
        // and then the row, so the tests read the name at (0, 1) and the mobile at (1, 1), in the
        // row after the first.
        return Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "FlContacts/MyFlContacts.xls")).getSheet(0);
    }

    @Test
    public void vcfImportReachesTheBackend() {
        loggedIn("9400000050");
        MainHomeActivity home = OffersTest.drawer(R.id.nav_importexport);
        choose(R.id.fancy_negative_button_id);
        // The import button must start a picker for a result with ACTION_GET_CONTENT, and that
        // same intent is later used to deliver the chosen file.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri vcf = Uri.parse("content://com.example.files/contacts.vcf");
        // Two cards are given, the second without a TEL line. Only Asha reaches the backend, with
        // "98550 00001" stored as "9855000001", so the space is removed and the card with no phone
        // is skipped.
        shadowOf(home.getContentResolver()).registerInputStream(vcf, new ByteArrayInputStream(("BEGIN:VCARD\r\nVERSION:3.0\r\n"
                + "FN:Asha\r\nTEL:98550 00001\r\nEND:VCARD\r\nBEGIN:VCARD\r\nVERSION:3.0\r\nFN:No Phone\r\nEND:VCARD\r\n").getBytes()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(vcf));
        waitUntil("import", () -> ShadowToast.showedToast("Imported Successfully"));
        assertEquals("Asha 9855000001\n", contacts("9400000050"));

        // The earlier stream has been read to its end, so a fresh stream is registered for the
        // second import.
        shadowOf(home.getContentResolver()).registerInputStream(vcf, new ByteArrayInputStream("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Asha\r\nTEL:98550 00001\r\nEND:VCARD\r\n".getBytes()));
        backendDown();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(vcf));
        waitUntil("failure", () -> ShadowToast.showedToast("Import Failed"));
        // After the failure, the progress dialog shown during the import must no longer be
        // showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void phoneContactsAreReadOnlyOnceGranted() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PhoneContacts.reads = 0;
        loggedIn("9400000051");
        MainHomeActivity home = OffersTest.drawer(R.id.nav_importexport);
        choose(R.id.fancy_positive_button_id);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.READ_CONTACTS};
        // The denial is delivered straight to the activity with request code 5. The app must then
        // show a toast and make no query.
        home.onRequestPermissionsResult(5, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs any work the activity posted, so the toast and the read
        // count are checked only after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permission Canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PhoneContacts.reads);

        // The permission is granted on the application first, because the activity can check it
        // again before reading the contacts.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(5, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil("sync", () -> ShadowToast.showedToast("Contact Sync Successfully."));
        // Exactly one read shows that the denied request made no query and that the granted one
        // made a single query.
        assertEquals(1, PhoneContacts.reads);
        assertEquals("Asha 919855000001\n", contacts("9400000051"));
    }

    @Test
    public void contactsAreExportedToXlsAndVcf() throws Exception {
        loggedIn("9400000052");
        MainHomeActivity home = OffersTest.drawer(R.id.nav_importexport);
        // One customer is seeded through the backend, so the export has a known row to write.
        post("Customer/ImportContacts.php", "OwnerMobile", "9400000052", "CustList",
                "[{\"CustMobile\":\"9855000021\",\"CustName\":\"Meena\"}]");
        choose(R.id.fancy_middle_button_id);
        waitUntil("xls file", () -> OffersTest.shows("MyFlContacts.xls"));
        // Row 1 holds the seeded customer, with the name in column 0 and the mobile in column 1.
        assertEquals("Meena 9855000021", xls().getCell(0, 1).getContents() + " " + xls().getCell(1, 1).getContents());

        NavigationView nav = home.findViewById(R.id.nav_view);
        // The earlier choice closed the contacts dialog, so it is opened again from the drawer
        // before the VCF button is pressed.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_importexport));
        choose(R.id.fancy_positive_button_id2);
        waitUntil("vcf file", () -> OffersTest.shows("VCF File created successfully"));
        File[] vcf = new File(Environment.getExternalStorageDirectory(), "FlVcfFiles").listFiles();
        // Reads the last file in the directory listing, which holds the card written by this
        // export.
        String card = new String(Files.readAllBytes(vcf[vcf.length - 1].toPath()));
        // Card lines end in CRLF, and the phone is written with the TYPE=WORK,VOICE parameters.
        assertTrue(card, card.contains("\r\nFN:Meena\r\n") && card.contains("\r\nTEL;TYPE=WORK,VOICE:9855000021\r\n"));
    }

    @Test
    public void sendOfferMenuExportsAndImports() throws Exception {
        loggedIn("9400000053");
        post("Customer/ImportContacts.php", "OwnerMobile", "9400000053", "CustList",
                "[{\"CustMobile\":\"9855000031\",\"CustName\":\"Arun\"}]");
        MainHomeActivity home = OffersTest.drawer(R.id.nav_sendoffers);
        android.support.v7.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Send Offer", toolbar.getTitle().toString());
        // The Send Offer screen's toolbar must carry the export and import items before they are
        // clicked.
        assertTrue(toolbar.getMenu().findItem(R.id.ExportContacts) != null);
        shadowOf(home).clickMenuItem(R.id.ExportContacts);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("xls file", () -> OffersTest.shows("MyFlContacts.xls"));
        assertEquals("Arun", xls().getCell(0, 1).getContents());

        shadowOf(home).clickMenuItem(R.id.ImportContacts);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Import from this menu starts its picker with request code 1.
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    /** Chooses a button of the contacts dialog; the failure is shown and no dialog stays up. */
    private static void fails(MainHomeActivity home, int button) {
        // Clearing the earlier toasts means showedToast below can only match a toast from this
        // attempt.
        ShadowToast.reset();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_importexport));
        choose(button);
        waitUntil("the failure", () -> ShadowToast.showedToast("Something went wrong."));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void failedExportsAndSyncAreShown() throws Exception {
        loggedIn("9400000054");
        MainHomeActivity home = start(MainHomeActivity.class);
        // Creating plain files named FlContacts and FlVcfFiles leaves no room for folders with
        // those names, so both exports fail while the backend is still up. createNewFile returns
        // true only when the file did not exist before.
        Environment.getExternalStorageDirectory().mkdirs();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FlContacts").createNewFile());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FlVcfFiles").createNewFile());
        fails(home, R.id.fancy_middle_button_id);
        fails(home, R.id.fancy_positive_button_id2);
        // With the backend down, the XLS export fails again, and sync fails too once the provider
        // and the permission are in place.
        backendDown();
        fails(home, R.id.fancy_middle_button_id);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        fails(home, R.id.fancy_positive_button_id);
    }
}
