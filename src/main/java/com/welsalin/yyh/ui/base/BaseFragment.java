/*
 * The base of the fragments under ui.fragment: a support fragment.
 */
package com.welsalin.yyh.ui.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
