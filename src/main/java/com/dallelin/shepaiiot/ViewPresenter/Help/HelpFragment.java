/*
 * Help centre tab. Each onResume asks the presenter for up to 100 help subjects and for the
 * support phone number, using the stored token. Subjects arrive in showList and are rebuilt as one
 * section of chevron rows, and each row opens HelpDetailActivity with that subject's content url.
 * The phone number arrives in getPhoneOnSuccess and is kept in supportPhone. The support button
 * calls that number once CALL_PHONE is held, asking for the permission first when it is not. Views
 * are bound in onCreateView and unbound in onDestroyView.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Help.HelpDetailInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import java.util.List;

public class HelpFragment extends BaseFragment<HelpPresenter, HelpContract.View>
        implements HelpContract.View {

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Set in onCreateView, and onDestroyView relies on it being non-null.
     */
    Unbinder unbinder;
    /**
     * Null until the support request succeeds. callPhone treats a null or empty value as a
     * failure.
     */
    private String supportPhone;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void showList(List<HelpDetailInfo> list) {
        // The views are unbound after onDestroyView; a late reply then shows nothing.
        if (groupListView == null) {
            return;
        }
        // A new section is built on each reply and the old rows are removed below, so a repeated
        // reply replaces the list instead of adding to it.
        QMUIGroupListView.Section section = QMUIGroupListView
                .newSection(getContext());

        for (HelpDetailInfo info : list) {
            section.addItemView(groupListView.createItemView(null, info.getSubject(),
                    null, QMUICommonListItemView.HORIZONTAL,
                    QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON), view -> {
                // info is captured separately for each row, so each row opens its own subject's
                // url.
                Intent intent = new Intent(getContext(), HelpDetailActivity.class);
                intent.putExtra("url", info.getContentUrl());
                startActivity(intent);
            });
        }
        groupListView.removeAllViews();
        section.addTo(groupListView);
    }

    @Override
    public void getPhoneOnSuccess(String phone) {
        supportPhone = phone;
    }

    @Override
    protected Class<HelpPresenter> getPresenterClass() {
        return HelpPresenter.class;
    }

    @Override
    protected void onPresenterCreatedOrRestored(HelpPresenter presenter) {
        // Keeps the presenter the base class created or restored, because onResume and the
        // requests use this field.
        this.presenter = presenter;
    }

    @Override
    protected String tag() {
        return "help";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, view);

        topbar.setTitle(R.string.help_center);

        topbar.addRightImageButton(R.drawable.user, R.id.topbar_right_user_button).setOnClickListener(__ -> {
            Intent intent = new Intent(getContext(), CopyrightActivity.class);
            startActivity(intent);
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which is why showList checks groupListView for null.
        unbinder.unbind();
    }

    @OnClick(R.id.btnSupport)
    public void onViewClicked() {
        // The call is placed here only when the permission is held. Otherwise it is placed
        // only from onRequestPermissionsResult, so the fragment itself must ask.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone(supportPhone);
        } else requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, AppConsts.REQ_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by onViewClicked is handled here. An empty grantResults, which is
        // what a cancelled request gives, is treated the same as a denial.
        if (requestCode == AppConsts.REQ_CODE_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(supportPhone);
            } else {
                showInfo(getString(R.string.deny_permission_request));
            }
        }
    }

    private void callPhone(String phone) {
        // Before the support request has succeeded there is no number to call.
        if (TextUtils.isEmpty(phone)) {
            showInfo(getString(R.string.common_operation_failure));
            return;
        }
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be held. The number is appended after "tel:" unchanged.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back to this tab refreshes the list and the
        // phone number. Page 0 with size 100 asks for a single page of at most 100 subjects.
        TokenInfo token = MyApplication.getToken(getActivity().getApplicationContext());
        presenter.list(token, 0, 100);
        presenter.getSupport(token);
    }
}
