/*
 * Points-shop page placeholder that is built with the main activity and shows its title through
 * the base fragment.
 */
package com.mibevia.app.fragment;

import com.mibevia.app.activity.MainActivity_CF;
import com.mibevia.app.base.BaseMinXinFragment;

public class ScoreShoppingHomeFragment extends BaseMinXinFragment {

    public ScoreShoppingHomeFragment(MainActivity_CF activity) {
        super("积分商城");
    }
}
