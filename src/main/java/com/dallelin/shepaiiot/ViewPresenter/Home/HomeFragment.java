/*
 * Builds the home screen: it shows a notice dialog once per created view, loads the slideshow, the
 * appliance grid and the weather page, and lets the user open a device or toggle its power. Each
 * request goes through the presenter, which answers through the HomeContract.View methods. The
 * appliance list keeps reloading itself while the fragment is visible. showAppianceList schedules
 * refreshData, which waits 15 s and calls listAppiance, and that result comes back into
 * showAppianceList. firstLoad and loadHandler are reset in onDestroyView, so a recreated view
 * fetches the notice again and no stale reload survives.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Notice.NoticeInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.GlideImageLoader;
import com.dallelin.shepaiiot.Util.GridDividerItemDecoration;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.DevicePatternActivity;
import com.dallelin.shepaiiot.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter, HomeContract.View> implements HomeContract.View {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.imgBanner)
    Banner imgBanner;

    @BindView(R.id.listviewAppliance)
    RecyclerView listviewAppliance;

    /**
     * True from view creation until the first onResume; it gates the one-time notice fetch and
     * makes setUserVisibleHint ignore visibility changes before that first resume.
     */
    boolean firstLoad=true;
    /**
     * Passed to the adapter at creation; showAppianceList refills this list in place and then
     * notifies the adapter, so the grid reflects it without a new adapter.
     */
    private List<ApplianceInfo> appliances = new ArrayList<>();
    private ApplianceAdapter adapter;


    /**
     * Created in onCreateView on the main thread; it never holds more than one pending reload
     * because refreshData clears it before posting.
     */
    private Handler loadHandler;
    /**
     * Removing earlier callbacks first means calls from showAppianceList and setUserVisibleHint
     * replace the pending reload instead of stacking several 15 000 ms timers; the getActivity
     * check skips the reload if the fragment was detached meanwhile.
     */
    private void refreshData(){
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(()->{
            if(getActivity()!=null){
                TokenInfo token=MyApplication.getToken(getActivity().getApplicationContext());
                presenter.listAppiance(token);
            }

        },15000);
    }

    Unbinder unbinder;

    @Override
    protected String tag() {
        return "Home";
    }

    @Override
    protected Class<HomePresenter> getPresenterClass() {
        return HomePresenter.class;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        loadHandler=new Handler();
        initTopBar();
        imgBanner.setImageLoader(new GlideImageLoader());
        // 60 000 ms between banner slides.
        imgBanner.setDelayTime(60000);

        // The divider decoration is given the same span count of 2 so its lines match the two
        // columns.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        listviewAppliance.setLayoutManager(layoutManager);
        listviewAppliance.addItemDecoration(new GridDividerItemDecoration(getContext(),2));
        adapter=new ApplianceAdapter(appliances);
        // A tile click passes pinCode and groupName on to DevicePatternActivity, with fromActivity
        // set to "main".
        adapter.setOnItemClickListener((pinCode, groupName) -> {

            Intent intent=new Intent(getActivity(), DevicePatternActivity.class);
            intent.putExtra("pinCode", pinCode);
            intent.putExtra("groupName", groupName);
            intent.putExtra("fromActivity","main");
            startActivity(intent);
        });

        adapter.setPowerOnOffListener((pinCode, index, isPowerOn) -> {
            // isPowerOn is the tile's current state. When the device is off (false), the user is
            // asked to confirm startup, and the presenter then sends "on".
            int confirmMsgId=!isPowerOn?R.string.startup_confirm:R.string.shutdown_confirm;
            new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle(getString(R.string.warm_tip))
                    .setMessage(getString(confirmMsgId))
                    .addAction(getString(R.string.button_cancel), (dialog, which) -> dialog.dismiss())
                    .addAction(getString(R.string.button_ok), (dialog, which) -> {
                        dialog.dismiss();
                        // Reached only through the OK action; cancel just dismisses and sends
                        // nothing.
                        presenter.powerOnOff(MyApplication.getToken(getActivity().getApplicationContext()),pinCode,isPowerOn,index);
                    })
                    .create(R.style.DialogTheme2).show();

        });

        listviewAppliance.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and nulling the field makes a late showAppianceList update only
        // the data list and skip notifyDataSetChanged.
        listviewAppliance.setAdapter(null);
        adapter=null;
        super.onDestroyView();
        unbinder.unbind();
        // Resetting the flag lets the next view fetch the notice again; clearing the handler stops
        // the 15 s polling loop for the destroyed view.
        firstLoad=true;
        loadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPresenterCreatedOrRestored(HomePresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice is requested only once per view, whereas the data below reloads on every
        // resume while visible.
        if(firstLoad) {
            firstLoad=false;
            TokenInfo token = MyApplication.getToken(getActivity().getApplicationContext());
            presenter.getNotice(token);
        }
        if(getUserVisibleHint()){
            loadData();
        }
    }

    /**
     * Becoming visible after the first resume only schedules the delayed reload, not an immediate
     * one; before the first resume the flag is still true and onResume does the initial load
     * instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!firstLoad){
            if (getUserVisibleHint()) {
                refreshData();
            }
        }
    }

    private void initTopBar() {
        topbar.setTitle(getString(R.string.home_title));
        topbar.setBackgroundDividerEnabled(false);
        topbar.addRightImageButton(R.drawable.user, R.id.topbar_right_user_button).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
    }

    /**
     * Three independent requests share one token; their results arrive through setSlideshow,
     * showAppianceList and showWeather in whatever order the responses come.
     */
    private void loadData(){
        TokenInfo token= MyApplication.getToken(getActivity().getApplicationContext());
        presenter.getSlideshow(token);
        presenter.listAppiance(token);
        presenter.getWeatherUrl(token);
    }

    @Override
    public void setSlideshow(List<String> imgUrlList) {
        // The views are unbound after onDestroyView; a late response then shows nothing.
        if(imgBanner!=null){
            imgBanner.setImages(imgUrlList);
            imgBanner.start();
        }
    }

    @Override
    public void powerOnOffSuccess(int position) {
    }

    @Override
    public void showAppianceList(List<ApplianceInfo> list) {
        // The shared application-wide list gets only the server items, without the extra entry
        // added below.
        MyApplication.UserAppliances.clear();
        MyApplication.UserAppliances.addAll(list);

        appliances.clear();
        appliances.addAll(list);
        // An empty ApplianceInfo is always appended after the server items, e.g. 3 devices give 4
        // grid entries.
        appliances.add(new ApplianceInfo());
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        // The next poll is scheduled only when visible; a response while hidden ends the loop
        // until onResume or setUserVisibleHint restarts it.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    private void showNoticeDialog(int messageId,String messageUrl){

        // A notice response that arrives after the fragment is detached shows nothing.
        if(getContext()==null || getActivity()==null){
            return;
        }

        AlertDialog msgDialog = new AlertDialog.Builder(getContext()).create();
        View msgView = this.getLayoutInflater().inflate(R.layout.notice_dialog, null);
        msgDialog.setView(msgView,0, 0, 0, 0);
        msgDialog.show();

        WebView webView=msgView.findViewById(R.id.webNotice);
        WebSettings ws = webView.getSettings();
        //如果网页包含了Javascript,就需要设置Webview支持
        ws.setJavaScriptEnabled(true);
        webView.loadUrl(messageUrl);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams p = msgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: a 1080 px wide screen gives 1080 - 135 = 945 px.
        p.width = width-(width/8);    //宽度设置为屏幕的7/8
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;       //高度自适应内容
        p.gravity = Gravity.CENTER;
        msgDialog.getWindow().setAttributes(p);     //设置生效

        ImageView imgClose=msgView.findViewById(R.id.imgClose);
        // Only this button sends the read request; closing the dialog any other way sends none.
        imgClose.setOnClickListener(v -> {
            msgDialog.dismiss();
            //向服务器发送已读请求
            presenter.readNotice(MyApplication.getToken(getActivity().getApplicationContext()),messageId);
        });

    }

    @Override
    public void showNotice(List<NoticeInfo.MessageDetail> messages) {

        // An empty list shows no dialog; otherwise only the first message is shown and the rest
        // are ignored.
        if(messages.size()==0){
            return;
        }

        NoticeInfo.MessageDetail message=messages.get(0);
        showNoticeDialog(message.getMessageId(),message.getMessageUrl());
    }

    /**
     * Cleared by unbind, so showWeather skips a response that arrives after the view is gone.
     */
    @BindView(R.id.webViewWeather)
    WebView webView;
    @Override
    public void showWeather(String url) {
        if(webView!=null){
            webView.loadUrl(url);
        }
    }
}
