/*
 * Sends a gift to a user: the gifts of WalletService.getVirtualGoodsList, one of which, tapped, is
 * given (createReward, one of it, paid in coins); the server's answer is shown.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.api.http.ShowAnswerSubscriber;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.GoodsEntity;
import com.welsalin.yyh.model.entity.RewardEntity;
import com.welsalin.yyh.model.entity.RewardReq;
import com.welsalin.yyh.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends BaseDialogFragment {

    /**
     * Gifts kept in the same order as the rows of the names adapter, so a tapped row's index picks
     * its gift here.
     */
    private final List<GoodsEntity> goods = new ArrayList<>();

    public static GiftDialog newInstance(String userId) {
        GiftDialog fragment = new GiftDialog();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts empty: the dialog shows at once, and the rows appear when the list arrives,
        // because ArrayAdapter.add tells the list to redraw.
        final ArrayAdapter<String> names = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // Registered with addSubscription, so BaseDialogFragment clears it in onDestroyView, and
        // onSuccess, which calls getString, does not run once the view is gone.
        addSubscription(ApiClient.getInstance().getWalletService().getVirtualGoodsList()
                .compose(RequestSchedulers.<ArrayList<GoodsEntity>>transformData())
                .subscribe(new ResponseSubscriber<ArrayList<GoodsEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<GoodsEntity> list) {
                        goods.addAll(list);
                        for (GoodsEntity each : list) {
                            // Each row is the gift_item string formatted with the gift's name and
                            // price.
                            names.add(getString(R.string.gift_item, each.getName(), each.getPrice()));
                        }
                    }
                }));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_gift_title)
                .setAdapter(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, and a row exists only for a gift already added
                        // to goods, so the index is in range.
                        send(goods.get(which));
                    }
                })
                .create();
    }

    /** Outlives the dialog, which closes on the tap. */
    private void send(GoodsEntity gift) {
        // The user id is read from the arguments at tap time, and the gift is named by its id; the
        // other values are fixed.
        RewardReq request = new RewardReq("1", "1", getArguments().getString("user_id"), "0", 1, gift.getId());
        ApiClient.getInstance().getWalletService().createReward(request)
                .compose(RequestSchedulers.<BaseResult<RewardEntity>>transformResult())
                .subscribe(new ShowAnswerSubscriber<BaseResult<RewardEntity>>());
    }
}
