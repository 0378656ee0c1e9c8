// Stand-in replacement for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api),
// which no registry serves. Written from the app's calls: the listeners receive it and never call
// it, so it declares nothing; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {
}
