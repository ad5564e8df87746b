/*
 * Enumerates the eight HTTP request methods a request can use.
 */
package app.http

/**
 * @Description:请求方式
 */
enum class HttpMethod {
    GET, HEAD, OPTIONS, TRACE, POST, DELETE, PUT, PATCH
}
