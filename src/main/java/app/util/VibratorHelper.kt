/*
 * Vibrates the device through the system Vibrator, which is fetched from AppContextHolder.app on
 * first use and cached in the companion object; if the service is unavailable, vibrate does
 * nothing.
 */
package app.util

import android.Manifest
import android.content.Context
import android.media.AudioAttributes
import android.os.Vibrator
import androidx.annotation.RequiresPermission

/**
 * 唤起震动
 */
@Suppress("DEPRECATION")
class VibratorHelper {
	companion object {

		private var vibrator: Vibrator? = null
			private set(vibrator) {
				field = vibrator
			}

		/**
		 * A null lookup result is not cached, so the service is requested again on the next call.
		 */
		fun getVibrator(): Vibrator? {
			// 首次使用时获取系统的 Vibrator
			if (VibratorHelper.vibrator == null) {

				val vibrator =
					AppContextHolder.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
				VibratorHelper.vibrator = vibrator

			}
			return VibratorHelper.vibrator
		}

		/**
		 * @param duration 震动持续时间
		 */
		@RequiresPermission(Manifest.permission.VIBRATE)
		fun vibrate(duration: Long) {
			val vibrator = getVibrator() ?: return
			vibrator.vibrate(duration)
			vibrator.vibrate(
				duration,
				AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setUsage(AudioAttributes.USAGE_ALARM).build()
			)
		}
	}
}
