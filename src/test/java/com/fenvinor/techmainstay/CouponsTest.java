/*
 * Robolectric tests for the "Use code" screen, whose three tabs list coupon codes, reward-point
 * customers and other offers. The served helper seeds a customer and an offer history row through
 * the backend. In these tests, flag 2 "Flat off" rows appear on tab 0, flag 4 "Add Points" rows on
 * tab 1, and flag 5 "Other" rows on tab 2. Each test opens the screen from the drawer, may filter
 * a tab with its SearchView, acts on a row, and then checks toasts and the backend state read
 * through coupon and customer.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.CodeRewardPointActivity;
import com.fenvinor.techmainstay.fragment.RewardPointFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class CouponsTest extends TestSupport {

    /** A customer served by the survey, then given the offer as the customer screen saves it. */
    private static void served(String owner, String cust, String name, String flag, String type, String number,
                               String freeItem, String validity, String code) {
        OffersTest.customer(owner, cust, name, "1990-01-01", "1990-01-01");
        // Validity is passed as given, either as a day count such as "30" or as a date such as
        // "2020-01-01". DiscountNumber carries the points for Add Points offers, and orderid
        // reuses the customer mobile.
        post("Offers/SaveCustOfferHistory.php", "OwnerMobile", owner, "DiscountType", type, "DiscountTypeFlag", flag,
                "FromRange", "60", "ToRange", "100", "DiscountNumber", number, "FreeItem", freeItem, "HeaderTitle", "Thank you",
                "FooterTitle", "Come again", "DiscountForWhat", "next visit", "Validity", validity, "AmountLimit", "500",
                "CustMobile", cust, "OfferCode", "1", "OfferName", "Festive", "CoupanCode", code, "orderid", cust);
    }

    /** Home, then the drawer's "Use code", on the given tab. */
    private static CodeRewardPointActivity useCode(int tab) {
        CodeRewardPointActivity codes = next(OffersTest.drawer(R.id.nav_usecode), CodeRewardPointActivity.class);
        ((TabLayout) codes.findViewById(R.id.code_tabs_id)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return codes;
    }

    private static void search(CodeRewardPointActivity codes, int id, String query) {
        ((SearchView) codes.findViewById(id)).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asha's "Use points", submitted with the points typed, for dinner. */
    private static Dialog usePoints(CodeRewardPointActivity codes, String points) {
        click(OffersTest.row(codes, R.id.point_recycler_id, "Asha").findViewById(R.id.point_usefor_id));
        Dialog use = dialog();
        // Values are typed into the dialog's fields before the use button is clicked, so an empty
        // string tests the missing-value check.
        type((EditText) use.findViewById(R.id.used_points_id), points);
        type((EditText) use.findViewById(R.id.purpose_points_id), "Dinner");
        click(use.findViewById(R.id.use_button_id));
        return use;
    }

    private static JsonObject coupon(String owner, int i) {
        // Picks the i-th entry of the "coupans" array in the order the backend returns it, and the
        // tests choose their index by that order.
        return post("Offers/GetCoupanCodes.php", "OwnerMobile", owner).getAsJsonArray("coupans").get(i).getAsJsonObject();
    }

    private static JsonObject customer(String owner, int i) {
        return post("Offers/getCustomers.php", "OwnerMobile", owner, "compare_flag", "1").getAsJsonArray("cust")
                .get(i).getAsJsonObject();
    }

    @Test
    public void couponIsRedeemedOnce() {
        loggedIn("9400000020");
        served("9400000020", "9822000001", "Asha", "2", "Flat off", "50", "0", "30", "12345");
        served("9400000020", "9822000002", "Ravi", "2", "Flat off", "50", "0", "30", "16789");
        CodeRewardPointActivity codes = useCode(0);
        // Ravi's row is looked up first, so the list is known to hold both coupons before the
        // search narrows it.
        OffersTest.row(codes, R.id.coupon_recycler_id, "16789");
        // "2345" is contained in "12345" but not in "16789", so only Asha's coupon should remain.
        search(codes, R.id.searchView_couponid, "2345");
        assertEquals("Coupon code: \n12345\nCustomer mobile: \n9822000001\nUse\nMore info\n",
                texts(codes.findViewById(R.id.coupon_recycler_id)));

        View cell = OffersTest.row(codes, R.id.coupon_recycler_id, "12345");
        click(cell.findViewById(R.id.coupon_moreinfo_id));
        Dialog info = dialog();
        // A validity of "30" shows as an expiry date 30 days after today.
        assertEquals(LocalDate.now().plusDays(30).toString(),
                ((TextView) info.findViewById(R.id.ExpirationDate_id)).getText().toString());
        assertEquals("Festive", ((TextView) info.findViewById(R.id.OfferName_id)).getText().toString());
        click(info.findViewById(R.id.cancel_sign_up_id29));

        click(cell.findViewById(R.id.coupon_status_id));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("coupon used", () -> ShadowToast.showedToast("used successfully"));
        // Status "1" is what the backend stores for a used coupon.
        assertEquals("1", coupon("9400000020", 1).get("CoupanCodeStatus").getAsString());

        codes = next(codes, CodeRewardPointActivity.class);
        // Reopening the screen reloads the list, in which the used coupon now shows "Used"; a
        // second click on it is refused with a toast.
        click(OffersTest.row(codes, R.id.coupon_recycler_id, "Used").findViewById(R.id.coupon_status_id));
        assertEquals("This coupon code already used", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredCouponIsRefused() {
        loggedIn("9400000021");
        served("9400000021", "9822000011", "Asha", "2", "Flat off", "50", "0", "2020-01-01", "13579");
        CodeRewardPointActivity codes = useCode(0);
        click(OffersTest.row(codes, R.id.coupon_recycler_id, "Expired").findViewById(R.id.coupon_status_id));
        assertEquals("Sorry coupon code expired", ShadowToast.getTextOfLatestToast());
        // Clicking a coupon whose date has passed stores status "3" in the backend.
        assertEquals("3", coupon("9400000021", 0).get("CoupanCodeStatus").getAsString());
    }

    @Test
    public void customerUsesRewardPoints() {
        loggedIn("9400000030");
        served("9400000030", "9833000001", "Asha", "4", "Add Points", "50", "0", "", "24680");
        served("9400000030", "9833000002", "Ravi", "4", "Add Points", "10", "0", "", "24681");
        CodeRewardPointActivity codes = useCode(1);
        OffersTest.row(codes, R.id.point_recycler_id, "Ravi");
        // "ash" still finds "Asha", which shows that the search ignores case.
        search(codes, R.id.searchView_pointid, "ash");
        assertEquals("Asha\nMobile: \n9833000001\n50\nUse points\n", texts(codes.findViewById(R.id.point_recycler_id)));

        Dialog use = usePoints(codes, "20");
        // The dialog shows the current balance of 50 before the use is applied.
        assertEquals("50", ((TextView) use.findViewById(R.id.your_point_id)).getText().toString());
        waitUntil("points used", () -> OffersTest.shows("Point Used Sucessfully..."));
        click(((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        next(codes, CodeRewardPointActivity.class);
        // The 20 points used leave 50 - 20 = 30 in the backend.
        assertEquals("30", customer("9400000030", 0).get("CustFeedbackPoints").getAsString());
    }

    @Test
    public void noMoreThanTheBalanceIsUsed() {
        loggedIn("9400000031");
        served("9400000031", "9833000011", "Asha", "4", "Add Points", "50", "0", "", "24690");
        CodeRewardPointActivity codes = useCode(1);
        Dialog use = usePoints(codes, "");
        // An empty entry is stopped with a field error and no request is sent.
        assertEquals("Enter Used Points", ((EditText) use.findViewById(R.id.used_points_id)).getError().toString());
        type((EditText) use.findViewById(R.id.used_points_id), "51");
        click(use.findViewById(R.id.use_button_id));
        // 51 is more than the 50 available, so the use is refused and the balance stays at 50.
        assertEquals("Less points available", ShadowToast.getTextOfLatestToast());
        assertEquals("50", customer("9400000031", 0).get("CustFeedbackPoints").getAsString());
    }

    @Test
    public void otherOffersAreListedWithDetails() {
        loggedIn("9400000040");
        served("9400000040", "9844000001", "Asha", "5", "Other", "0", "Free dessert", "", "35791");
        served("9400000040", "9844000002", "Ravi", "5", "Other", "0", "Free coffee", "", "35792");
        CodeRewardPointActivity codes = useCode(2);
        OffersTest.row(codes, R.id.other_offer_recycler_id, "9844000001");
        // "0002" matches only 9844000002, so Ravi's row is the only one left.
        search(codes, R.id.searchView_otherid, "0002");
        assertEquals("Customer mobile: \n9844000002\nMore info\n", texts(codes.findViewById(R.id.other_offer_recycler_id)));
        click(OffersTest.row(codes, R.id.other_offer_recycler_id, "9844000002").findViewById(R.id.otheroffer_moreinfo_id));
        assertEquals("Free coffee", ((TextView) dialog().findViewById(R.id.desc_id4)).getText().toString());
    }

    @Test
    public void pointsAndOtherOffersSurviveEmptyListsAndFailures() {
        new RewardPointFragment().setUserVisibleHint(true);
        loggedIn("9400000041");
        CodeRewardPointActivity codes = useCode(1);
        // This owner has no customers, so the wait is for the loading dialog to close over an
        // empty list.
        waitUntil("no customers listed", () -> !dialog().isShowing());
        search(codes, R.id.searchView_pointid, "asha");
        // With the backend down, the other-offers tab fails when it loads after being selected.
        backendDown();
        ((TabLayout) codes.findViewById(R.id.code_tabs_id)).getTabAt(2).select();
        waitUntil("offers failed", () -> ShadowToast.showedToast("Something went wrong") && !dialog().isShowing());
        search(codes, R.id.searchView_otherid, "98");
        // The same text may already have been shown, so the toast count is taken here and the next
        // failure is seen as a rise in that count.
        int toasts = ShadowToast.shownToastCount();
        ((TabLayout) codes.findViewById(R.id.code_tabs_id)).getTabAt(1).select();
        waitUntil("customers failed", () -> ShadowToast.shownToastCount() > toasts && !dialog().isShowing());
        search(codes, R.id.searchView_pointid, "asha");
    }

    @Test
    public void failedPointsUseIsReported() {
        loggedIn("9400000032");
        served("9400000032", "9833000021", "Asha", "4", "Add Points", "50", "0", "", "24700");
        CodeRewardPointActivity codes = useCode(1);
        OffersTest.row(codes, R.id.point_recycler_id, "Asha");
        backendDown();
        usePoints(codes, "20");
        waitUntil("use failed", () -> ShadowToast.showedToast("Something went wrong") && !dialog().isShowing());
        // After the failed use, the row still shows the full 50 points.
        assertEquals("50", ((TextView) OffersTest.row(codes, R.id.point_recycler_id, "Asha").findViewById(R.id.all_points_id)).getText().toString());
    }
}
