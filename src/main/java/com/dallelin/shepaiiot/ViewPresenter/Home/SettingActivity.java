/*
 * Runs the settings screen, where the user edits phone, location, peak and valley hour intervals
 * with their prices per kWh, and lock-screen options, and can toggle power with one tap. onCreate
 * reads the stored UserSetting into the setting field and builds the list once through
 * loadSetting. The pickers, the switch and the activity results all change that same object in
 * place. Save checks the inputs, copies the user id, key and both prices into setting, and passes
 * it to the presenter. The presenter answers through loadInfo, saveOnSuccess or powerOnOffSuccess,
 * which store the setting and redraw the rows.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.System.Period;
import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;
import com.dallelin.shepaiiot.Model.AreaBean;
import com.dallelin.shepaiiot.Model.UserProfile;
import com.dallelin.shepaiiot.Model.UserSetting;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class SettingActivity extends BaseActivity<SettingPresenter, SettingContract.View> implements SettingContract.View {

    /**
     * Separator that showLocationPickerView uses both to join the picked names into one location
     * string and to split a stored location back into province, city and region.
     */
    private static final String REGION_SPLIT = "-";

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.imgOnkey)
    ImageView imgOnkey;
    @BindView(R.id.txtOneKey)
    TextView txtOneKey;
    @BindView(R.id.txtPeakPrice)
    EditText txtPeakPrice;
    @BindView(R.id.txtValleyPrice)
    EditText txtValleyPrice;

    /**
     * Rows built in loadSetting and later updated by refreshSetting and the picker callbacks, so
     * loadSetting must run before either of those.
     */
    com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemPeakTime;
    com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemValleyTime;
    com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemPhone;
    com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemLocation;

    /**
     * Turns a picked time into the "HH:mm" text kept in a Period (8 pm becomes "20:00") and parses
     * that text back to preset the picker.
     */
    private SimpleDateFormat fm = new SimpleDateFormat("HH:mm");
    private UserSetting setting;
    /**
     * Starts false and changes only in powerOnOffSuccess. The one-tap handler sends it to the
     * presenter as isOff.
     */
    private boolean shutdown = false;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    Handler handler = new Handler();
    /**
     * These three lists run in parallel. cityItems.get(i) holds the city names of
     * provinceItems.get(i), and regionItems.get(i).get(c) holds the areas of city c, so the
     * picker's three columns stay the same shape.
     */
    private ArrayList<AreaBean> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> regionItems = new ArrayList<>();
    /**
     * Set on the first load so that later location taps neither parse the asset again nor append a
     * second copy to cityItems and regionItems.
     */
    private boolean loadedLocation = false;

    /**
     * Reads the asset province.json line by line and joins the lines with no separator. On an
     * IOException it returns whatever was read before the failure.
     */
    private String getJson() {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open("province.json")))) {
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Parses the asset into provinceItems, then walks each province and city to fill cityItems and
     * regionItems at matching indexes. Called from the location row before the picker opens.
     */
    private void loadProvinceData() {
        if (loadedLocation) {
            return;
        }

        String JsonData = getJson();
        ArrayList<AreaBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // provinceItems is replaced here, while cityItems and regionItems are appended to, which
        // is why the loadedLocation guard above must hold.
        this.provinceItems = jsonBean;
        this.loadedLocation = true;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < provinceItems.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> regionList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < provinceItems.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = provinceItems.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> region = new ArrayList<>();

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                List<String> areaList = provinceItems.get(i).getCityList().get(c).getArea();
                if (areaList == null || areaList.size() == 0) {
                    region.add("");
                } else {
                    region.addAll(areaList);
                }
                regionList.add(region);
            }
            cityItems.add(cityList);
            regionItems.add(regionList);
        }
    }

    /**
     * Adds four sections to groupListView in order: contact, peak, valley and other. Running it
     * twice would add every section again, so later changes go through refreshSetting. The two
     * price EditTexts become custom accessories of the price rows, which is why onCreate detaches
     * them from their layout first.
     */
    private void loadSetting(UserSetting setting) {
        // 电话号码
        itemPhone =
                groupListView.createItemView(null, getString(R.string.phone), getString(R.string.phone_hint),
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // A null or empty phone leaves the hint given to createItemView as the row's detail text.
        if(setting.getPhone()!=null && setting.getPhone().length()>0){
            itemPhone.setDetailText(setting.getPhone());

        }

        // 地址
        itemLocation = groupListView.createItemView(null, getString(R.string.location), getString(R.string.location_hint),
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if(setting.getLocation()!=null && setting.getLocation().length()>0){
            itemLocation.setDetailText(setting.getLocation());
        }

        // The result arrives in onActivityResult under RESULT_BINDPHONE.
        itemPhone.setOnClickListener(v -> {
            startActivityForResult(new Intent(SettingActivity.this, BindPhoneActivity.class),
                    AppConsts.RESULT_BINDPHONE);
        });

        itemLocation.setOnClickListener(v -> {
            // The tables are loaded before the picker is built because the picker reads all three
            // lists, and the current location is passed so the picker can open on it.
            loadProvinceData();
            showLocationPickerView(setting.getLocation());
        });

        QMUIGroupListView.newSection(this)
                .addItemView(itemPhone, null)
                .addItemView(itemLocation, null)
                .addTo(groupListView);

        // peak time price & valley time price
        itemPeakTime = groupListView
                .createItemView(null, getString(R.string.peaktime), getString(R.string.peaktime_hint),
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // A Period is shown through its toString, both here and after picking.
        if(setting.getPeakInterval()!=null) {
            itemPeakTime.setDetailText(setting.getPeakInterval().toString());
        }

        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemPeakPrice =
                groupListView.createItemView(null, getString(R.string.perkwhprice), null,
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        // A price of zero or below leaves the field empty, so validateInput rejects Save until the
        // user types a price.
        if(setting.getPeakPrice()>0) {
            txtPeakPrice.setText(Double.toString(setting.getPeakPrice()));
        }
        itemPeakPrice.addAccessoryCustomView(txtPeakPrice);

        // A missing interval is created empty so the picker callback has an object to fill. It
        // stays in the setting even if no time is picked; validateInput then finds no end time.
        itemPeakTime.setOnClickListener(v -> {
            if (setting.getPeakInterval() == null) {
                setting.setPeakInterval(new Period());
            }

            // Opens on the start-time step. The picker callback then chains to the end-time step.
            showTimePickerView(setting.getPeakInterval(), true, true);
        });

        QMUIGroupListView.newSection(this)
                .setTitle(getString(R.string.peaksetting))
                .addItemView(itemPeakTime, null)
                .addItemView(itemPeakPrice, null)
                .addTo(groupListView);

        itemValleyTime =
                groupListView.createItemView(null, getString(R.string.valleytime), getString(R.string.valleytime_hint),
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if(setting.getValleyInterval()!=null) {
            itemValleyTime.setDetailText(setting.getValleyInterval().toString());
        }

        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemValleyPrice =
                groupListView.createItemView(null, getString(R.string.perkwhprice), null,
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        if(setting.getValleyPrice()>0) {
            txtValleyPrice.setText(Double.toString(setting.getValleyPrice()));
        }

        itemValleyPrice.addAccessoryCustomView(txtValleyPrice);

        itemValleyTime.setOnClickListener(v -> {
            if (setting.getValleyInterval() == null) {
                setting.setValleyInterval(new Period());
            }
            showTimePickerView(setting.getValleyInterval(), true, false);
        });
        QMUIGroupListView.newSection(this)
                .setTitle(getString(R.string.valleysetting))
                .addItemView(itemValleyTime, null)
                .addItemView(itemValleyPrice, null)
                .addTo(groupListView);

        // lock screen

        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemLockScreen =
                groupListView.createItemView(null, getString(R.string.lockscreenEnable), null,
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The switch starts at the stored state.
        if(setting.isEnableLockScreen()) {
            itemLockScreen.getSwitch().setChecked(true);

        }else{
            itemLockScreen.getSwitch().setChecked(false);
        }

        // A toggle is stored locally at once through MyApplication and does not wait for Save.
        itemLockScreen.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.setting.setEnableLockScreen(isChecked);
            MyApplication.saveUserSetting(getApplicationContext(), this.setting);
        });

        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemLockSetting =
                groupListView.createItemView(null, getString(R.string.lockscreenSetting), null,
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView itemShare =
                groupListView.createItemView(null, getString(R.string.share), null,
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUIGroupListView.newSection(this)
                .setTitle(getString(R.string.othersetting))
                .addItemView(itemLockScreen, null)
                .addItemView(itemLockSetting, v-> {
                    // The lock-setting row does nothing while the lock screen is off.
                    if (!this.setting.isEnableLockScreen()) {
                        return ;
                    }

                    Intent intent = new Intent(SettingActivity.this, PasswordActivity.class);
                    // With no stored lock password, a preset value is passed under "password". The
                    // result returns under request AppConsts.RESULT_PASSWORD.
                    if (TextUtils.isEmpty(this.setting.getLockScreenPassword())) {
                        intent.putExtra("password", "111111");
                    }

                    startActivityForResult(intent, AppConsts.RESULT_PASSWORD);
                })
                .addItemView(itemShare, v -> {
                    // share
                    startActivity(new Intent(SettingActivity.this, ShareActivity.class));
                })
                .addTo(groupListView);
    }

    /**
     * Applies the same display rules as loadSetting to the existing rows. Null, empty or
     * non-positive values leave the row or field unchanged rather than clearing it.
     */
    private void refreshSetting(UserSetting setting) {
        // phone
        if(setting.getPhone()!=null && setting.getPhone().length()>0){
            itemPhone.setDetailText(setting.getPhone());

        }

        // location
        if(setting.getLocation()!=null && setting.getLocation().length()>0){
            itemLocation.setDetailText(setting.getLocation());

        }
        // peak time
        if(setting.getPeakInterval()!=null) {
            itemPeakTime.setDetailText(setting.getPeakInterval().toString());
        }
        // peak price
        if(setting.getPeakPrice()>0) {
            txtPeakPrice.setText(Double.toString(setting.getPeakPrice()));
        }
        // valley time
        if(setting.getValleyInterval()!=null) {
            itemValleyTime.setDetailText(setting.getValleyInterval().toString());
        }
        // valley price
        if(setting.getValleyPrice()>0) {
            txtValleyPrice.setText(Double.toString(setting.getValleyPrice()));
        }
    }

    /**
     * On submit the selected names are joined with REGION_SPLIT. For example, province A, city B
     * and region C give "A-B-C", and a city with no areas gives "A-B-" because its only region is
     * "". The result goes to the row and to setting, and it reaches storage only when Save is
     * used.
     */
    private void showLocationPickerView(String location) {
        Resources res = getResources();
        int white = res.getColor(R.color.qmui_config_color_white);
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = provinceItems.get(options1).getPickerViewText()
                    + REGION_SPLIT
                    + cityItems.get(options1).get(option2)
                    + REGION_SPLIT
                    + regionItems.get(options1).get(option2).get(options3);

            itemLocation.setDetailText(tx);

            setting.setLocation(tx);

        })
            .setTitleText(getString(R.string.select_location))
            .setTitleBgColor(res.getColor(R.color.colorPrimary))
            .setTitleColor(white)
            .setCancelColor(white)
            .setSubmitColor(white)
            .build();

        /*设置三级联动效果*/
        pvOptions.setPicker(provinceItems, cityItems, regionItems);

        // Finds the stored names in the tables to preset the wheels. Any name with no match keeps
        // index 0.
        if (!TextUtils.isEmpty(location)) {
            // keep a trailing empty region so cities without areas still yield three parts
            String[] area = location.split(REGION_SPLIT, -1);
            // For example, "A-B-" splits into ["A", "B", ""], so area[2] exists.
            String province = area[0].trim();
            String city = area[1].trim();
            String region = area[2].trim();

            int provinceIndex = 0;
            int cityIndex = 0;
            int regionIndex = 0;
            for (int i = 0; i < provinceItems.size(); i++) {
                if (provinceItems.get(i).getName().equals(province)) {
                    provinceIndex = i;
                    break;
                }
            }

            // The city search uses provinceIndex, so an unmatched province falls back to the first
            // province's cities.
            List<String> cities = cityItems.get(provinceIndex);
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).equals(city)) {
                    cityIndex = i;
                    break;
                }
            }

            List<String> regions = regionItems.get(provinceIndex).get(cityIndex);
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).equals(region)) {
                    regionIndex = i;
                    break;
                }
            }

            pvOptions.setSelectOptions(provinceIndex, cityIndex, regionIndex);
        }

        pvOptions.show();
    }

    /**
     * Opens an hour-only picker. With isFrom true the callback stores the start and reopens this
     * method with isFrom false for the end. The Period passed in is changed in place.
     */
    private void showTimePickerView(Period period, boolean isFrom, boolean isPeak) {
        Resources res = getResources();
        int white = res.getColor(R.color.qmui_config_color_white);

        TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
            if (isFrom) {
                period.setFrom(fm.format(date));
                showTimePickerView(period, false, isPeak);
            }
            else {
                period.setTo(fm.format(date));
                if (isPeak) {
                    // Once the peak end is picked, the valley becomes the reverse of the peak. A
                    // peak from 08:00 to 20:00 gives a valley from 20:00 to 08:00. The valley
                    // branch below does the same the other way round.
                    Period valleyPeriod = new Period();
                    valleyPeriod.setTo(period.getFrom());
                    valleyPeriod.setFrom(period.getTo());

                    itemPeakTime.setDetailText(period.toString());
                    setting.setPeakInterval(period);

                    itemValleyTime.setDetailText(valleyPeriod.toString());
                    setting.setValleyInterval(valleyPeriod);
                }
                else {
                    Period peakPeriod = new Period();
                    peakPeriod.setTo(period.getFrom());
                    peakPeriod.setFrom(period.getTo());

                    itemValleyTime.setDetailText(period.toString());
                    setting.setValleyInterval(period);

                    itemPeakTime.setDetailText(peakPeriod.toString());
                    setting.setPeakInterval(peakPeriod);
                }
            }
        })
            .setType(new boolean[]{false, false, false, true, false, false})
            .isCyclic(true)
            .setTitleColor(white)
            .setSubmitColor(white)
            .setCancelColor(white)
            .setTitleBgColor(res.getColor(R.color.colorPrimary))
            .setLabel("年", "月", "日", ":00", "", "秒")
            .build();

        // Starts from the current time, moved to the stored hour when the text parses. An empty or
        // unparsable time keeps the current hour.
        Calendar ca = Calendar.getInstance();
        String time = "";
        if (isFrom) {
            pvTime.setTitleText(getString(R.string.select_start_time));
            time = period.getFrom();
        }
        else {
            pvTime.setTitleText(getString(R.string.select_end_timie));
            time = period.getTo();
        }

        if (time != null && time.length() > 0) {
            try {
                Date date = fm.parse(time);
                ca.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Minutes are zeroed because only the hour column is shown, and the label ":00" matches
        // this.
        ca.set(Calendar.MINUTE, 0);
        pvTime.setDate(ca);

        pvTime.show();
    }

    /**
     * Reads the text as a JSON array and maps each element to an AreaBean with Gson. Any exception
     * ends the loop, and the elements mapped so far are returned, so malformed input gives an
     * empty list.
     */
    public ArrayList<AreaBean> parseData(String result) {//Gson 解析
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected Class<SettingPresenter> getPresenterClass() {
        return SettingPresenter.class;
    }

    /**
     * Receives the result of presenter.getSettings. It merges the server data into setting, stores
     * it locally and redraws the rows.
     */
    @Override
    public void loadInfo(UserFullInfo info) {
        // 读取设置
        MyApplication.beanTransalte(info, this.setting);

        // 保存设置
        MyApplication.saveUserSetting(getApplicationContext(), this.setting);

        // 显示设置
        refreshSetting(this.setting);
    }

    /**
     * The setting is stored locally only after the presenter reports that the save succeeded.
     */
    @Override
    public void saveOnSuccess() {

        // 保存设置
        MyApplication.saveUserSetting(getApplicationContext(), this.setting);
    }

    @Override
    public void passwordRefresh(String password) {

    }

    /**
     * The branch depends on the flag value that was sent as isOff, and the flag is flipped
     * afterwards, so the next tap sends the opposite value. For example, on the first success
     * shutdown is false, so the power-off image and text are shown and shutdown becomes true.
     */
    @Override
    public void powerOnOffSuccess() {
        if(shutdown){
            imgOnkey.setImageDrawable(getDrawable(R.drawable.onkey_poweron));
            txtOneKey.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtOneKey.setText(R.string.onekey_poweron);
        }else{
            imgOnkey.setImageDrawable(getDrawable(R.drawable.onkey_poweroff));
            txtOneKey.setTextColor(getResources().getColor(R.color.pattern_drying));
            txtOneKey.setText(R.string.onekey_poweroff);
        }

        shutdown = !shutdown;
    }

    /**
     * An empty price gives the price message. Otherwise a missing interval or a missing end time
     * gives the period message. The parse check runs after both, so an unparsable price replaces a
     * period message. For example, "0.5" and "0.3" with no valley end time give the period
     * message. Only one message is shown.
     */
    private boolean validateInput(){
        int resInfo = 0;
        if(  txtPeakPrice.getText().toString().length()==0
                || txtValleyPrice.getText().toString().length()==0){
            resInfo = R.string.setting_validate_price;
        }else if( setting.getValleyInterval() == null || setting.getValleyInterval().getTo() == null
                || setting.getPeakInterval() == null || setting.getPeakInterval().getTo() == null){
            // An interval whose end was never picked has a null To, even though the row tap
            // created the Period.
            resInfo = R.string.setting_validate_period;
        }
        try {
            Double.parseDouble(txtPeakPrice.getText().toString());
            Double.parseDouble(txtValleyPrice.getText().toString());
        } catch (NumberFormatException e) {
            // A lone "." is not empty, but it is no price.
            resInfo = R.string.setting_validate_price;
        }

        if(resInfo!=0){
            showInfo(getString(resInfo));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Uses the same request code as the phone row, so both results are handled together.
     */
    private void startBindActivityForResult()
    {
        Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
        startActivityForResult(intent, AppConsts.RESULT_BINDPHONE);
    }

    /**
     * A bound phone is stored in setting, and the settings are then fetched again, with the reply
     * arriving in loadInfo. A new password is stored in setting and saved locally. Results that
     * are not RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConsts.RESULT_BINDPHONE: {
                if(resultCode == RESULT_OK)
                {
                    String phone = data.getStringExtra("phone");
                    this.setting.setPhone(phone);

                    // The fetch is posted on handler to run 200 ms later rather than called here.
                    handler.postDelayed(() -> {
                        presenter.getSettings(MyApplication.getToken(getApplicationContext()));
                    }, 200);
                }

                break;
            }

            case AppConsts.RESULT_PASSWORD: {
                if(resultCode == RESULT_OK)
                {
                    String password = data.getStringExtra("password");
                    this.setting.setLockScreenPassword(password);
                    MyApplication.saveUserSetting(getApplicationContext(), this.setting);
                }
            }
        }
    }

    /**
     * Order matters here. Views are bound first. The price EditTexts are then removed from their
     * layout parent, because Android throws if a view that already has a parent is added to
     * another one in loadSetting. setting is read before loadSetting uses it. With no phone on
     * file the bind screen opens at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        ((ViewGroup) txtPeakPrice.getParent()).removeView(txtPeakPrice);
        ((ViewGroup) txtValleyPrice.getParent()).removeView(txtValleyPrice);


        topbar.setTitle(R.string.personSetting);
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Button rightButton = topbar.addRightTextButton(R.string.save, R.id.topbar_right_user_button);
        // After validation the prices are parsed again here. validateInput has already shown that
        // both parse.
        rightButton.setOnClickListener((v) -> {
            if (!validateInput()) {
                return ;
            }

            TokenInfo token = MyApplication.getToken(getApplicationContext());
            UserProfile userProfile = MyApplication.getProfile(getApplicationContext());
            // 保存设置
            setting.setUserId(token.getUserId());
            setting.setUserKey(userProfile.getUserKey());
            // These prices are copied into setting only at save time, so typed prices are not kept
            // in setting until Save.
            setting.setPeakPrice(Double.parseDouble(txtPeakPrice.getText().toString()));
            setting.setValleyPrice(Double.parseDouble(txtValleyPrice.getText().toString()));

            presenter.saveUserInfo(setting, token);
        });

        setting = MyApplication.getUseSetting(getApplicationContext());
        loadSetting(setting);

        if(setting.getPhone()==null || setting.getPhone().length()==0){
            startBindActivityForResult();
        }

        // 一键开关停
        compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(imgOnkey)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // The confirm text and the value passed as isOff both come from shutdown at the
                    // time of the tap.
                    int resfirmInfo = !shutdown ? R.string.onkey_poweron_confirm : R.string.onkey_poweroff_confirm;

                    // Taps are throttled to the first one per two seconds, and each accepted tap
                    // builds a new confirm dialog.
                    new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(SettingActivity.this)
                            .setTitle(getString(R.string.warm_tip))
                            .setMessage(getString(resfirmInfo))
                            .addAction(getString(R.string.button_cancel),
                                    (dialog, which) -> dialog.dismiss())
                            .addAction(getString(R.string.button_ok), (dialog, which) -> {
                                dialog.dismiss();
                                // shutdown is read when OK is pressed, and powerOnOffSuccess flips
                                // it only after the presenter reports success.
                                presenter.oneTouch(MyApplication.getToken(getApplicationContext()), shutdown);
                            }).create(R.style.DialogTheme2)
                            .show();
                }));
    }

    @Override
    protected void onDestroy() {
        // Ends the throttled click subscription together with the activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(SettingPresenter presenter) {
        // Kept for the Save button, the one-tap handler and the delayed getSettings call.
        this.presenter = presenter;
    }

    @Override
    protected String tag() {
        return "app-settings";
    }
}
