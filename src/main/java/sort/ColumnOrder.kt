package sort

/** Orders by [column], ascending when [isAsc]. */
class ColumnOrder(val column: String, val isAsc: Boolean)
