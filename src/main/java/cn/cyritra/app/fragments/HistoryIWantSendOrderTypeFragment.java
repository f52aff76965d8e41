/*
 * Declares a fragment with nothing of its own beyond BaseFragment.
 */
package cn.cyritra.app.fragments;

import cn.cyritra.app.base.BaseFragment;

public class HistoryIWantSendOrderTypeFragment extends BaseFragment {
}
