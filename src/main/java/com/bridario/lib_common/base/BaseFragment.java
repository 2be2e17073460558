/*
 * Fragment base whose getBaseActivity casts the host, so the host must extend BaseActivity; when
 * the fragment is not attached, getActivity gives null.
 */
package com.bridario.lib_common.base;

import androidx.fragment.app.Fragment;

/**
 * describe：Fragment基类
 */
public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
