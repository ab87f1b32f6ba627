/*
 * Hosts four fragments (HomeFragment, StatisFragment, SubscribeFragment, HelpFragment) in a
 * ViewPager with swiping turned off, so pages change only through the tab bar or SelectTab.
 * onCreate first binds the views and builds the tabs. It then fills the pager and links it to the
 * tab bar. Last, it asks an update manager to check for a newer version, using the stored token
 * and the installed version code. One Handler times the window for pressing back twice to exit,
 * and its pending callbacks are removed in onDestroy.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Help.HelpFragment;
import com.dallelin.shepaiiot.ViewPresenter.Home.HomeFragment;
import com.dallelin.shepaiiot.ViewPresenter.Statis.StatisFragment;
import com.dallelin.shepaiiot.ViewPresenter.Subscribe.SubscribeFragment;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import ezy.boost.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.pager)
    public QMUIViewPager pager;                                     // 视图
    @BindView(R.id.tabs)
    public QMUITabSegment tabs;                                     // 标签
    /**
     * Set by the first back press and reset to false by a callback 2000 ms later; a back press
     * while it is true finishes the activity.
     */
    private boolean mIsExit;                                        // 是否退出

    /**
     * Page order here is the tab order, and SelectTab indexes into this list.
     */
    private List<Fragment> frames = new ArrayList<Fragment>();  // 分屏
    /**
     * Serves pages straight from frames, so the list is filled in initPages before the adapter is
     * attached to the pager.
     */
    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return frames.size();
        }

        @Override
        public Fragment getItem(int position) {
            return frames.get(position);
        }
    };                                                                // 分屏适配器
    /**
     * Created while the activity is constructed on the main thread, so the posted reset runs on
     * the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Description: 初始化主页面 \n
     */
    private void initPages(){
        // Added in the same order as the tabs in initTabs, so each tab lines up with its page.
        frames.add(HomeFragment.newInstance());
        frames.add(StatisFragment.newInstance());
        frames.add(SubscribeFragment.newInstance());
        frames.add(HelpFragment.newInstance());
        pager.setSwipeable(false);      // 禁止滑动 ViewPager
        // 绑定
        pager.setAdapter(adapter);
        // 与 ViewPager 关联
        tabs.setupWithViewPager(pager, false);
    }

    /**
     * Description: 初始化标签 \n
     */
    private void initTabs() {
        // Unselected tabs take their colour from a theme attribute, and selected tabs use the
        // app's primary colour.
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        int selectColor = getResources().getColor(R.color.colorPrimary);
        tabs.setDefaultNormalColor(normalColor);
        tabs.setDefaultSelectedColor(selectColor);
        // 从代码创建 Item 并添加到 TabSegment
        QMUITabSegment.Tab itemHome = new QMUITabSegment.Tab(
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_home),
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_home_active),
                getString(R.string.home_tab), false);
        QMUITabSegment.Tab itemStatis = new QMUITabSegment.Tab(
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_statis),
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_statis_active),
                getString(R.string.statis_tab), false);
        QMUITabSegment.Tab itemSubscribe = new QMUITabSegment.Tab(
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_subscribe),
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_subscribe_active),
                getString(R.string.subscribe_tab), false);
        QMUITabSegment.Tab itemHelp = new QMUITabSegment.Tab(
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_help),
                android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.tab_help_active),
                getString(R.string.help_tab), false);
        // This tab order must match the page order in initPages.
        tabs.addTab(itemHome).addTab(itemStatis).addTab(itemSubscribe).addTab(itemHelp);
    }

    /**
     * Description: 选择相应tab的页 \n
     * @param page 页面
     */
    public void SelectTab(int page) {
        // page is a zero-based index into frames: 0 shows the HomeFragment page and 3 the
        // HelpFragment page.
        pager.setCurrentItem(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 关闭默认背景绘制
        getWindow().setBackgroundDrawable(null);
        // Must run before initTabs and initPages, which use tabs and pager.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // 初始化tab
        initTabs();
        // 初始化页面
        initPages();
        // Only NameNotFoundException for the app's own package is caught. It is printed and the
        // update check is skipped.
        try {
            // 获取app的版本号
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            int versionCode = packInfo.versionCode;
            // 检查版本更新
            TokenInfo token = MyApplication.getToken(getApplicationContext());
            // UPDATE_URL is a format string filled with the user id, the token and the version
            // code, in that order, so a stored token is needed here.
            String checkUrl = String.format(
                    com.dallelin.shepaiiot.Util.AppConsts.UPDATE_URL,
                    token.getUserId(), token.getToken(), versionCode);
            // Checks on any network connection, not only on Wi-Fi.
            UpdateManager.create(this)
                    .setWifiOnly(false)
                    .setUrl(checkUrl)
                    .check();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending reset of mIsExit so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 0 ms shows the toast and sets mIsExit. A second press at 1500 ms
        // finishes the activity. A press at 2500 ms finds the flag reset and shows the toast
        // again. The back key is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, getString(R.string.app_exit_confirm), Toast.LENGTH_SHORT).show();
                mIsExit = true;
                handler.postDelayed(() -> mIsExit = false, 2000);
            }
            return true;
        } else {
            // Keys other than back get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
