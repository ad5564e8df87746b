/*
 * Drives the e-licence screens under Robolectric against a local MockWebServer that is started
 * signed in with a fixed token. Each test opens a screen through ARouter or builds it directly,
 * fills it in, and fakes the camera's result. It then reads the requests the screen sent and the
 * next screen it started. The helpers waitFor and next poll in short rounds and idle the main
 * looper between them, because the screens hand their steps to the main thread, which only runs
 * when the test idles it. The application and server are set up fresh before each test and shut
 * down after it. Replies are enqueued in the order the screen will ask for them.
 */
package com.garneren.business.ecardbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.activity.EcardDeficiencyActivity;
import com.garneren.business.ecardbag.activity.EcardDeficiencyResultActivity;
import com.garneren.business.ecardbag.activity.EcardErrorRecoveryActivity;
import com.garneren.business.ecardbag.dialog.ShowQRCodeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.UnaryOperator;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInServer;

/** The e-licence forms: register a missing licence and report an error, each with a photo. */
@RunWith(RobolectricTestRunner.class)
public class EcardFormsTest {

    /**
     * Success body with an empty data object, for calls that only need to be accepted.
     */
    private static final String OK_EMPTY = "{\"code\":\"200\",\"data\":{}}";

    private Application app;
    /**
     * Started fresh for each test by SignedInServer with the token that the catalogue test later
     * expects in the request's token header, and shut down in stopServer.
     */
    private MockWebServer server;

    @Before
    public void startAsTheAppDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignedInServer.start(app, "user-token");
        // Granted up front so that any permission check the forms make passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Opens the routed screen as ARouter starts it. */
    private <T extends Activity> T open(String path, Class<T> screen, android.os.Bundle extras) throws InterruptedException {
        // A bare host activity gives ARouter a context whose started intents the shadow can
        // record.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the navigation only asks the host to start an intent, so the intent is
        // captured and the screen is built from it by hand.
        ARouter.getInstance().build(path).with(extras).navigation(host);
        Intent[] started = new Intent[1];
        // The one-slot array carries the intent out of the lambda, and the intent is polled
        // because navigation may arrive only after a posted step.
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // Building from the captured intent keeps the extras passed to open, such as
        // certificateId, in the screen's intent.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The next screen started for {@code screen} (others started before it, such as the camera, are passed over). */
    private Intent startedByApp(Class<?> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens,
            // and those with no component, are consumed and skipped until one for the wanted class
            // appears.
            started[0] = shadowOf(app).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && screen.getName().equals(started[0].getComponent().getClassName());
        });
        // On timeout this is the last intent read, possibly null, and the caller's assertion then
        // fails on it.
        return started[0];
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, with the main looper idled each round;
        // a timeout returns quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs whatever the last step posted, so state is settled even when the
        // condition held on the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void takePhoto(Activity form) throws Exception {
        // Leaves the same form in place while the camera is open.
        takePhoto(form, shown -> shown);
    }

    /** Add-picture → camera: the camera app's photo comes back to the form that {@code whileCameraIsOpen} leaves. */
    private void takePhoto(Activity form, UnaryOperator<Activity> whileCameraIsOpen) throws Exception {
        // Add-picture shows a chooser dialog, and tv_first is the entry that leads to the capture
        // intent checked below.
        form.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first).performClick();
        // Idling lets the chooser's click start the capture intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form may be replaced here, as in the recreation test, and the capture intent read
        // from the old form is still used.
        form = whileCameraIsOpen.apply(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written at the path the form put in EXTRA_OUTPUT, as a camera app would, so
        // the form finds a real JPEG when the result comes back.
        File photo = new File(out.getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(photo)) {
            // Any decodable JPEG will do, and 40 by 30 keeps the file small.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The data intent is null because the picture is already written to EXTRA_OUTPUT rather
        // than returned in the intent.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private RecordedRequest next() throws InterruptedException {
        // Steps between requests are handed to the main thread, which runs while the test waits.
        for (int i = 0; i < 250; i++) {
            // Each wait on the server lasts 20 ms, so 250 rounds give about five seconds; a
            // timeout returns null and the caller's next use of it fails.
            RecordedRequest request = server.takeRequest(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void missingLicenceIsRegisteredWithItsPhoto() throws Exception {
        // Catalogue reply with one entry, whose identifier and dataSource must reappear in the
        // registration body checked below.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"identifier\":\"cat-1\",\"name\":\"驾驶证\",\"dataSource\":\"ds-9\"}]}"));
        EcardDeficiencyActivity form = open("/ecard/list/deficiency", EcardDeficiencyActivity.class, null);
        // The form asks for the catalogue as it opens.
        RecordedRequest catalogue = next();
        assertEquals("/api/platform/ecard/configList", catalogue.getPath());
        assertEquals("user-token", catalogue.getHeader("token"));
        TextView cardType = form.findViewById(R.id.tv_ecar_list);
        // The click is repeated until a dialog appears, since the catalogue reply is only applied
        // as the main looper is idled.
        waitFor(() -> {
            cardType.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Item 0 is the single catalogue entry, and its name then fills the card type field.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("驾驶证", cardType.getText().toString());

        ((EditText) form.findViewById(R.id.edt_cardname)).setText("机动车驾驶证");
        ((EditText) form.findViewById(R.id.edt_cardnumber)).setText("3201");
        ((EditText) form.findViewById(R.id.edt_realname)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13800000000");
        TextView commit = form.findViewById(R.id.tv_commit);
        // Every field is filled, but without a picture the form cannot be sent.
        assertFalse(commit.isClickable());
        takePhoto(form);
        // One photo taken shows as 1/2 in the picture counter.
        assertEquals("1/2", ((TextView) form.findViewById(R.id.tv_picnumber)).getText().toString());
        assertTrue(commit.isClickable());

        // Replies are queued in call order: the image upload returns the URL, then the
        // registration gets the empty success.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"https://img.example.test/1.jpg\"}"));
        server.enqueue(new MockResponse().setBody(OK_EMPTY));
        commit.performClick();
        RecordedRequest upload = next();
        assertEquals("/api/auth/image/ecardImage", upload.getPath());
        // The upload is a multipart body with a part named licenseImage.
        assertTrue(upload.getBody().readUtf8().contains("name=\"licenseImage\""));
        RecordedRequest register = next();
        assertEquals("/api/platform/ecard/deficiencyRegister", register.getPath());
        String body = register.getBody().readUtf8();
        // Passing the body as the message makes a failure show what was sent.
        assertTrue(body, body.contains("\"catalogId\":\"cat-1\"") && body.contains("\"dataSource\":\"ds-9\"")
                && body.contains("\"imgUrl\":\"https://img.example.test/1.jpg\"") && body.contains("\"holder\":\"张三\""));

        // On success the form closes itself and starts the result page with status succeed.
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        Intent result = startedByApp(EcardDeficiencyResultActivity.class);
        assertEquals("succeed", result.getStringExtra("status"));
    }

    /** A holder who is not the user keeps the form open; any other refusal shows the failure page. */
    @Test
    public void refusedRegistrationsBranchOnTheServerCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"identifier\":\"cat-1\",\"name\":\"驾驶证\"}]}"));
        EcardDeficiencyActivity form = open("/ecard/list/deficiency", EcardDeficiencyActivity.class, null);
        // Lets the catalogue request be served before the commit replies are queued.
        next();
        java.util.ArrayList<String> photo = new java.util.ArrayList<>();
        // The presenter is driven directly with a real file path, so no camera step is needed.
        File file = new File(app.getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo.add(file.getPath());
        com.garneren.business.ecardbag.presenter.EcardDelectionPresenter presenter =
                new com.garneren.business.ecardbag.presenter.EcardDelectionPresenter(form, form);

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"u1\"}"));
        // The upload succeeds, then the registration is refused with code 1200044, which gives a
        // toast and leaves the form open.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1200044\",\"message\":\"holder\"}"));
        presenter.startCommit(photo, "n", "1", "cat-1", "李四", "13800000000", null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("持证人和用户姓名不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // A bare 500 fails the upload itself, so no registration is sent, and the form closes with
        // status fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        presenter.startCommit(photo, "n", "1", "cat-1", "张三", "13800000000", null);
        waitFor(form::isFinishing);
        Intent result = startedByApp(EcardDeficiencyResultActivity.class);
        assertEquals("fail", result.getStringExtra("status"));
    }

    @Test
    public void errorInALicenceIsReportedWithItsPhoto() throws Exception {
        android.os.Bundle extras = new android.os.Bundle();
        // The screen reads these extras from the route's intent, and they must reappear in the
        // report body.
        extras.putString("certificateId", "cert-7");
        extras.putString("dataSource", "ds-3");
        EcardErrorRecoveryActivity form = open("/ecard/info/errorecovery", EcardErrorRecoveryActivity.class, extras);
        ((EditText) form.findViewById(R.id.rdt_description)).setText("出生日期有误");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13800000000");
        takePhoto(form);
        TextView commit = form.findViewById(R.id.tv_commit);
        // Description, phone and one photo are enough to make commit clickable.
        assertTrue(commit.isClickable());

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"https://img.example.test/2.jpg\"}"));
        server.enqueue(new MockResponse().setBody(OK_EMPTY));
        commit.performClick();
        // The image upload comes first, and its returned URL goes into the report as imgUrl.
        assertEquals("/api/auth/image/ecardImage", next().getPath());
        RecordedRequest report = next();
        assertEquals("/api/platform/ecard/errorCorrectionRegister", report.getPath());
        String body = report.getBody().readUtf8();
        assertTrue(body, body.contains("\"certificateId\":\"cert-7\"") && body.contains("\"remark\":\"出生日期有误\"")
                && body.contains("\"dataSource\":\"ds-3\"") && body.contains("\"imgUrl\":\"https://img.example.test/2.jpg\""));
        waitFor(form::isFinishing);
        Intent result = startedByApp(EcardDeficiencyResultActivity.class);
        assertEquals("succeed", result.getStringExtra("status"));
    }

    /** A form that the system recreated while the camera app was open still gets the photo. */
    @Test
    public void aPhotoComesBackToAFormRecreatedWhileTheCameraWasOpen() throws Exception {
        // Built directly rather than routed, since only the photo's return is under test.
        ActivityController<EcardErrorRecoveryActivity> form = Robolectric.buildActivity(EcardErrorRecoveryActivity.class).setup();
        // recreate replaces the activity while the capture is pending, and the result is delivered
        // to the new instance.
        takePhoto(form.get(), shown -> form.recreate().get());
        // One child in the picture row means the photo reached the recreated form.
        assertEquals(1, ((ViewGroup) form.get().findViewById(R.id.llt_pic)).getChildCount());
    }

    /** The result page says how the registration went and closes itself after three seconds. */
    @Test
    public void resultPageShowsTheFailureAndClosesItself() throws Exception {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("status", "fail");
        extras.putString("title", "缺失证照登记");
        EcardDeficiencyResultActivity page = open("/ecard/list/deficiency/status", EcardDeficiencyResultActivity.class, extras);
        assertEquals("登记失败，未找到匹配信息", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        // Advancing the main looper's clock by three seconds runs the page's delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(page.isFinishing());
    }

    /** The ID card page fetches the licence's detail and prints it; its menu opens the error report. */
    @Test
    public void idCardIsShownFromItsDetailAndItsMenuReportsAnError() throws Exception {
        // Detail reply whose metadata rows fill the page, with an empty end date in the last row.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"identifier\":\"5ef98a7126660775041b9984\","
                + "\"certificateId\":\"cert-1\",\"name\":\"居民身份证\",\"dataSource\":\"gov\",\"ecardMetaDataVOList\":["
                + "{\"name\":\"姓名\",\"value\":\"张三\"},{\"name\":\"出生日期\",\"value\":\"1990年05月01日\"},"
                + "{\"name\":\"有效期起始日期\",\"value\":\"2015年03月12日\"},{\"name\":\"有效期截止日期\",\"value\":\"\"}]}]}"));
        com.garneren.lib.ecardbag.net.resq.EcardInfoResq.EcardInfoBean card = new com.garneren.lib.ecardbag.net.resq.EcardInfoResq.EcardInfoBean();
        card.identifier = "5ef98a7126660775041b9984";
        card.certificateId = "cert-1";
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("ecardInfo", card);
        com.garneren.business.ecardbag.activity.IdCardInfoActivity page =
                open("/ecard/info/idcard", com.garneren.business.ecardbag.activity.IdCardInfoActivity.class, extras);
        RecordedRequest detail = next();
        assertEquals("/api/platform/ecard/detail", detail.getPath());
        assertTrue(detail.getBody().readUtf8().contains("\"certificateId\":\"cert-1\""));
        TextView name = page.findViewById(R.id.name_tv);
        // Waited for because the detail reply is applied on the main thread after the request.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        // Year and month are cut from the birth date value 1990年05月01日.
        assertEquals("1990", ((TextView) page.findViewById(R.id.year_tv)).getText().toString());
        assertEquals("05", ((TextView) page.findViewById(R.id.mouth_tv)).getText().toString());
        // The start date 2015年03月12日 is printed with dots, and the empty end date as 长期.
        assertEquals("2015.03.12-长期", ((TextView) page.findViewById(R.id.validity_tv)).getText().toString());

        ((android.widget.LinearLayout) page.toolbar.getChildAt(2)).getChildAt(0).performClick();
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_error_recovery).performClick();
        // The report screen gets certificateId and dataSource from the detail reply, cert-1 and
        // gov, not from the bean passed in.
        Intent report = startedByApp(EcardErrorRecoveryActivity.class);
        assertEquals("cert-1", report.getStringExtra("certificateId"));
        assertEquals("gov", report.getStringExtra("dataSource"));
    }

    /** The QR dialog asks once for a code the server cannot give; it asks again only on its poll. */
    @Test
    public void aFailedQrCodeRequestIsNotSentAgainAtOnce() throws Exception {
        // Twenty 500 replies are queued, so any repeated request would be answered rather than
        // left waiting.
        for (int i = 0; i < 20; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ShowQRCodeDialog dialog = new ShowQRCodeDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("certificateId", "cert-1");
        args.putString("identifier", "id-1");
        dialog.setArguments(args);
        dialog.showDialog(host.getSupportFragmentManager());
        RecordedRequest asked = next();
        assertTrue(asked.getBody().readUtf8().contains("\"certificateId\":\"cert-1\""));
        // Waits about five seconds for a second request; none is expected, so this wait runs out
        // and the count stays at one.
        waitFor(() -> server.getRequestCount() > 1);
        assertEquals(1, server.getRequestCount());
        // Closes the dialog before the server is shut down.
        dialog.dimisDialog();
    }
}
