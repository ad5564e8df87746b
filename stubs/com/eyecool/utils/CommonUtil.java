/*
 * Stand-in for the EyeCool liveness SDK's helper (not served): reads the capture parameters of the
 * screens' <param> XML and encodes captured frames.
 */
package com.eyecool.utils;

import android.util.Base64;

import com.eyecool.phoneface.ui.config.CameraFaceConfig;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.List;

public class CommonUtil {
    /** Why the last parse failed. */
    public static String sMessage = "";

    /** Applies timeOut (seconds) and isAudio (1/0) of the XML to the config; false when the XML cannot be read. */
    public static boolean parseParamsXml(String xml, CameraFaceConfig config) {
        if (xml == null || xml.isEmpty()) {
            sMessage = "参数为空";
            return false;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null) {
                    String value = parser.getText().trim();
                    if ("timeOut".equals(name)) {
                        config.setTimeoutS(Integer.parseInt(value));
                    } else if ("isAudio".equals(name)) {
                        config.setAudio("1".equals(value));
                    }
                    name = null;
                }
            }
            return true;
        } catch (Exception e) {
            sMessage = "参数解析失败: " + e.getMessage();
            return false;
        }
    }

    /** The frames as a JSON array of Base64 strings. */
    public static String encodeFaceListToBase64(List<byte[]> data) {
        JSONArray array = new JSONArray();
        for (byte[] frame : data) {
            array.put(Base64.encodeToString(frame, Base64.NO_WRAP));
        }
        return array.toString();
    }
}
