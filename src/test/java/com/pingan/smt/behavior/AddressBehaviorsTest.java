/*
 * Exercises the address handlers of a hybrid page under Robolectric. Each call goes through the
 * web view's JavaScript bridge, and the answer is parsed from the last script the web view
 * evaluated. The test depends on its own step order: authorisation succeeds only after the editor
 * has saved an address and the picker has handed it back to the page activity.
 */
package com.pingan.smt.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneren.business.mine.activity.EditAddressActivity;
import com.garneren.business.mine.activity.MyAddressActivity;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.webview.PascWebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Agreement;

/** The address behaviors PASCInitManager registers, called by a page in the container. */
@RunWith(RobolectricTestRunner.class)
public class AddressBehaviorsTest {

    private PascWebviewActivity activity;
    private PascWebView webView;

    /**
     * The start call launches the container through the application, so the launch intent is taken
     * from the shadow and the activity is built from it with setup(), which runs it to the resumed
     * state.
     */
    @Before
    public void openPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/page");
        activity = Robolectric.buildActivity(PascWebviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.mWebviewFragment.mWebView;
    }

    /**
     * Calls a handler with empty data and callback id "cb", then decodes the reply, which is
     * evaluated as a call to the page callback with "cb" and a string literal.
     */
    private JSONObject callFromPage(String name) throws Exception {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        bridge.callHandler(name, "{}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Cuts the callback prefix and the closing parenthesis. The tokener then unquotes the
        // remaining literal, and its text is parsed as the answer object.
        String literal = script.substring((PascWebView.PAGE_CALLBACK + "(\"cb\",").length(), script.length() - 1);
        return new JSONObject(new JSONTokener(literal).nextValue().toString());
    }

    @Test
    public void noAddressOffersTheEditorThenTheAddedOneIsPickedAndAuthorised() throws Exception {
        // With no saved address the handler answers code -1 and shows a dialog.
        assertEquals(-1, callFromPage("PASC.app.userAddressAuth").getInt("code"));
        assertNotNull("the add-address prompt shows", ShadowDialog.getLatestDialog());

        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent(activity, EditAddressActivity.class).putExtra("addressTitle", "添加地址")).setup().get();
        // The form's children are read by position: 0 is the name, 1 the mobile number, 2 the
        // address and 3 the save control, so reordering the layout breaks these lookups.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("张三");
        ((EditText) form.getChildAt(1)).setText("13800001111");
        // Saving with the address still empty must keep the editor open. Only the second save,
        // after the address is filled in, finishes it.
        form.getChildAt(3).performClick();
        assertEquals("a form without an address is not saved", false, editor.isFinishing());
        ((EditText) form.getChildAt(2)).setText("台州市椒江区1号");
        form.getChildAt(3).performClick();
        assertEquals(true, editor.isFinishing());

        callFromPage("PASC.app.OpenAddress");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, picker).setup().get();
        ListView listView = (ListView) ((LinearLayout) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Rows exist only after populateItems, and row 0 is the address saved above. The list's
        // result is then handed to the page activity by hand, because Robolectric does not route
        // results between separately built activities.
        shadowOf(listView).populateItems();
        shadowOf(listView).performItemClick(0);
        shadowOf(activity).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertEquals(true, script.contains("台州市椒江区1号"));

        JSONObject authorised = callFromPage("PASC.app.userAddressAuth");
        assertEquals(0, authorised.getInt("code"));
        assertEquals("13800001111", authorised.getJSONArray("data").getJSONObject(0).getString("mobile"));
    }
}
