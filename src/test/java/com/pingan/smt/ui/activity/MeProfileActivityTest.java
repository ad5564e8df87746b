/*
 * Exercises the profile page against a local gateway with a signed-in user whose nickname is
 * approved. Nickname tests queue one gateway answer, save from the nickname page and take the
 * recorded request before checking the user manager, the toast and whether the page closed.
 * Head-image tests grant permissions, write a large JPEG with photo and deliver it back to the
 * profile as an activity result. They then compare the upload body's size with the file's, which
 * shows that a reduced copy was sent.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.awaitText;
import static testsupport.Views.findText;
import static testsupport.Views.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.garneren.business.mine.activity.NicknameActivity;
import com.garneren.lib.picture.pictureSelect.NewPictureSelectActivity;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInServer;

/**
 * The profile page: the nickname row opens the nickname page, whose saved name the profile then
 * shows; a name the gateway refuses is told and not kept. A head image from the album, or from the
 * camera, is uploaded as a smaller copy and its address kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MeProfileActivityTest {
    private final MockWebServer server = new MockWebServer();

    /** A signed-in user with an approved nickname; the gateway is the local server. */
    @Before
    public void setUp() throws Exception {
        User user = new User();
        user.setToken("tok");
        user.nickName = "old nick";
        // The first test expects this approved nickname shown as is, and sex "1" rendered as the
        // gender text it asserts.
        user.nickNameStatus = "1";
        user.setSex("1");
        UserManagerImpl.getInstance().setUserInfo(user);
        // Port 0 takes any free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SignedInServer.hosts(RuntimeEnvironment.getApplication(), server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aNicknameSavedOnTheNicknamePageShowsOnTheProfile() throws Exception {
        Activity profile = Robolectric.buildActivity(MeProfileActivity.class).setup().get();
        // Both values render during setup, so they are found without waiting.
        assertNotNull(findText(profile.getWindow().getDecorView(), "old nick"));
        assertNotNull(findText(profile.getWindow().getDecorView(), "男"));

        profile.findViewById(R.id.view_nickname).performClick();
        // The nickname row starts the nickname page; its intent is reused below to build that page
        // with the same extras.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(NicknameActivity.class.getName(), next.getComponent().getClassName());

        // Queued before the page is built so the save's request receives this answer.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        Activity page = Robolectric.buildActivity(NicknameActivity.class, next).setup().get();
        EditText edit = page.findViewById(com.garneren.business.mine.R.id.et_nickname);
        // The page prefills from the signed-in user's current nickname.
        assertEquals("old nick", edit.getText().toString());
        edit.setText("new nick");
        page.findViewById(com.garneren.business.mine.R.id.btn_save_nickname).performClick();

        // Waits up to 5 seconds for the save; a timeout yields null, which then fails on getPath.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/platform/user/updateUserInfo", request.getPath());
        assertEquals("tok", request.getHeader("token"));
        // The save sends the token header and a JSON body carrying the new nickname.
        assertTrue(request.getBody().readUtf8().contains("\"nickName\":\"new nick\""));
        assertTrue(idleUntil(page::isFinishing, 100));
        // The saved name reaches the user manager, and the profile, which was never rebuilt,
        // redraws with it.
        assertEquals("new nick", UserManagerImpl.getInstance().getUserInfo().getNickName());
        assertNotNull(awaitText(profile.getWindow().getDecorView(), "new nick", 10));
    }

    @Test
    public void aNicknameAcceptedWithAnAnswerWithoutDataIsKept() throws Exception {
        // An answer with code 200 but no data field must still count as success.
        Activity page = saveNickname("{\"code\":\"200\"}", "new nick");
        assertTrue(idleUntil(page::isFinishing, 100));
        assertEquals("new nick", UserManagerImpl.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void aRefusedNicknameIsToldAndNotKept() throws Exception {
        // Code 400 is a refusal: its msg is toasted, the stored name stays, and the page stays
        // open for another try.
        Activity page = saveNickname("{\"code\":\"400\",\"msg\":\"昵称不可用\"}", "bad nick");
        assertTrue(idleUntil(() -> "昵称不可用".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertEquals("old nick", UserManagerImpl.getInstance().getUserInfo().getNickName());
        assertFalse(page.isFinishing());
    }

    /** Saves the nickname on a fresh nickname page that the server answers with the given body. */
    private Activity saveNickname(String answer, String nickName) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(answer));
        Activity page = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        ((EditText) page.findViewById(com.garneren.business.mine.R.id.et_nickname)).setText(nickName);
        page.findViewById(com.garneren.business.mine.R.id.btn_save_nickname).performClick();
        // Returns only after the request has reached the server, so callers wait just for the
        // answer's handling.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        return page;
    }

    @Test
    public void aHeadImagePickedFromTheAlbumIsUploadedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so choosing the album is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = photo(new File(app.getFilesDir(), "head.jpg"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"headImg\":\"https://img.example/h.jpg\"}}"));
        MeProfileActivity profile = Robolectric.buildActivity(MeProfileActivity.class).setup().get();

        profile.findViewById(R.id.riv_head_logo).performClick();
        // The second option of the head-image dialog is the album; idling the main looper flushes
        // queued work before the started intent is read.
        ShadowDialog.getLatestDialog().findViewById(com.garneren.business.mine.R.id.tv_option_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewPictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> images = new ArrayList<>();
        images.add(picked.getAbsolutePath());
        // Hands back the picked file's path under the picker's images extra, the way the picker
        // returns its selection.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(NewPictureSelectActivity.EXTRA_IMAGES, images));

        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/platform/user/uploadHeadImg", upload.getPath());
        // The photo is a 1600x1200 JPEG at quality 100, so an upload body smaller than the file
        // shows a reduced copy was sent rather than the file itself.
        assertTrue(upload.getBodySize() < picked.length());
        // The headImg address from the answer is stored on the user once the answer is handled.
        assertTrue(idleUntil(() -> "https://img.example/h.jpg".equals(UserManagerImpl.getInstance().getUserInfo().getHeadImg()), 100));
    }

    /** A photo that comes back after the system recreated the page while the camera app was open is still uploaded as a smaller copy. */
    @Test
    public void aHeadImageTakenWhileThePageWasRecreatedIsUploadedAsASmallerCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"headImg\":\"https://img.example/c.jpg\"}}"));
        ActivityController<MeProfileActivity> profile = Robolectric.buildActivity(MeProfileActivity.class).setup();

        profile.get().findViewById(R.id.riv_head_logo).performClick();
        // The first dialog option is the camera, started for a result with an output file in its
        // intent.
        ShadowDialog.getLatestDialog().findViewById(com.garneren.business.mine.R.id.tv_option_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        // Recreating before the photo exists mimics the system rebuilding the page while the
        // camera app is open; the result then goes to the new instance.
        profile.recreate();
        // The photo is written at the capture intent's output path, and the result below carries
        // null data, so the new instance can only find the photo through that path.
        File taken = photo(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile.get()).receiveResult(capture, Activity.RESULT_OK, null);

        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/platform/user/uploadHeadImg", upload.getPath());
        assertTrue(upload.getBodySize() < taken.length());
    }

    /**
     * Writes a 1600x1200 ARGB bitmap as a quality-100 JPEG, creating parent folders first, and
     * returns the file; its size leaves room for the upload to be smaller.
     */
    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
