/*
 * Sets a named URL query parameter, leaving the URL unchanged when the value is null.
 */
package app.http

class UrlQueryBuilder : AttrDispatcher<UrlQueryBuilder>() {

    fun putQueryParam(name: String, value: String?) {
        if (value == null) {
            return
        }
        urlBuilder().setQueryParameter(name, value)
    }
}
