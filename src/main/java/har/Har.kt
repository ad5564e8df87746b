/*
 * Wraps a HarLog under the "log" key to form the top-level HAR document.
 */
package har

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.google.gson.annotations.SerializedName
import harlog.Creator

data class Har(
  @SerializedName("log")
  val log: HarLog
){
  constructor(transactions: List<HttpTransaction>, creator: Creator) : this(
    HarLog(transactions,creator)
  )
}
