/*
 * Tests the company screens against a scripted MockWebServer. answer queues response bodies per
 * request path, the dispatcher records each request as its path plus its body, and call waits for
 * one such record and consumes it, so a test can assert the exact JSON a screen posted. Screens
 * are opened by route through ScreenHarness, their RecyclerViews are laid out by hand so row view
 * holders exist, and dialogs are driven by the text on their buttons. The tests cover listing
 * companies of both roles and revoking one, adding and removing a consignor, unbinding a company,
 * and the server's refusal paths.
 */
package com.garneren.lib.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.company.activity.AddConsignorActivity;
import com.garneren.lib.company.activity.MyCompanyActivity;
import com.garneren.lib.company.activity.MyCompanyChildActivity;
import com.garneren.lib.company.fragmen.CompanyFragment;
import com.garneren.lib.company.fragmen.ConsignorFragment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    /**
     * Path prefix shared by the legal-representative endpoints used below.
     */
    private static final String LEGAL = "/api/platform/legalRepresentative/";
    /**
     * Per-path queues of response bodies. The dispatcher reads them on the server's thread while
     * tests write them on the test thread, so every access locks the map.
     */
    private final Map<String, Queue<String>> answers = new HashMap<>();
    /**
     * The server thread adds to this list while the test thread scans and trims it; a
     * copy-on-write list lets call iterate a snapshot while adds and its own removal happen.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** Answers each path with its queued bodies (the last one repeats); records "path body". */
    private MockWebServer server() throws Exception {
        MockWebServer server = ScreenHarness.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading the body consumes it, so each request is recorded once: its path, one
                // space, then its body text.
                calls.add(request.getPath() + " " + request.getBody().readUtf8());
                synchronized (answers) {
                    Queue<String> queue = answers.get(request.getPath());
                    // An unscripted path gets a success with an empty list. With more than one
                    // body queued, the head is taken; the last body is only peeked, so it repeats.
                    // For answer(p, "A", "B"), the requests get A, then B, B and so on.
                    String body = queue == null ? "{\"code\":\"200\",\"data\":[]}" : queue.size() > 1 ? queue.poll() : queue.peek();
                    return new MockResponse().setBody(body);
                }
            }
        });
        return server;
    }

    /**
     * Replaces any queue already set for the path rather than appending to it.
     */
    private void answer(String path, String... bodies) {
        synchronized (answers) {
            answers.put(path, new ArrayDeque<>(java.util.Arrays.asList(bodies)));
        }
    }

    /**
     * Waits for a recorded request to exactly this path and removes it, so the next call waits for
     * a later request, then returns its body. For the record "/x {"a":1}" and path "/x" it returns
     * {"a":1}; the space in the match keeps "/x" from matching "/xy".
     */
    private String call(String path) throws InterruptedException {
        String[] found = new String[1];
        ScreenHarness.waitFor(() -> {
            for (String c : calls) {
                if (c.startsWith(path + " ")) {
                    calls.remove(c);
                    found[0] = c.substring(path.length() + 1);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the button {@code text} of the dialog fragment shown under {@code tag}. */
    private static void tapInDialog(FragmentManager fragments, String tag, String text) throws InterruptedException {
        // Waits for both the fragment and its dialog, since getDialog is null until the fragment
        // has created it.
        ScreenHarness.waitFor(() -> fragments.findFragmentByTag(tag) != null
                && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog() != null);
        Dialog dialog = ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
        View button = Views.findText(dialog.getWindow().getDecorView(), text);
        // The button text doubles as the failure message when no such view is found.
        assertNotNull(text, button);
        button.performClick();
        ScreenHarness.waitFor(() -> true);
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 pixels so its rows are bound;
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Returns the activity's first fragment of the given type, or fails with that type's name.
     */
    private static <T extends Fragment> T page(MyCompanyActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** My companies: both tabs list their companies; a consignor role is revoked and the list refetched. */
    @Test
    public void companiesOfBothRolesAreListedAndARoleRevoked() throws Exception {
        MockWebServer server = server();
        // One legal-representative company with legalType "2". The list then counts two items, and
        // the company's row at position 1 must show the label for that type.
        answer(LEGAL + "searchMyEnterprises", "{\"code\":\"200\",\"data\":[{\"id\":7,\"enterpriseName\":\"星河科技\",\"legalRepresentative\":\"张三\",\"legalType\":\"2\"}]}");
        // One active company (status "1") and one revoked (status "0"), which the consignor tab
        // lists under separate headers.
        answer("/api/platform/principal/searchMyEnterprises", "{\"code\":\"200\",\"data\":["
                + "{\"id\":8,\"enterpriseName\":\"海港物流\",\"status\":\"1\"},{\"id\":9,\"enterpriseName\":\"旧厂\",\"status\":\"0\"}]}");
        MyCompanyActivity activity = ScreenHarness.open("/company/my/company", new Bundle());
        CompanyFragment legal = page(activity, CompanyFragment.class);
        ConsignorFragment consignor = page(activity, ConsignorFragment.class);

        RecyclerView legalList = legal.getView().findViewById(R.id.recyclerView);
        // Checks that the adapter is set before counting, since getAdapter returns null until
        // then.
        ScreenHarness.waitFor(() -> legalList.getAdapter() != null && legalList.getAdapter().getItemCount() == 2);
        View row = laidOut(legalList).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("社会组织法人", ((TextView) row.findViewById(R.id.tv_conmpany)).getText().toString());
        // This list has nothing for its view button to open: a tap leaves the page as it is.
        row.findViewById(R.id.look_tv).performClick();
        RecyclerView consignorList = consignor.getView().findViewById(R.id.recyclerView);
        // header, the active company, the header of revoked ones, the revoked company
        ScreenHarness.waitFor(() -> consignorList.getAdapter().getItemCount() == 4);

        // Position 1 is the active company, id 8; its manage action asks for confirmation before
        // revoking.
        laidOut(consignorList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_manager).performClick();
        tapInDialog(consignor.getChildFragmentManager(), "ConfirmDialogFragment", "确认");
        // The app's gson (PASCInitManager's network layer) writes the unset fields as null.
        assertEquals("{\"entrustId\":null,\"enterpriseId\":\"8\"}", call("/api/platform/principal/delBinding"));
        // Revoking refetches the consignor list; consuming the record checks that the request was
        // made.
        call("/api/platform/principal/searchMyEnterprises");
        server.shutdown();
    }

    /**
     * Scripts one managing principal, opens a company's page and checks its first request. The int
     * extra creditCode 7 goes out as enterpriseId 7, and the other request fields go out as null.
     */
    private MyCompanyChildActivity companyPage() throws Exception {
        answer(LEGAL + "managingPrincipal", "{\"code\":\"200\",\"data\":[{\"principalName\":\"李四\",\"principalPhone\":\"13900002222\",\"idNo\":\"3209**1\"}]}");
        Bundle extras = new Bundle();
        extras.putInt("creditCode", 7);
        extras.putString("name", "张三");
        extras.putString("companyname", "星河科技");
        extras.putString("legalType", "1");
        MyCompanyChildActivity activity = ScreenHarness.open("/company/my/child", extras);
        assertEquals("{\"enterpriseName\":null,\"legalType\":null,\"creditCode\":null,\"enterpriseId\":7}", call(LEGAL + "managingPrincipal"));
        return activity;
    }

    /**
     * Waits for four rows, taps the add action at position 2, types the phone into the first
     * EditText of the newest dialog, and confirms.
     */
    private static void askForPhone(MyCompanyChildActivity activity, String phone) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ScreenHarness.waitFor(() -> list.getAdapter().getItemCount() == 4);
        laidOut(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_add).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = (EditText) withEditText(input.getWindow().getDecorView());
        field.setText(phone);
        Views.findText(input.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search for the first EditText under root; returns null if there is none.
     */
    private static View withEditText(View root) {
        if (root instanceof EditText) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A company's page: a consignor is checked, added, removed, and the company unbound. */
    @Test
    public void consignorIsAddedAndRemovedAndTheCompanyUnbound() throws Exception {
        MockWebServer server = server();
        answer(LEGAL + "validPrincipal", "{\"code\":\"200\",\"data\":{\"status\":\"0\",\"userName\":\"王五\",\"idCard\":\"320902199202021234\"}}");
        answer(LEGAL + "addPrincipal", "{\"code\":\"200\"}");
        answer(LEGAL + "delPrincipal", "{\"code\":\"200\"}");
        answer(LEGAL + "delBinding", "{\"code\":\"200\"}");
        MyCompanyChildActivity activity = companyPage();

        askForPhone(activity, "13700003333");
        // The validation request carries the typed phone with enterpriseId 0, while the add
        // request below carries the page's 7.
        assertEquals("{\"entrustPhone\":\"13700003333\",\"enterpriseId\":0}", call(LEGAL + "validPrincipal"));
        // A passed check opens the consent screen. Robolectric only records the intent, so the
        // screen is built from it by hand.
        Intent consent = ScreenHarness.nextStarted();
        assertEquals(AddConsignorActivity.class.getName(), consent.getComponent().getClassName());
        AddConsignorActivity add = Robolectric.buildActivity(AddConsignorActivity.class, consent).setup().get();
        // The phone 13700003333 is shown with its middle four digits masked: 137****3333.
        assertEquals("137****3333", ((TextView) add.findViewById(R.id.tv_phone)).getText().toString());
        add.findViewById(R.id.tv_agree).performClick();
        assertEquals("{\"entrustPhone\":\"13700003333\",\"enterpriseId\":7}", call(LEGAL + "addPrincipal"));
        ScreenHarness.waitFor(add::isFinishing);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Position 3 is the listed principal's row; removing it sends that principal's phone,
        // 13900002222, as entrustId.
        laidOut(list).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_remove).performClick();
        tapInDialog(activity.getSupportFragmentManager(), "ConfirmDialogFragment", "确认");
        assertEquals("{\"entrustId\":\"13900002222\",\"enterpriseId\":\"7\"}", call(LEGAL + "delPrincipal"));
        // The page refetches its principals after the removal.
        call(LEGAL + "managingPrincipal");

        // The toolbar's more button is found by its content description. Its bottom sheet offers
        // unbinding, which asks for confirmation again.
        withContentDescription(activity.toolbar, "更多").performClick();
        tapInDialog(activity.getSupportFragmentManager(), "BottomChoiceDialogFragment", "解绑企业");
        tapInDialog(activity.getSupportFragmentManager(), "ConfirmDialogFragment", "解绑");
        assertEquals("{\"entrustId\":null,\"enterpriseId\":\"7\"}", call(LEGAL + "delBinding"));
        // A successful unbind closes the page.
        ScreenHarness.waitFor(activity::isFinishing);
        server.shutdown();
    }

    /**
     * Returns the first view under root with this content description; if there is none, get(0)
     * throws.
     */
    private static View withContentDescription(View root, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** An unregistered phone offers an SMS notice; a refused unbind shows the server's reason. */
    @Test
    public void unregisteredPhoneIsNotifiedAndARefusedUnbindKeepsThePage() throws Exception {
        MockWebServer server = server();
        // Code 30005 with a message is the not-registered answer, and the page then offers to
        // notify the phone by SMS.
        answer(LEGAL + "validPrincipal", "{\"code\":\"30005\",\"msg\":\"用户未注册\"}");
        answer(LEGAL + "msgNotify", "{\"code\":\"200\"}");
        answer(LEGAL + "delBinding", "{\"code\":\"500\",\"msg\":\"企业有未完成业务\"}");
        MyCompanyChildActivity activity = companyPage();

        askForPhone(activity, "13600004444");
        call(LEGAL + "validPrincipal");
        tapInDialog(activity.getSupportFragmentManager(), "ConfirmDialogFragment", "短信通知");
        // The notice names the phone, the page's enterpriseId 7 and type "2".
        assertEquals("{\"principalPhone\":\"13600004444\",\"enterpriseId\":7,\"type\":\"2\"}", call(LEGAL + "msgNotify"));
        ScreenHarness.waitFor(() -> "发送短信成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opens the unbind confirmation directly instead of through the toolbar menu.
        activity.showDelDialog();
        tapInDialog(activity.getSupportFragmentManager(), "ConfirmDialogFragment", "解绑");
        call(LEGAL + "delBinding");
        // A non-200 unbind shows the server's msg as a toast, and the page stays open.
        ScreenHarness.waitFor(() -> "企业有未完成业务".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        server.shutdown();
    }
}
