/*
 * Holds two mutable byte arrays, both empty until some caller assigns them.
 */
package ui.data

object ByteConstants {
    var bytesFirst = byteArrayOf()
    var bytesSecond = byteArrayOf()
}
