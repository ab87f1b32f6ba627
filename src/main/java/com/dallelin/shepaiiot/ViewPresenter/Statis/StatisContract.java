/*
 * Links the statistics screen and its presenter: bill asks for records for a BillBody query, and
 * the view gets the records together with a BillBody, which StatisFragment checks against its
 * current selection.
 */
package com.dallelin.shepaiiot.ViewPresenter.Statis;

import com.dallelin.shepaiiot.APIModel.Appliance.BillBody;
import com.dallelin.shepaiiot.APIModel.Appliance.BillDetail;
import com.dallelin.shepaiiot.base.BaseView;

import java.util.List;

public interface StatisContract {
  interface Presenter {
    void bill(BillBody info, boolean refresh);
  }

  interface View extends BaseView {
    void loadOnSuccess(List<BillDetail> list, BillBody info);
  }
}
