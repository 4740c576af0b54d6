/*
 * Home page placeholder that shows its title text through the base fragment.
 */
package com.mibevia.app.fragment;

import com.mibevia.app.base.BaseMinXinFragment;

public class MxdHomeAPageFragment extends BaseMinXinFragment {

    public MxdHomeAPageFragment() {
        super("首页");
    }
}
