package app.metadata

import np.i_2

/**
 * 获取成员扩展
 *
 * @param M
 * @param T
 * @param extension f_2<M, T> 扩展
 * @return T?
 */
fun <M : i_2.d_2<M>, T : Any> i_2.d_2<M>.getExtensionOrNull(extension: i_2.f_2<M, T>): T? {
    // Presence is checked first, so an absent extension yields null.
    return if (this.w(extension)) this.t(extension) else null
}

/**
 * 获取成员扩展列表中的元素
 *
 * @param M
 * @param T
 * @param extension f_2<M, List<T>> 扩展
 * @param index Int 位置
 * @return T?
 */
fun <M : i_2.d_2<M>, T : Any> i_2.d_2<M>.getRepeatedExtensionOrNull(extension: i_2.f_2<M, List<T>>, index: Int): T? {
    // An index at or past the element count returns null.
    return if (index < this.v(extension)) this.u(extension, index) else null
}
