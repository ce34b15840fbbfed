package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrilio.schoolapp.fragment.parent.GalleryImageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Drives the parent screens that act rather than only display. These cover homework cards and
 * downloads under the storage permission, the gallery's albums and full image, due and paid fee
 * tabs, and leave applications with their validation and later status. pickDate and pickReason
 * fill the leave form through the dialogs it opens. row joins the visible text of chosen views,
 * writing '-' for hidden or non-text ones. The last test also covers an answer that arrives after
 * the activity is recreated.
 */
public class ParentTasksTest extends AppTest {

    /**
     * Reading a hidden view as '-' lets one string show which fields a card leaves out, such as a
     * missing installment or the Pay button on paid fees.
     */
    private static String row(View item, int... ids) {
        StringBuilder row = new StringBuilder();
        for (int id : ids) {
            View view = item.findViewById(id);
            row.append(view.getVisibility() == View.VISIBLE && view instanceof TextView ? ((TextView) view).getText() : "-").append('|');
        }
        return row.toString();
    }

    @Test
    public void homeworkShowsCardsAndDownloadsWithPermission() throws Exception {
        Activity home = login("ravi", "ravi123");
        RecyclerView homework = (RecyclerView) openOption(home, "Home Work", "Home Work").findViewById(R.id.rvHomework);
        assertEquals(2, homework.getAdapter().getItemCount());
        assertEquals("MON, 14 DEC 26|MATHEMATICS (ANIL DESHMUKH)|Solve the fraction worksheet.|WED, 16 DEC 26|",
                row(item(homework, 0), R.id.tvDate, R.id.tvSubject, R.id.tvDesc, R.id.tvSubmitDate));
        // Only the first card shows a homework image; the second has none.
        assertEquals(View.VISIBLE, item(homework, 0).findViewById(R.id.ivHomework).getVisibility());
        assertEquals(View.GONE, item(homework, 1).findViewById(R.id.ivHomework).getVisibility());

        // Without the permission, the tap asks for it. The test answers with a denial under the
        // same request code, which gives the restricted-access toast and no download, as the
        // request count below confirms.
        tap(item(homework, 1).findViewById(R.id.btnDownload));
        int request = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(request, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to download file due to restricted access", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the tap enqueues one download directly, for the first
        // card's file URL.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(item(homework, 0).findViewById(R.id.btnDownload));
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://www.school-portal.example/new/hw_fractions.png",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void galleryShowsAlbumsAndOpensAnImage() throws Exception {
        Activity home = login("ravi", "ravi123");
        RecyclerView gallery = (RecyclerView) openOption(home, "Gallery", "Gallery").findViewById(R.id.rvGallery);
        assertEquals(5, gallery.getAdapter().getItemCount());
        assertEquals("Sports Day", ((TextView) item(gallery, 0)).getText());
        assertEquals("Annual Function", ((TextView) item(gallery, 3)).getText());

        // Items 1 and 2 sit under the Sports Day header. Tapping the second one replaces the
        // container's fragment with GalleryImageFragment, which carries the image URL as an
        // argument.
        tap(item(gallery, 2));
        Fragment image = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(image instanceof GalleryImageFragment);
        assertEquals("http://www.school-portal.example/new/sports2.png", image.getArguments().getString("imageUrl"));
        // Back brings the gallery screen back, and waitForLoad waits for its progress bar to go
        // before the title is checked.
        home.onBackPressed();
        waitForLoad(screen(home));
        assertEquals("Gallery", title(home));
    }

    @Test
    public void feesShowDueAndPaidTabs() throws Exception {
        Activity home = login("ravi", "ravi123");
        openOption(home, "Fees", "Fees");
        Fragment fees = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
        // The two tab fragments appear only after the fees screen is shown, so the test polls
        // until both exist, guarding against a null fragment list before then.
        waitFor(() -> fees.getChildFragmentManager().getFragments() != null && fees.getChildFragmentManager().getFragments().size() == 2);
        StringBuilder shown = new StringBuilder();
        for (Fragment tab : fees.getChildFragmentManager().getFragments()) {
            waitForLoad(tab.getView());
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rvFees);
            // Each tab's "type" argument, due or paid, heads its rows. Paid rows have no Pay
            // button, and rows without an installment show '-'.
            shown.append(tab.getArguments().getString("type")).append(":\n");
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                shown.append(row(item(list, i), R.id.tvFeeName, R.id.tvInstallment, R.id.tvDate, R.id.tvAmount, R.id.btnPay)).append('\n');
            }
        }
        assertEquals("due:\n"
                + "Tuition Fee|Installment 2|Due Date: Thu, 31 Dec 2026|\u20B9 12000|Pay|\n"
                + "Transport Fee|-|Due Date: Fri, 15 Jan 2027|\u20B9 3000|Pay|\n"
                + "paid:\n"
                + "Tuition Fee|Installment 1|Paid Date: 2026-07-05|\u20B9 12000|-|\n"
                + "Annual Fee|-|Paid Date: 2026-04-20|\u20B9 5000|-|\n", shown.toString());
    }

    /** Picks the date in the date dialog that the view opens, days from today. */
    private static void pickDate(View field, int days) {
        tap(field);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker before the positive button confirms it; the month is
        // zero-based in both Calendar and the dialog, so it passes through unchanged.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Opens the reason list and clicks the item at the given index. As the assertions show, 3 is
     * "Others" and 2 is "Unwell".
     */
    private static void pickReason(View screen, int which) {
        tap(screen.findViewById(R.id.tvReason));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void leaveRules() throws Exception {
        Activity home = login("ravi", "ravi123");
        View screen = openOption(home, "Apply for Leave", "Apply for Leave");
        TextView reason = (TextView) screen.findViewById(R.id.tvReason);
        TextView remarks = (TextView) screen.findViewById(R.id.etRemarks);

        // Validation goes one field at a time: reason first, then remarks once "Others" is chosen.
        tap(screen.findViewById(R.id.btnSubmit));
        assertEquals("Required", reason.getError());

        pickReason(screen, 3);
        assertEquals("Others", reason.getText());
        tap(screen.findViewById(R.id.btnSubmit));
        assertEquals("Required", remarks.getError());

        remarks.setText("Wedding in the family");
        pickDate(screen.findViewById(R.id.tvFromDate), 5);
        // A to-date two days from now comes before a from-date five days out. The invalid-date
        // toast appears as soon as it is picked, and submit repeats it without opening the
        // confirmation dialog.
        pickDate(screen.findViewById(R.id.tvToDate), 2);
        assertEquals("Invalid date selected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(screen.findViewById(R.id.btnSubmit));
        assertEquals("Invalid date selected", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submittedLeaveShowsInLeaveStatus() throws Exception {
        Activity home = login("ravi", "ravi123");
        View screen = openOption(home, "Apply for Leave", "Apply for Leave");
        pickDate(screen.findViewById(R.id.tvFromDate), 3);
        pickDate(screen.findViewById(R.id.tvToDate), 4);
        pickReason(screen, 2);
        ((TextView) screen.findViewById(R.id.etRemarks)).setText("Fever & cold");
        tap(screen.findViewById(R.id.btnSubmit));
        // Submit opens a confirmation dialog, and its positive button sends the application;
        // afterwards the screen returns to Home.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Leave application submitted successfully", waitForToast());
        assertEquals("Home", title(home));

        RecyclerView status = (RecyclerView) openOption(home, "Leave Status", "Leave Status").findViewById(R.id.rvLeaveStatus);
        assertEquals(1, status.getAdapter().getItemCount());
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 3);
        // The status list shows the start date as dd/MM/yyyy, three days from today as picked
        // above, with the chosen reason, the remark and PENDING.
        String sdate = String.format("%02d/%02d/%d", from.get(Calendar.DAY_OF_MONTH), from.get(Calendar.MONTH) + 1, from.get(Calendar.YEAR));
        assertEquals(sdate + "|Unwell|Fever & cold|PENDING|",
                row(item(status, 0), R.id.tvStartDate, R.id.tvReason, R.id.tvRemark, R.id.tvStatus));

        // The answer to another application comes after the screen has gone, as the device turned
        home.onBackPressed();
        // Back leaves Leave Status, and reopening gives a fresh form. tapThenTurn recreates home
        // before the request's answer is delivered and checks that the success toast still
        // appears.
        screen = openOption(home, "Apply for Leave", "Apply for Leave");
        pickReason(screen, 2);
        tap(screen.findViewById(R.id.btnSubmit));
        assertEquals("Leave application submitted successfully", tapThenTurn(home, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)));
    }
}
