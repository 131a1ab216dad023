/*
 * Turns integer item view types into list item view helpers and lets each helper create and later
 * bind its own row view. createItemView picks a helper for types 5 to 29, asks it for a view, and
 * stores the helper on that view as a keyed tag. bindItemView reads the tag back and hands binding
 * to that same helper, so a view must come from createItemView before it is bound. The context,
 * adapter and list view given to the constructor are passed on to the helpers it builds.
 * postRefreshEvent puts a ListRefreshEvent on the shared Rx bus.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.city.app.R;
import com.dortefen.car.adapter.viewhelper.BidViewHelper;
import com.dortefen.car.adapter.viewhelper.BigImageViewHelper;
import com.dortefen.car.adapter.viewhelper.CarListVerifiedCarsView;
import com.dortefen.car.adapter.viewhelper.CardInfoViewHelper;
import com.dortefen.car.adapter.viewhelper.CarouselViewHelper;
import com.dortefen.car.adapter.viewhelper.ClosedRecommendViewHelper;
import com.dortefen.car.adapter.viewhelper.CommercialInfoViewHelper;
import com.dortefen.car.adapter.viewhelper.DivisionColumnViewHelper;
import com.dortefen.car.adapter.viewhelper.FullImageViewHelper;
import com.dortefen.car.adapter.viewhelper.FullPicViewHelper;
import com.dortefen.car.adapter.viewhelper.HybridViewHelper;
import com.dortefen.car.adapter.viewhelper.InformationViewHelper;
import com.dortefen.car.adapter.viewhelper.JustBidViewHelper;
import com.dortefen.car.adapter.viewhelper.LeftImageViewHelper;
import com.dortefen.car.adapter.viewhelper.ListItemViewHelper;
import com.dortefen.car.adapter.viewhelper.LiveListViewHelper;
import com.dortefen.car.adapter.viewhelper.ProAdViewHelper;
import com.dortefen.car.adapter.viewhelper.RightImageViewHelper;
import com.dortefen.car.adapter.viewhelper.SearchPassageViewHelper;
import com.dortefen.car.adapter.viewhelper.ShopRecommendViewHelper;
import com.dortefen.car.adapter.viewhelper.SunriseAdViewHelper;
import com.dortefen.car.adapter.viewhelper.listitem.kabig.CarListKaBigView;
import com.dortefen.car.adapter.viewhelper.listitem.kabiglb.CarListKaBigMultiView;
import com.dortefen.car.adapter.viewhelper.listitem.singlepic.CarListPicSingleView;
import com.dortefen.car.adapter.viewhelper.listitem.smartrecom.PriceTrendViewLayout;
import com.dortefen.car.controller.manager.RecycleViewPositionManager;
import com.dortefen.rx.RxDataManager;

public class CarListViewCreator {

    private Context context;
    /**
     * Null when the one-argument constructor is used, in which case every helper receives a null
     * adapter.
     */
    private ListDataAdapter dataAdapter;
    /**
     * Only the three-argument constructor sets this. Otherwise the helpers that take a list view
     * (types 7, 8, 10, 16, 18 and 19) receive null.
     */
    private ListView listView;


    /**
     * Carries no data, so subscribers react to the event type alone.
     */
    public static class ListRefreshEvent {

    }

    /**
     * Posts a new event object on each call, so two calls give two events.
     */
    public void postRefreshEvent() {
        RxDataManager.getBus().post(new ListRefreshEvent());
    }

    // Picks the view helper for the item view type and keeps it as a tag on the created view
    public View createItemView(int itemViewType, ViewGroup parent, int position) {
        // Stays null for any type outside 5 to 29, such as 4 or 30, and the method then returns
        // null with no helper attached.
        View convertView = null;

        ListItemViewHelper viewHelper = null;
        if (itemViewType == 5) {
            viewHelper = new DivisionColumnViewHelper(context, dataAdapter);
        } else if (itemViewType == 6) {
            viewHelper = new ClosedRecommendViewHelper(context, dataAdapter);
        } else if (itemViewType == 7) {
            viewHelper = new SearchPassageViewHelper(context, dataAdapter, listView);
        } else if (itemViewType == 8) {
            viewHelper = new ShopRecommendViewHelper(context, dataAdapter, listView);
        } else if (itemViewType == 9) {
            viewHelper = new CardInfoViewHelper(context, dataAdapter);
        } else if (itemViewType == 10) {
            viewHelper = new CommercialInfoViewHelper(context, dataAdapter, listView);
        } else if (itemViewType == 11) {
            viewHelper = new LeftImageViewHelper(context, dataAdapter);
        } else if (itemViewType == 12) {
            viewHelper = new RightImageViewHelper(context, dataAdapter);
        } else if (itemViewType == 13) {
            viewHelper = new ProAdViewHelper(context, dataAdapter);
        } else if (itemViewType == 14) {
            viewHelper = new SunriseAdViewHelper(context, dataAdapter);
        } else if (itemViewType == 15) {
            viewHelper = new FullImageViewHelper(context, dataAdapter);
        } else if (itemViewType == 16) {
            viewHelper = new CarouselViewHelper(context, dataAdapter, listView);
        } else if (itemViewType == 17) {
            viewHelper = new BigImageViewHelper(context, dataAdapter);
        } else if (itemViewType == 18) {
            viewHelper = new FullPicViewHelper(context, dataAdapter, listView);
        } else if (itemViewType == 19) {
            viewHelper = new LiveListViewHelper(context, dataAdapter, listView);
        } else if (itemViewType == 20) {
            viewHelper = new InformationViewHelper(context, dataAdapter);
        } else if (itemViewType == 21) {
            viewHelper = new JustBidViewHelper(context, dataAdapter);
        } else if (itemViewType == 22) {
            viewHelper = new BidViewHelper(context, dataAdapter);
        } else if (itemViewType == 23) {
            viewHelper = new HybridViewHelper(context, dataAdapter);
        } else if (itemViewType == 24) {
            // Unlike the other helpers, this one also receives the creator itself.
            viewHelper = new CarListVerifiedCarsView(context, dataAdapter, this);
        } else if (itemViewType == 25) {
            viewHelper = new CarListPicSingleView(context, dataAdapter);
        } else if (itemViewType == 26) {
            viewHelper = new TopCardViewHelper(context, dataAdapter);
        } else if (itemViewType == 27) {
            viewHelper = new CarListKaBigView(context, dataAdapter);
        } else if (itemViewType == 28) {
            viewHelper = new CarListKaBigMultiView(context, dataAdapter);
        } else if (itemViewType == 29) {
            viewHelper = new PriceTrendViewLayout(context, dataAdapter);
        }

        if (viewHelper != null) {
            // The helper decides the layout. The same helper object is kept for binding this view
            // later.
            convertView = viewHelper.createView(context, parent, position);
            // The tag is keyed by a resource id so it doesn't clash with a plain setTag on the
            // same view.
            convertView.setTag(R.id.car_list_view_helper, viewHelper);
        }

        return convertView;
    }

    /**
     * Does nothing when the view is null, untagged, or tagged with something other than a
     * ListItemViewHelper. Otherwise the helper that created the view binds it, receiving position,
     * view, parent and the data object o unchanged.
     */
    public void bindItemView(int position, View itemView, ViewGroup parent, Object o) {
        if (itemView != null) {
            Object tag = itemView.getTag(R.id.car_list_view_helper);
            if (tag != null) {
                if (tag instanceof ListItemViewHelper) {
                    ((ListItemViewHelper) tag).bindView(position, itemView, parent, o);
                }
            }
        }
    }


    /**
     * Public and never assigned in this class, so it starts null.
     */
    public RecycleViewPositionManager.VerifiedCarsScrollOffset verifiedCarsScrollOffset;

    public CarListViewCreator(Context context, ListDataAdapter adapter, ListView listView) {
        this.context = context;
        this.dataAdapter = adapter;
        this.listView = listView;
    }

    /**
     * Leaves listView null.
     */
    public CarListViewCreator(Context context, ListDataAdapter adapter) {
        this.context = context;
        this.dataAdapter = adapter;
    }

    /**
     * Leaves both the adapter and listView null.
     */
    public CarListViewCreator(Context context) {
        this.context = context;
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public void release() {

    }
}
