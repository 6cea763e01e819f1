/*
 * A page without a title bar: the layout of getLayoutId() alone, bound by BasePageFragment.
 */
package com.welsalin.yyh.base;

public abstract class BaseSimpleFragment extends BasePageFragment {
}
