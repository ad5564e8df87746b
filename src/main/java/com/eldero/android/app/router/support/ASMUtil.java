/*
 * Gives a fixed registry of twelve module names and turns a name into a fresh instance of that
 * module's IModuleLifecycle implementation. The list from getModuleNames and the names matched in
 * findModuleApplicationAsmImpl are the same twelve strings, so a module added to one must be added
 * to the other, or its name will resolve to null.
 */
package com.eldero.android.app.router.support;

import com.eldero.android.app.router.impl.AboutModuleGenerated;
import com.eldero.android.app.router.impl.AgreementModuleGenerated;
import com.eldero.android.app.router.impl.AppModuleGenerated;
import com.eldero.android.app.router.impl.BaseModuleGenerated;
import com.eldero.android.app.router.impl.ChannelModuleGenerated;
import com.eldero.android.app.router.impl.DemoModuleGenerated;
import com.eldero.android.app.router.impl.IModuleLifecycle;
import com.eldero.android.app.router.impl.JisuserModuleGenerated;
import com.eldero.android.app.router.impl.JssdkModuleGenerated;
import com.eldero.android.app.router.impl.LaunchModuleGenerated;
import com.eldero.android.app.router.impl.QrcodeModuleGenerated;
import com.eldero.android.app.router.impl.ShareModuleGenerated;
import com.eldero.android.app.router.impl.Version_updateModuleGenerated;

import java.util.ArrayList;
import java.util.List;

public class ASMUtil {
    /**
     * Builds a new list on every call, so a caller may change it without affecting later calls;
     * entries keep this fixed order, from Agreement to About.
     */
    public static List getModuleNames() {
        List modules = new ArrayList();
        modules.add("Agreement");
        modules.add("Channel");
        modules.add("Base");
        modules.add("Jisuser");
        modules.add("Launch");
        modules.add("Demo");
        modules.add("App");
        modules.add("Version_update");
        modules.add("Qrcode");
        modules.add("Jssdk");
        modules.add("Share");
        modules.add("About");
        return modules;
    }
    /**
     * Matching is exact and case-sensitive, with the literal on the left so a null name just falls
     * through to null instead of throwing. For example "Qrcode" yields a new
     * QrcodeModuleGenerated, while "qrcode" or an unlisted name yields null; each hit creates a
     * new instance.
     */
    public static IModuleLifecycle findModuleApplicationAsmImpl(String moduleName) {
        if ("Agreement".equals(moduleName)) {
            return new AgreementModuleGenerated();
        }else if ("Channel".equals(moduleName)) {
            return new ChannelModuleGenerated();
        }else if ("Base".equals(moduleName)) {
            return new BaseModuleGenerated();
        }else if ("Jisuser".equals(moduleName)) {
            return new JisuserModuleGenerated();
        }else if ("Launch".equals(moduleName)) {
            return new LaunchModuleGenerated();
        }else if ("Demo".equals(moduleName)) {
            return new DemoModuleGenerated();
        }else if ("App".equals(moduleName)) {
            return new AppModuleGenerated();
        }else if ("Version_update".equals(moduleName)) {
            return new Version_updateModuleGenerated();
        }else if ("Qrcode".equals(moduleName)) {
            return new QrcodeModuleGenerated();
        }else if ("Jssdk".equals(moduleName)) {
            return new JssdkModuleGenerated();
        }else if ("Share".equals(moduleName)) {
            return new ShareModuleGenerated();
        }else if ("About".equals(moduleName)) {
            return new AboutModuleGenerated();
        }else {
            return null;
        }
    }
}
