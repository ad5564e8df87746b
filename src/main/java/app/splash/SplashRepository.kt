package app.splash

import app.calvonor.CalvoNorStore
import com.eldero.jmportal.business.launch.data.model.SplashInfo

/**
 * The splash picture: the first picture of the start parameters that CalvoNorStore last fetched.
 */
object SplashRepository {

    /** Null until the start parameters have been fetched, or when they carry no picture. */
    suspend fun fetchPicInfo(): SplashInfo.PicInfo? =
        CalvoNorStore.getFirstPic()?.let { SplashInfo.PicInfo(text = it.text, link = it.link, pic = it.pic) }
}
