/*
 * Models the HAR log object, which Gson writes under its SerializedName keys. The secondary
 * constructor maps each HttpTransaction to one HarEntry, keeping input order, sets version to
 * "1.2" and leaves browser, pages and comment null.
 */
package har

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.google.gson.annotations.SerializedName
import harlog.Browser
import harlog.Creator
import harlog.HarEntry

data class HarLog(
  @SerializedName("version")
  val version: String = "1.2",
  @SerializedName("creator")
  val creator: Creator,
  @SerializedName("browser")
  val browser: Browser? = null,
  @SerializedName("pages")
  val pages: List<Any>? = null,
  @SerializedName("entries")
  val entries: List<HarEntry>,
  @SerializedName("comment")
  val comment: String? = null
) {
  constructor(transactions: List<HttpTransaction>,creator: Creator) : this(
    creator = creator,
    entries = transactions.map {
      // An empty transaction list gives an empty entries list, not null.
      HarEntry(it)
    }
  )

  // HAR names this object "log"
  override fun toString(): String =
    "Log(version=$version, creator=$creator, browser=$browser, pages=$pages, entries=$entries, comment=$comment)"
}
