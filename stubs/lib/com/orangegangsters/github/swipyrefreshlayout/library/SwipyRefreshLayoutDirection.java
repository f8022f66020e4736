// Stand-in for SwipyRefreshLayout's direction: which edge of the content was pulled.
package com.orangegangsters.github.swipyrefreshlayout.library;

/**
 * The library also has BOTH; this stub does not.
 */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM
}
