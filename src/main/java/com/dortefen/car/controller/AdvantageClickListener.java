/*
 * Handles a tap on one advantage entry: it reports the click to the WMDA agent, follows the
 * entry's action through TransferUtils, then logs the entry's click log under the "detail" page
 * type.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;

import com.dortefen.car.model.CarDetailSuggestRevisionBean;
import com.dortefen.car.utils.ActionLogHelper;
import com.dortefen.lib.transfer.TransferUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

class AdvantageClickListener implements View.OnClickListener {

    final AdvantageCtrl advantageCtrl;
    final Context context;
    final CarDetailSuggestRevisionBean.Advantage advantage;

    AdvantageClickListener(AdvantageCtrl advantageCtrl, Context context, CarDetailSuggestRevisionBean.Advantage advantage) {
        this.advantageCtrl = advantageCtrl;
        this.context = context;
        this.advantage = advantage;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        TransferUtils.jump(context, advantage.action, new int[0]);
        // The log uses the owning controller's context and jump bean, not this listener's context,
        // so that AdvantageCtrl must have both set before any tap.
        ActionLogHelper.writeActionLog(
                advantageCtrl.context,
                "detail",
                advantage.clicklog,
                advantageCtrl.jumpBean.full_path,
                "",
                null
        );
    }
}
