/*
 * Runs the app's main screen with five bottom tabs: 0 home, 1 finance, 2 score shop, 3 account and
 * 4 loan. selectTab lights the chosen icon, then switchTab hides every fragment that exists and
 * shows the chosen one, or creates it, in a single transaction. Tabs 0, 1 and 3 show a two-step
 * guide overlay until the app's version code is saved under a per-guide preference key. onResume
 * checks login again for the account tab, syncs user info and applies the push preference, and
 * onDestroy stops the background services.
 */
package com.mibevia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.euler.andfix.annotation.MethodReplace;
import com.app.mobile.base.AppManager;
import com.app.mobile.base.util.LogUtils;
import com.app.mobile.base.util.SpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mibevia.app.R;
import com.mibevia.app.base.BaseMinXinActivity;
import com.mibevia.app.base.BaseMinXinFragment;
import com.mibevia.app.base.MinxinApplication;
import com.mibevia.app.fragment.AccountCenterFragment;
import com.mibevia.app.fragment.FinanceHomeFragment;
import com.mibevia.app.fragment.LoanHomeFragment;
import com.mibevia.app.fragment.MxdHomeAPageFragment;
import com.mibevia.app.fragment.ScoreShoppingHomeFragment;
import com.mibevia.app.service.DebugService;
import com.mibevia.app.service.SyncService;
import com.mibevia.app.service.UploadService;
import com.mibevia.app.utils.TabSwitchUtils;
import com.mibevia.app.utils.AppExitUtils;
import com.mibevia.app.utils.AppConfig;
import com.mibevia.app.utils.UserInfoSync;
import com.mibevia.reactive.activity.LoginActivity;
import com.umeng.message.PushAgent;

public class MainActivity_CF extends BaseMinXinActivity {

    /**
     * Assigned in onCreate before the first selectTab, because switchTab starts a transaction on
     * it every time it runs.
     */
    public FragmentManager fragmentManager;
    /**
     * xutils的ViewInject机制
     */
    @ViewInject(R.id.pos_home_fl_guide_bg)
    RelativeLayout guideLayout;
    @ViewInject(R.id.btn_guide_nextstep)
    Button guideButton;
    @ViewInject(R.id.tab_icon_home)
    ImageView tabIconHome;
    @ViewInject(R.id.tab_icon_finance)
    ImageView tabIconFinance;
    @ViewInject(R.id.tab_icon_score)
    ImageView tabIconScore;
    @ViewInject(R.id.tab_icon_account)
    ImageView tabIconAccount;
    @ViewInject(R.id.tab_icon_loan)
    ImageView tabIconLoan;
    /** 首页Fragment */
    private MxdHomeAPageFragment homeFragment;
    /** 理财界面fragment */
    private FinanceHomeFragment financeFragment;
    /** 积分商城fragment */
    private ScoreShoppingHomeFragment scoreFragment;

    /** 账户中心fragment */
    private AccountCenterFragment accountFragment;
    /** 借款Fragment */
    private LoanHomeFragment loanFragment;

    /**
     * Set to true on every switchTab call, except when index 1 is chosen, which sets it back to
     * false.
     */
    public boolean fragmentVisible = false;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always takes the toast branch.
     */
    long lastBackPressTime = 0;
    public PushAgent pushAgent;// 友盟推送

    /** umeng统计页面点击事件编号 */
    String[] pageEventIds = new String[] { "sy_02_02_01_01",
            "sy_02_02_02_01",
            "sy_02_02_03_01",
            "sy_02_02_04_01",
            ""
    };

    /**
     * Stays -1 until setPendingTab is called. In this class only the getter reads it.
     */
    private int pendingTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_home_main);
        // Injection must come before selectTab below, because selectTabIcon and updateGuide use
        // the injected views.
        ViewUtils.inject(this);

        enableSlidingFinish(false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.info("屏幕信息：" + dm);

        /*
         * 友盟推送功能
    	 */
        pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();

        fragmentManager = getSupportFragmentManager();

        // Opening on tab 0 creates the home fragment, and its guide may appear on first launch.
        selectTab(0);

        // Stays true while this activity is alive. onDestroy sets it back to false.
        MinxinApplication.mainActivityAlive = true;

        startUploadLog();
    }


    @MethodReplace(clazz = "com.mibevia.app.activity.MainActivity", method = "c")
    private void startUploadLog() {
        LogUtils.verbose("开启服务，上传日志");
        // This service is stopped again in onDestroy.
        startService(new Intent(this, UploadService.class));
    }

    public int getPendingTab() {
        return pendingTab;
    }

    public void setPendingTab(int pendingTab) {
        this.pendingTab = pendingTab;
    }

    @Override
    // 实现连续点击两次返回键退出的功能
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second press exits.
            // At 10000 and 12500 the 2500 gap is over 2000, so the toast shows again and the time
            // resets.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showShortToast(R.string.toast_minx_again_to_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppExitUtils.prepareExit();
                AppManager.getInstance().exitApp();
            }
        }
        // Other keys go on to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * The guide background id has no case in the switch, so its clicks only reach super.onClick.
     */
    @OnClick({R.id.tab_icon_home, R.id.tab_icon_finance, R.id.tab_icon_loan, R.id.tab_icon_score,
            R.id.tab_icon_account, R.id.btn_guide_nextstep, R.id.btn_guide_know, R.id.pos_home_fl_guide_bg})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_icon_home:
                selectTab(0);
                break;

            case R.id.tab_icon_finance:
                selectTab(1);
                break;

            case R.id.tab_icon_loan:
                // Tab indexes don't follow the icon order: loan is 4 and score is 2.
                selectTab(4);
                break;

            case R.id.tab_icon_score:
                selectTab(2);
                break;

            case R.id.tab_icon_account:
                selectTab(3);
                break;

            case R.id.btn_guide_nextstep:
                updateGuide(true);
                break;

            case R.id.btn_guide_know:
                guideLayout.setVisibility(View.GONE);
                // The guide index is not the tab index. Tab 3 saves under version_show_guide_2,
                // the same key updateGuide reads for that tab.
                if (currentTab == 0) {
                    SpUtils.put(MainActivity_CF.this, "version_show_guide_0", getVersionCode());
                } else if (currentTab == 1) {
                    SpUtils.put(MainActivity_CF.this, "version_show_guide_1", getVersionCode());
                } else if (currentTab == 3) {
                    SpUtils.put(MainActivity_CF.this, "version_show_guide_2", getVersionCode());
                }
                break;
        }
    }

    // 底部tab
    int currentTab;

    int normalScale = 72;
    int selectedScale = 72 * 1;//标识距离之类的不变了，1.0

    /**
     * resetTabIcons runs first, so only the chosen icon keeps a light drawable. An index outside 0
     * to 4 leaves all icons plain.
     */
    private void selectTabIcon(int index) {
        resetTabIcons();
        switch (index) {
            case 0:// 首页tab
                tabIconHome.setImageResource(R.drawable.credit_home_light);
                setIconScale(tabIconHome, selectedScale);
                break;
            case 1:// 理财tab
                tabIconFinance.setImageResource(R.drawable.wealth_home_light);
                setIconScale(tabIconFinance, selectedScale);
                break;
            case 2:// 积分商城tab
                tabIconScore.setImageResource(R.drawable.ic_integral_shangcheng_light);
                setIconScale(tabIconScore, selectedScale);
                break;
            case 3:// 个人中心tab
                tabIconAccount.setImageResource(R.drawable.tab_account_light);
                setIconScale(tabIconAccount, selectedScale);
                break;
            case 4:// 借款tab
                tabIconLoan.setImageResource(R.drawable.credit_repayment_light);
                setIconScale(tabIconLoan, selectedScale);
                break;
        }
    }

    private void resetTabIcons() {
        setIconScale(tabIconHome, normalScale);
        setIconScale(tabIconFinance, normalScale);
        setIconScale(tabIconScore, normalScale);
        setIconScale(tabIconAccount, normalScale);
        setIconScale(tabIconLoan, normalScale);

        tabIconHome.setImageResource(R.drawable.credit_home);
        tabIconFinance.setImageResource(R.drawable.wealth_home);
        tabIconScore.setImageResource(R.drawable.mmxxd_tb_jifenshangcheng_n);
        tabIconAccount.setImageResource(R.drawable.tab_account);
        tabIconLoan.setImageResource(R.drawable.credit_repayment);
    }

    private void setIconScale(ImageView icon, int scale) {
    }

    /**
     * Sets currentTab and hides every fragment that exists. It then shows the chosen fragment, or
     * builds it and adds it to pos_home_fl_content the first time. Each tab's fragment is built at
     * most once and keeps its state while hidden. index is also used to read pageEventIds, so it
     * must be between 0 and 4.
     */
    public void switchTab(int index, Bundle... bundles) {
        currentTab = index;

        FragmentTransaction trans = fragmentManager.beginTransaction();
        hideAllFragments(trans);

        notePointUmeng(pageEventIds[index]);
        fragmentVisible = true;
        switch (index) {
            case 0:
                // 首页
                if (homeFragment == null) {
                    homeFragment = new MxdHomeAPageFragment();
                    trans.add(R.id.pos_home_fl_content, homeFragment);
                } else {
                    trans.show(homeFragment);
                }
                break;

            case 1:
                fragmentVisible = false;
                // 理财tab
                if (financeFragment == null) {
                    financeFragment = new FinanceHomeFragment();
                    trans.add(R.id.pos_home_fl_content, financeFragment);
                } else {
                    trans.show(financeFragment);
                }
                LogUtils.debug("跳转理财");
                break;

            case 2:
                // 积分商城
                if (scoreFragment == null) {
                    scoreFragment = new ScoreShoppingHomeFragment(this);
                    trans.add(R.id.pos_home_fl_content, scoreFragment);
                } else {
                    trans.show(scoreFragment);
                }
                LogUtils.debug("跳转积分首页");
                break;
            case 3:
                // 个人中心首页fragment
                if (!app.isLoggedIn()) {// 跳转登录页面
                    startActivity(LoginActivity.class);
                    break;
                }
                if (accountFragment == null) {
                    accountFragment = new AccountCenterFragment();
                    trans.add(R.id.pos_home_fl_content, accountFragment);
                } else {
                    trans.show(accountFragment);
                }
                LogUtils.debug("个人中心首页");
                break;
            case 4:
                //借款
                if (loanFragment == null) {
                    loanFragment = new LoanHomeFragment();
                    trans.add(R.id.pos_home_fl_content, loanFragment);
                } else {
                    trans.show(loanFragment);
                }
                LogUtils.debug("借款页");
                break;

        }
        trans.commit();
        // The guide is updated after the commit so it matches the new currentTab.
        updateGuide(false);
    }

    private void hideAllFragments(FragmentTransaction trans) {
        hideFragment(homeFragment, trans);
        hideFragment(financeFragment, trans);
        hideFragment(scoreFragment, trans);
        hideFragment(accountFragment, trans);
        hideFragment(loanFragment, trans);
    }

    /**
     * Fragments that were never created are null and are skipped.
     */
    private void hideFragment(BaseMinXinFragment tab, FragmentTransaction trans) {
        if (tab != null) {
            trans.hide(tab);
        }
    }

    /**
     * Each guide has two images: guide n uses entries 2n and 2n+1.
     */
    private int[] guideImages = {R.drawable.pos_home_guide_1, R.drawable.pos_home_guide_1_1, R.drawable.pos_home_guide_2, R
            .drawable.pos_home_guide_2_1, R.drawable.pos_home_guide_3, R.drawable.pos_home_guide_3_1};

    /**
     * Maps currentTab to a guide index (tab 0 to 0, tab 1 to 1, tab 3 to 2); other tabs have no
     * guide and return early. Example: on tab 3 with nothing saved, step one shows guideImages[4].
     * A next-step click switches to guideImages[5] and the text 知道了. One more click hides the
     * overlay and saves the version code under version_show_guide_2.
     */
    private void updateGuide(boolean nextStep) {
        LogUtils.debug("checkIsGuide------------");
        int index = 100;
        if (currentTab == 0) {
            index = 0;
        }else if (currentTab == 1) {
            index = 1;
        }else if (currentTab == 3) {
            index = 2;
        }
        if (index == 100) {
            return;
        }
        // 个人中心未登录时不显示引导
        if (currentTab == 3 && !app.isLoggedIn()) {
            return;
        }
        // Any saved non-zero value marks the guide as seen, including -1 when getVersionCode
        // fails.
        if ((Integer) SpUtils.get(this, "version_show_guide_" + index, 0) != 0) {
            guideLayout.setVisibility(View.GONE);
            return;
        }
        if (!nextStep) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setBackgroundResource(guideImages[index * 2]);
            guideButton.setText("下一步");
        } else {
            // The button text itself records which of the two steps is showing.
            if (guideButton.getText().toString().equals("下一步")) {
                guideLayout.setBackgroundResource(guideImages[index * 2 + 1]);
                guideButton.setText("知道了");
            } else {
                guideLayout.setVisibility(View.GONE);
                SpUtils.put(MainActivity_CF.this, "version_show_guide_" + index, getVersionCode());
            }
        }
    }

    /**
     * 跳转
     */
    public void selectTab(int index) {

        // The icon is updated first, then the fragment. switchTab on its own does not touch the
        // icons.
        selectTabIcon(index);
        switchTab(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MinxinApplication.mainActivityAlive = false;
        // SyncService and DebugService are stopped here even though this class never starts them.
        stopService(new Intent(this, SyncService.class));
        stopService(new Intent(this, UploadService.class));
        stopService(new Intent(this, DebugService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after returning from login.
        syncUserInfo();

        if (pushAgent != null) {
            // Push stays on unless the isPush preference is false. That preference defaults to
            // true.
            if ((Boolean) SpUtils.get(MainActivity_CF.this, "isPush", true)) {
                pushAgent.enable();
            } else {
                pushAgent.disable();
            }
        }

        // Only the account tab depends on login state. A logged-out user is sent to tab 0.
        if (currentTab == 3) {
            if (!app.isLoggedIn()) {
                TabSwitchUtils.setCurrentTab(0);
                selectTab(0);
            } else {
                TabSwitchUtils.setCurrentTab(3);
                // This branch is reached after a login redirect: the account fragment was never
                // built, so selectTab(3) builds it now. If it already exists, it is left as it is.
                if (accountFragment == null) {
                    selectTab(3);
                }
            }
        }

    }

    private void syncUserInfo() {
        if (app.isLoggedIn()) {
            // Split mode calls the callback variant and passes no callback.
            if (!AppConfig.isSplitMode) {
                UserInfoSync.syncUserInfo();
            } else {
                UserInfoSync.syncUserInfoWithCallback(null);
            }
        }
    }

    public int getVersionCode() {
        // Returns -1 if the package lookup throws.
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
