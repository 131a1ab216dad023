/*
 * Fills a ListView with the protocol's "list" rows through ListDataAdapter and places a banner
 * controller's view above it. It redraws the list whenever a ListRefreshEvent arrives on the bus,
 * and the bus subscription lives from onCreate to onDestroy.
 */
package com.dortefen.car.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.application.Protocol;
import com.dortefen.car.adapter.CarListViewCreator;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.controller.CateBannerCtrl;
import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.rx.RxDataManager;
import com.dortefen.wbrouter.core.WBRouter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The car list, the launcher screen. Its protocol's "list" gives the rows, each by its "itemtype",
 * and its "banner" the operation banners above them.
 */
public class CarListActivity extends Activity {

    private Subscription refreshSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_list_activity);
        JSONObject protocol = Protocol.of(this);
        ListView listView = findViewById(R.id.car_list);
        // A missing "list" gives an empty list, so the screen opens with no rows.
        final ListDataAdapter adapter = new ListDataAdapter(this, Protocol.list(protocol, "list", JSONObject.class), listView);
        listView.setAdapter(adapter);
        CateBannerCtrl bannerCtrl = new CateBannerCtrl();
        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        // The banner view is added to its container before data is bound, with no jump bean or
        // extra map.
        bannerContainer.addView(bannerCtrl.onCreateView(this, bannerContainer, null, null));
        // A tapped banner view carries its BannerItem as its tag, and that item's action is opened
        // through WBRouter.
        bannerCtrl.bindBannerData(protocol.getObject("banner", CarCateOperateInfoBean.class),
                view -> WBRouter.navigation(this, ((CarCateOperateInfoBean.BannerItem) view.getTag()).action));
        // Events are moved to the main thread before notifyDataSetChanged, because adapter changes
        // must happen there.
        refreshSubscription = RxDataManager.getBus().observeEvents(CarListViewCreator.ListRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> adapter.notifyDataSetChanged());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super so the bus stops calling into this destroyed screen's adapter.
        refreshSubscription.unsubscribe();
        super.onDestroy();
    }
}
