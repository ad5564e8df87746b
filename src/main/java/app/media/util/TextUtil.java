/*
 * Decodes each given string with FileUtils2.decode, joins them in order, trims the result and sets
 * it on the TextView.
 */
package app.media.util;

import android.widget.TextView;

import app.common.FileUtils2;

public class TextUtil {
	public static void setDecodedText(TextView text, String ...datas) {
		StringBuilder sb = new StringBuilder();
		for (String str : datas) {
			sb.append(FileUtils2.decode(str));
		}
		text.setText(sb.toString().trim());
	}
}
