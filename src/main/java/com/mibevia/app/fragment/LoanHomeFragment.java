/*
 * Loan page placeholder that shows its title text through the base fragment.
 */
package com.mibevia.app.fragment;

import com.mibevia.app.base.BaseMinXinFragment;

public class LoanHomeFragment extends BaseMinXinFragment {

    public LoanHomeFragment() {
        super("借款");
    }
}
