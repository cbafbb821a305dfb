/*
 * Empty support Fragment with no view, state or behaviour of its own.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.support.v4.app.Fragment;

public class HomeFragment extends Fragment
{
}
