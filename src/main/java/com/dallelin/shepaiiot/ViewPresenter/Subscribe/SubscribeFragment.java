/*
 * Shows the list of subscriptions and opens SaveSubscribeActivity to add one from the plus button
 * or to edit one from a row tap. The first onResume asks the presenter for the list, and loadList
 * swaps the contents of data, the list the adapter was built on. Both editor launches use request
 * RESULT_SUBSCRIBE, and a RESULT_OK reply schedules a reload 200 ms later through handler.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter.SubscribeAdapter;
import com.dallelin.shepaiiot.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment  extends BaseFragment<SubscribePresenter, SubscribeContract.View> implements SubscribeContract.View {
    Unbinder unbinder;

    @BindView(R.id.rvSubscribe)
    RecyclerView rvSubscribe;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Backing list of the adapter; loadList replaces its contents rather than the reference.
     */
    List<SubscribeInfo> data = new ArrayList<>();

    private SubscribeAdapter adapter;

    /**
     * Posts the delayed reload; onDestroyView removes anything still pending.
     */
    private Handler handler = new Handler();

    /**
     * Restricts the automatic listData call to the first onResume; later reloads come only from
     * onActivityResult.
     */
    boolean firstLoad = true;

    public static SubscribeFragment newInstance() {
        return new SubscribeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);

        topbar.setTitle(R.string.subscribe_tab);
        topbar.addRightImageButton(R.drawable.plus,R.id.topbar_right_user_button).setOnClickListener(v ->{
            Intent intent = new Intent(getActivity(), SaveSubscribeActivity.class);
            // Add and edit both use request RESULT_SUBSCRIBE, and a single reload handles both.
            startActivityForResult(intent, AppConsts.RESULT_SUBSCRIBE);
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvSubscribe.setLayoutManager(linearLayoutManager);
        this.adapter = new SubscribeAdapter(this.data);
        // A row tap passes its pin code and group name, which puts the editor in edit mode and
        // fills its name row.
        this.adapter.setOnItemClickListener((pincode, groupName)->{
            Intent intent = new Intent(getActivity(), SaveSubscribeActivity.class);
            intent.putExtra("pinCode", pincode);
            intent.putExtra("groupName", groupName);
            startActivityForResult(intent, AppConsts.RESULT_SUBSCRIBE);
        });
        rvSubscribe.setAdapter(this.adapter);

        return view;
    }

    @Override
    protected String tag() {
        return "subscribe-list";
    }

    @Override
    protected Class<SubscribePresenter> getPresenterClass() {
        return SubscribePresenter.class;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstLoad){
            firstLoad = false;
            TokenInfo token = MyApplication.getToken(getActivity().getApplicationContext());
            presenter.listData(token);
        }
    }

    @Override
    protected void onPresenterCreatedOrRestored(SubscribePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The adapter is null after onDestroyView, so a reply arriving then only updates data.
     */
    @Override
    public void loadList(List<SubscribeInfo> info) {
        this.data.clear();
        this.data.addAll(info);

        if (this.adapter != null) this.adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(SubscribeInfo info) {

    }

    @Override
    public void saveOnSuccess() {

    }

    @Override
    public void deleteOnSuccess(String subscribeKey) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the editor, sent after save or delete, triggers the reload;
        // its back arrow returns without one.
        if(requestCode == AppConsts.RESULT_SUBSCRIBE && resultCode == Activity.RESULT_OK){
            handler.postDelayed(()->{
                TokenInfo token = MyApplication.getToken(getActivity().getApplicationContext());
                presenter.listData(token);
                }, 200);

        }
    }

    @Override
    public void onDestroyView() {
        // Detaches and drops the adapter, then cancels a pending reload so it does not run on a
        // destroyed view; the bound views are cleared last.
        this.rvSubscribe.setAdapter(null);
        this.adapter = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }
}
