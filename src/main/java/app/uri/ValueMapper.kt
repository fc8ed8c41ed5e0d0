/*
 * Converts one value according to the integer selector, turning a Uri into a string, an error pair
 * or an error flag, and turning a sort spec into an "column direction" fragment, while some
 * selectors return null or a fixed "?".
 */
package app.uri

import android.net.Uri
import sort.ColumnOrder

/** Maps a single value; [kind] selects which mapping is applied. */
class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0, 1, 2, 3 -> null
            4 -> (value as Uri).toString()
            5 -> {
                val uri = value as Uri
                // A query that has "status" reads error_code and error_msg, otherwise error and
                // error_description; a missing parameter leaves null in the pair.
                if ("status" in uri.queryParameterNames) {
                    Pair(uri.getQueryParameter("error_code"), uri.getQueryParameter("error_msg"))
                } else {
                    Pair(uri.getQueryParameter("error"), uri.getQueryParameter("error_description"))
                }
            }
            // This is a substring test, and a Uri with no query gives false.
            6 -> (value as Uri).encodedQuery?.contains("error") == true
            7, 8, 9, 12 -> "?"
            10 -> "media_type = ${value as Int?}"
            11 -> value == null
            13 -> {
                val order = value as ColumnOrder
                // For example, column "date" with isAsc true gives "date asc", in lowercase,
                // unlike the uppercase map branch.
                val direction = if (order.isAsc) "asc" else "desc"
                "${order.column} $direction"
            }
            else -> {
                // Any other selector expects a map such as column "name" with isAsc false, giving
                // "name DESC".
                val map = value as Map<*, *>
                val column = map["column"] as String
                val isAsc = map["isAsc"] as Boolean
                column + " " +
                    if (isAsc) {
                        "ASC"
                    } else {
                        "DESC"
                    }
            }
        }
}
