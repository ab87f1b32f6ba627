/*
 * Edits the list of timed modes for one pin code, or builds a new set when the intent carries no
 * pinCode. The modes live in subscribeDetails, which every SubscribeModeAdapter here is built on.
 * The adapter's callbacks open a time picker or selection screens, and each result is written into
 * the entry at the tapped position before that row is refreshed. In edit mode the first onResume
 * asks the presenter for the stored modes, and loadData replaces the list contents. Finish
 * validates, sends the modes plus a fixed weather entry through presenter.save, and either success
 * callback ends the screen with RESULT_OK.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.CustomView.GroupListItemView;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Common.SelectDeviceActivity;
import com.dallelin.shepaiiot.ViewPresenter.Common.SelectTempratureActivity;
import com.dallelin.shepaiiot.ViewPresenter.Common.SelectWeekDayActivity;
import com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter.SubscribeModeAdapter;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SaveSubscribeActivity extends BaseActivity<SubscribePresenter, SubscribeContract.View> implements SubscribeContract.View {
    @BindView(R.id.pnlName)
    GroupListItemView pnlName;

    @BindView(R.id.btnFinish)
    Button btnFinish;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.rvMode)
    RecyclerView rvMode;

    /**
     * Passed to every adapter built here, and adapter positions, the picker and onActivityResult
     * all index into it, so it must exist before any adapter and only its contents are ever
     * replaced, never the reference.
     */
    private List<SubscribeDetail> subscribeDetails;

    private SubscribeModeAdapter adapter;

    /**
     * Pattern used both to parse a stored time and to format a picked one, e.g. "08:00".
     */
    private SimpleDateFormat fm = new SimpleDateFormat("HH:mm");

    /**
     * Holds the finish-button click subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Empty or null means add mode; set from the intent and replaced when a different code comes
     * back in onActivityResult.
     */
    private String pincode;
    /**
     * Limits the getData call in onResume to the first resume, so returning from a picker screen
     * does not reload and overwrite unsaved edits.
     */
    private boolean firstLoad = true;
    /**
     * Runs the delayed reload after a code change; onDestroy removes anything still pending.
     */
    Handler handler = new Handler();

    /**
     * Appends a blank mode and builds a fresh adapter rather than notifying the old one; the
     * listeners live on the adapter instance, so setAdapterListener has to run for each new one.
     */
    @OnClick(R.id.btnAddModel)
    public void onClickAddModel() {
        SubscribeDetail subscribeDetail = createSubscribeDetail();
        subscribeDetails.add(subscribeDetail);

        this.adapter = new SubscribeModeAdapter(subscribeDetails);
        setAdapterListener();

        this.rvMode.setAdapter(this.adapter);

    }

    /**
     * RESULT_OK tells SubscribeFragment to reload its list; the back arrow calls finish() alone
     * and so triggers no reload.
     */
    private void back(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Start, end, temperature and cycle date stay unset, so validateSubscribe rejects this mode
     * until the user fills all four.
     */
    private SubscribeDetail createSubscribeDetail(){
        SubscribeDetail subscribeDetail = new SubscribeDetail();
        subscribeDetail.setSubscribeName("temp");
        subscribeDetail.setPattern("");

        return subscribeDetail;
    }

    @Override
    protected String tag() {
        return "save-subscribe";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        this.pincode = intent.getStringExtra("pinCode");
        setContentView(R.layout.activity_subscribe_save);
        ButterKnife.bind(this);

        this.subscribeDetails = new ArrayList<>();

        // Add mode starts with one blank mode so there is a row to edit.
        if (TextUtils.isEmpty(this.pincode)){
            topbar.setTitle(R.string.subscribe_add);
            this.btnFinish.setText(R.string.add_finish);

            SubscribeDetail subscribeDetail = createSubscribeDetail();
            this.subscribeDetails.add(subscribeDetail);
        }else {
            topbar.setTitle(R.string.subscribe_edit);
            this.btnFinish.setText(R.string.edit_finish);

            // Edit mode only: the delete button asks for confirmation, then deletes by pin code
            // with an empty subscribe key, and deleteOnSuccess closes the screen.
            topbar.addRightTextButton(R.string.delete, R.id.topbar_right_user_button).setOnClickListener(view -> {
                new QMUIDialog.MessageDialogBuilder(SaveSubscribeActivity.this)
                        .setTitle(getString(R.string.warm_tip))
                        .setMessage(getString(R.string.subscribe_delete_confirm))
                        .addAction(getString(R.string.button_cancel), (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.button_ok), (dialog, index) -> {
                            dialog.dismiss();
                            TokenInfo token = MyApplication.getToken(getApplicationContext());
                            presenter.delete(token, this.pincode,"");
                        })
                        .create(R.style.DialogTheme2)
                        .show();
            });
        }

        topbar.addLeftBackImageButton().setOnClickListener(view-> finish());

        // The row shows the group name passed by the caller and, when tapped, opens the selection
        // screen with the current pin code under request 0xF000.
        this.pnlName.setDetail(getIntent().getStringExtra("groupName"));
        this.pnlName.setOnDetailClick(view->{
            Intent i = new Intent(SaveSubscribeActivity.this, SelectDeviceActivity.class);
            i.putExtra("pinCode", this.pincode);
            startActivityForResult(i, 0xF000);
        });

        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        rvMode.setLayoutManager(linearLayoutManager);
        this.adapter = new SubscribeModeAdapter(subscribeDetails);
        setAdapterListener();
        rvMode.setAdapter(adapter);

        // throttleFirst passes the first tap and drops further taps for two seconds, so a double
        // tap sends one save.
        this.compositeDisposable.add(
                RxView.clicks(btnFinish)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(o->{
                        if (!validateSubscribe()) return;

                        TokenInfo token = MyApplication.getToken(getApplicationContext());
                        SubscribeInfo info = new SubscribeInfo();
                        MyApplication.beanTransalte(token, info);
                        info.setPinCode(this.pincode);

                        // The weather entry is added only to the outgoing copy, so
                        // subscribeDetails and the adapter keep just the user's modes.
                        SubscribeDetail weatherDetail = new SubscribeDetail();
                        weatherDetail.setSubscribeName("weather");
                        weatherDetail.setWeather("yes");

                        List<SubscribeDetail> details = new ArrayList<>();

                        // Blank names are set to "temp" on the shared entries themselves, not on
                        // copies.
                        for (SubscribeDetail subscribeDetail : this.subscribeDetails) {
                            String subscribeName = subscribeDetail.getSubscribeName();
                            if (TextUtils.isEmpty(subscribeName)){
                                subscribeDetail.setSubscribeName("temp");
                            }
                        }

                        details.addAll(this.subscribeDetails);
                        details.add(weatherDetail);

                        info.setSubscribeList(details);

                        presenter.save(info);
                    })
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad){
            firstLoad = false;
            // Add mode has nothing stored to load.
            if (!TextUtils.isEmpty(this.pincode)){
                TokenInfo token = MyApplication.getToken(getApplicationContext());
                presenter.getData(token, this.pincode);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed getData so it cannot run after the screen is gone, then stops
        // the click subscription.
        handler.removeCallbacksAndMessages(null);
        this.compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Wires the row callbacks onto the current adapter; each callback receives the row position,
     * which indexes subscribeDetails.
     */
    private void setAdapterListener(){
        // Deleting removes the entry at index and rebuilds the adapter the same way adding does.
        this.adapter.setOnDeleteItem(index->{
            this.subscribeDetails.remove(index);
            this.adapter = new SubscribeModeAdapter(this.subscribeDetails);
            setAdapterListener();
            this.rvMode.setAdapter(adapter);
        });

        this.adapter.setOnStartTimeClick((pos, time)->{
            showTimePickerView(time, true, pos);
        });

        this.adapter.setOnEndTimeClick((pos, time)->{
            showTimePickerView(time, false, pos);
        });

        this.adapter.setOnTemperatureClick((pos, temp)->{
            // The select hint text means nothing is chosen yet, so an empty value is sent instead;
            // the position goes out as "index" and comes back with the result so the right mode is
            // updated.
            temp = getString(R.string.select_hint).equals(temp) ? "" : temp;
            Intent intent = new Intent(this, SelectTempratureActivity.class);
            intent.putExtra("temperature", temp);
            intent.putExtra("index", pos);
            startActivityForResult(intent, AppConsts.RESULT_TEMPERATURE);
        });

        this.adapter.setOnPeriodClick((pos, period)->{
            period = getString(R.string.select_hint).equals(period) ? "" : period;
            Intent intent = new Intent(this, SelectWeekDayActivity.class);
            intent.putExtra("weekday", period);
            intent.putExtra("index", pos);
            startActivityForResult(intent, AppConsts.RESULT_WEEKDAY);
        });
    }

    /**
     * Opens an hour picker seeded from the mode's current time. The calendar starts at now with
     * minutes zeroed; a non-empty time such as "08:00" is parsed with fm and replaces it, while a
     * parse failure is printed and leaves the zeroed current time. On confirm the picked date is
     * formatted with the same pattern, stored as the start or end time of the mode at pos, and
     * only that row is refreshed.
     */
    private void showTimePickerView(String time, boolean isStartTime, int pos){
        Resources resources = getResources();
        final int color = resources.getColor(R.color.qmui_config_color_white);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);

        if (!TextUtils.isEmpty(time)){
            try {
                calendar.setTime(this.fm.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // setType enables only the fourth column, the one labelled ":00", so the user picks whole
        // hours, and isCyclic lets that column wrap around.
        TimePickerView pickerView = new TimePickerBuilder(SaveSubscribeActivity.this, (date, v) -> {
            String timeItem = this.fm.format(date);

            if (isStartTime) this.subscribeDetails.get(pos).setStartTime(timeItem);
            else             this.subscribeDetails.get(pos).setEndTime(timeItem);

            this.adapter.notifyItemChanged(pos);

        })
                .setType(new boolean[]{false, false,false, true,false,false})
                .isCyclic(true)
                .setCancelColor(color)// 取消按钮文字颜色
                .setSubmitColor(color)// 确定按钮文字颜色
                .setTitleColor(color)// 标题颜色
                .setTitleBgColor(resources.getColor(R.color.colorPrimary))
                .setDate(calendar)
                .setLabel("年", "月","日",":00","","秒")
                .build();
        pickerView.setTitleText(getString(isStartTime ? R.string.subscribe_start_time : R.string.subscribe_end_time));
        pickerView.show();
    }

    /**
     * Checks in order: a pin code must be chosen, at least one mode must exist, and every mode
     * needs start time, end time, temperature and cycle date. Only the first failing check's
     * message is shown; e.g. two modes where the second lacks a temperature fail the loop and show
     * subscribe_validate_mode_full. That message is also assigned when all modes are complete, but
     * then it is not shown.
     */
    private boolean validateSubscribe(){
        String message;
        boolean valid = true;

        if (TextUtils.isEmpty(this.pincode)){
            valid = false;
            message = getString(R.string.subscribe_validate_device);
        }else if (this.subscribeDetails.size() == 0){
            valid = false;
            message = getString(R.string.subscribe_validate_mode_empty);
        }else {
            for (SubscribeDetail subscribeDetail : this.subscribeDetails) {
                if (TextUtils.isEmpty(subscribeDetail.getStartTime()) ||
                    TextUtils.isEmpty(subscribeDetail.getEndTime()) ||
                    TextUtils.isEmpty(subscribeDetail.getTemperature()) ||
                    TextUtils.isEmpty(subscribeDetail.getCycleDate())) {
                    valid = false;
                    break;
                }
            }
            message = getString(R.string.subscribe_validate_mode_full);
        }

        if (!valid) showInfo(message);
        return valid;
    }

    @Override
    protected Class<SubscribePresenter> getPresenterClass() {
        return SubscribePresenter.class;
    }

    /**
     * The selection request returns early and reloads only when the code changed; the weekday and
     * temperature requests write into the mode at the returned index, defaulting to 0, and fall
     * through to the row refresh below. Cancelled or unknown results return without touching the
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index;

        switch (requestCode){
            case 0xF000:
                if (resultCode == RESULT_OK) {
                    String newCode = data.getStringExtra("pinCode");

                    // Choosing the same code again does nothing; a new code updates the name row
                    // and reloads that code's modes 200 ms later through handler.
                    if (!newCode.equals(this.pincode)) {
                        this.pincode = data.getStringExtra("pinCode");

                        this.pnlName.setDetail(data.getStringExtra("groupName"));
                        handler.postDelayed(()->{
                            TokenInfo token = MyApplication.getToken(getApplicationContext());
                            presenter.getData(token, this.pincode);
                        }, 200);
                    }
                }
                return;
            case AppConsts.RESULT_WEEKDAY:
                if (resultCode == RESULT_OK){
                    index = data.getIntExtra("index", 0);
                    this.subscribeDetails.get(index).setCycleDate(data.getStringExtra("weekday"));
                }else return;
                break;
            case AppConsts.RESULT_TEMPERATURE:
                if (resultCode == RESULT_OK){
                    index = data.getIntExtra("index", 0);
                    this.subscribeDetails.get(index).setTemperature(data.getStringExtra("temperature"));
                }else return;
                break;
            default:
                return;
        }

        // Reached only for RESULT_WEEKDAY and RESULT_TEMPERATURE with RESULT_OK, which are the
        // only paths that set index.
        this.adapter.notifyItemChanged(index);
    }

    @Override
    protected void onPresenterCreatedOrRestored(SubscribePresenter presenter) {
        // Keeps the presenter handed over by the base class; onResume and the click handlers use
        // it.
        this.presenter = presenter;
    }

    /**
     * Save success and delete success both leave through back(), which the list screen treats as a
     * reason to reload.
     */
    @Override
    public void saveOnSuccess() {
        back();
    }

    @Override
    public void deleteOnSuccess(String subscribeKey) {
        back();
    }

    @Override
    public void loadList(List<SubscribeInfo> info) {

    }

    /**
     * Replaces the list contents in place so every index stays valid against the same list; if the
     * server returns no modes, one blank mode is added so there is always a row to edit.
     */
    @Override
    public void loadData(SubscribeInfo info) {
        this.subscribeDetails.clear();
        this.subscribeDetails.addAll(info.getList());

        if (this.subscribeDetails.size() == 0) this.subscribeDetails.add(createSubscribeDetail());

        this.adapter.notifyDataSetChanged();
    }
}
