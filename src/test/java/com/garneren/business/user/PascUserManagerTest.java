/*
 * Exercises PascUserManager's two asynchronous checks with listeners that record each callback
 * into one list. Certification is requested first; the list stays empty until the stored user is
 * marked certified and a certification-success event with the same type 1 is posted, after which
 * only the success callback has run. The face check then runs with a resumed activity present and
 * reports failure through onFailed.
 */
package com.garneren.business.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.lib.platform.event.EventBusOutUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Agreement;

@RunWith(RobolectricTestRunner.class)
public class PascUserManagerTest {

    /** Certification answers when its success event comes; the face check hands on the face SDK's answer. */
    @Test
    public void certificationWaitsForItsEventAndTheFaceCheckAnswersWithTheSdksResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Agreement.accept(app);
        User user = new User();
        user.setToken("tok");
        // A user with a token is stored before toCertification is called.
        UserManagerImpl.getInstance().setUserInfo(user);
        List<String> heard = new ArrayList<>();

        PascUserManager.getInstance().toCertification(1, new PascUserCertListener() {
            public void onCertificationSuccess() { heard.add("certified"); }
            public void onCertificationFailed() { heard.add("cert failed"); }
            public void onCertificationCancled() { heard.add("cert cancelled"); }
        });
        // Idling runs anything the request posted to the main looper; no callback has fired yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), heard);
        // The stored user is updated to certified before the success event is posted.
        user.idPassed = "1";
        UserManagerImpl.getInstance().setUserInfo(user);
        EventBusOutUtils.postCertificationSuccess(1, "biz-1");
        // No idle happens between the post and this check, so the listener has already run by the
        // time postCertificationSuccess returns.
        assertEquals(List.of("certified"), heard);

        // Builds and resumes an activity before the face check is requested.
        Robolectric.buildActivity(Activity.class).setup();
        PascUserManager.getInstance().toFaceCheck("smtServicePool", new PascUserFaceCheckListener() {
            public void onSuccess(Map<String, String> result) { heard.add("face ok"); }
            public void onFailed() { heard.add("face failed"); }
            public void onCancled() { heard.add("face cancelled"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The face SDK's comparison service (a stand-in) refuses every check.
        assertEquals(List.of("certified", "face failed"), heard);
    }
}
