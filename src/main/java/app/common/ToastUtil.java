/*
 * Shows a short toast, using the application context and the message passed through
 * FileUtils2.safeText.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context.getApplicationContext(), FileUtils2.safeText(msg), Toast.LENGTH_SHORT).show();
	}

}
