/*
 * Account-centre page placeholder that shows its title text through the base fragment.
 */
package com.mibevia.app.fragment;

import com.mibevia.app.base.BaseMinXinFragment;

public class AccountCenterFragment extends BaseMinXinFragment {

    public AccountCenterFragment() {
        super("个人中心");
    }
}
