package hc.mhis.paic.com.essclibrary;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.garneren.businessecard.EsscCardManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A refused camera ends the SDK's scan start with a hint to the user. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeniedActionTest {

    @Test
    public void aRefusedCameraIsAnsweredWithAHint() {
        // PASCInitManager.loadNativeLibrary: the SDK's native part, then the SDK
        System.loadLibrary("nllvm1714382482054");
        EsscCardManager.init(RuntimeEnvironment.getApplication(), true);
        new ScanDeniedAction(EsscSDK.getInstance()).onAction(Collections.singletonList(Manifest.permission.CAMERA));
        assertEquals("请先开启权限", ShadowToast.getTextOfLatestToast());
    }
}
