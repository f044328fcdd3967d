package com.garraro.wlj.ui.base;

import android.support.v4.app.Fragment;

/**
 * Base of the tabs that MainActivity adds, hides and shows in its container.
 */
public class BaseFragment extends Fragment {
}
