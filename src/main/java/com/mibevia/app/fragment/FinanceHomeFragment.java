/*
 * Finance page placeholder that shows its title text through the base fragment.
 */
package com.mibevia.app.fragment;

import com.mibevia.app.base.BaseMinXinFragment;

public class FinanceHomeFragment extends BaseMinXinFragment {

    public FinanceHomeFragment() {
        super("理财");
    }
}
