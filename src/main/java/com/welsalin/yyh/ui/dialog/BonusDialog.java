/*
 * Shows a received red-packet gift with the sender's avatar and name, a button that opens the
 * packet through the bonus service and, for one bonus type, a link to the list of results.
 * newInstance stores the GiftInfo in the arguments and onCreate reads it back. onCreateDialog then
 * inflates the layout, binds the views and wires the clicks, so gift is set before initViews uses
 * it. Each server reply changes which of the three bonus frames, the result layout and the list
 * layout are visible. Bound views are released again in onDestroyView.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.BonusInfo;
import com.welsalin.yyh.model.entity.BonusResultInfo;
import com.welsalin.yyh.model.entity.GiftInfo;
import com.welsalin.yyh.suixinbo.image.CircleTransform;
import com.welsalin.yyh.ui.adapter.BonusResultAdapter;
import com.welsalin.yyh.ui.base.BaseDialogFragment;
import com.welsalin.yyh.utils.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 显示红包详情的对话框.
 */

public class BonusDialog extends BaseDialogFragment {

    /**
     * Bundle key shared by newInstance, which writes the serialized GiftInfo, and onCreate, which
     * reads it back.
     */
    private static final String EXTRA_GIFT_INFO = "extra_gift_info";

    @Bind(R.id.close_imageview)
    ImageView mCloseButton;
    @Bind(R.id.avatar_view)
    ImageView mAvatarView;
    @Bind(R.id.sender_name_text)
    TextView mSenderNameField;
    @Bind(R.id.fetch_result_tips)
    TextView mResultTips;
    @Bind(R.id.layout_bonus_0)
    FrameLayout mBonusLayout0;
    @Bind(R.id.layout_bonus_1)
    FrameLayout mBonusLayout1;
    @Bind(R.id.layout_bonus_2)
    FrameLayout mBonusLayout2;
    @Bind(R.id.get_coin_value)
    TextView mCoinValueField;
    @Bind(R.id.show_bonus_layout)
    LinearLayout mResultLayout;
    @Bind(R.id.show_bonus_list_layout)
    LinearLayout mListLayout;
    @Bind(R.id.bonus_open_button)
    ImageView mOpenButton;
    @Bind(R.id.open_bonus_list)
    TextView mOpenListButton;
    @Bind(R.id.bonus_list)
    RecyclerView mResultListView;
    @Bind(R.id.bonus_list_tips)
    TextView mListTipsText;


    /**
     * Set in onCreate from the arguments and then used by every later step (avatar, name, bonus
     * id, bonus type), so the dialog has to be created through newInstance.
     */
    private  GiftInfo gift;
    /**
     * Replaced with a new adapter every time showBonusList runs.
     */
    private BonusResultAdapter resultAdapter;

    /**
     * Keeping the gift in the arguments rather than a field lets the fragment get it back when the
     * system recreates the fragment.
     */
    public static BonusDialog newInstance(GiftInfo gift) {
        BonusDialog dialog = new BonusDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_GIFT_INFO, gift);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on newInstance having stored a GiftInfo under EXTRA_GIFT_INFO.
        gift = (GiftInfo) getArguments().getSerializable(EXTRA_GIFT_INFO);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_RED);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_bonus, null);
        builder.setView(rootView);
        // Binding has to come before initViews, which reads every bound field it touches.
        ButterKnife.bind(this, rootView);
        initViews();
        Dialog dialog = builder.create();
        // Only touches outside the dialog are stopped from closing it; the close icon still calls
        // dismiss.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is centred and takes 80% of the screen width, e.g. a 1080-pixel-wide display
        // gives 864 pixels; this is applied in onStart, once the dialog's window exists.
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated ViewBinder's unbind, which nulls every bound field so no view of the
        // destroyed layout is kept.
        ButterKnife.unbind(this);
    }


    private void initViews() {
        // Loads the sender's picture from getSendUserPic into the avatar view, with
        // R.drawable.default_head and a CircleTransform given to the request.
        Glide.with(this).load(gift.getSendUserPic()).centerCrop()
                .placeholder(R.drawable.default_head)
                .transform(new CircleTransform(getActivity())).into(mAvatarView);
        mSenderNameField.setText(gift.getSendUserName());
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The open button triggers the network request, while the list button (hidden until a
        // result comes in) fetches everyone's results.
        mOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBonus();
            }
        });

        mOpenListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBonusList();
            }
        });
    }


    /**
     * Switches to the success state: it reveals mBonusLayout2 and the result layout, hides the
     * list and mBonusLayout0, greys the name and tip text and shows the coin amount. The ""
     * concatenation turns the coin value into text, e.g. 5 becomes "5".
     */
    private void showCoinResult(BonusInfo result) {
        mBonusLayout2.setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.VISIBLE);
        mListLayout.setVisibility(View.GONE);
        mSenderNameField.setTextColor(getResources().getColor(R.color.material_gray_700));
        mResultTips.setText("恭喜发财  大吉大利");
        mResultTips.setTextColor(getResources().getColor(R.color.material_gray_700));

        mCoinValueField.setText("" + result.getCoin());
        mBonusLayout0.setVisibility(View.GONE);
        // The results-list link is offered only when the gift's bonus type is "2".
        if (gift.getBonusType().equals("2")) {
            mOpenListButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Failure state: it reveals mBonusLayout1 with the server's message in the tip line and hides
     * mBonusLayout0, leaving the result and list layouts as they were.
     */
    private void showMessageResult(String msg) {
        mBonusLayout1.setVisibility(View.VISIBLE);
        mResultTips.setText(msg);
        mBonusLayout0.setVisibility(View.GONE);
        if (gift.getBonusType().equals("2")) {
            mOpenListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the dialog in a list-only state by keeping only mBonusLayout2 and the list layout
     * visible and hiding the tip line and the list button. tip becomes the list heading and result
     * feeds a new adapter.
     */
    private void showBonusList(String tip, ArrayList<BonusResultInfo> result) {
        mBonusLayout2.setVisibility(View.VISIBLE);
        mBonusLayout1.setVisibility(View.GONE);
        mBonusLayout0.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        mOpenListButton.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
        mResultTips.setVisibility(View.GONE);

        mListTipsText.setText(tip);
        // A fresh adapter is built from result on each call, so a second fetch replaces the rows
        // instead of appending to them.
        resultAdapter = new BonusResultAdapter(result);
        mResultListView.setAdapter(resultAdapter);
        mResultListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultAdapter.notifyDataSetChanged();
    }


    /**
     * Asks the bonus service to open the packet with the gift's bonus id. A BonusInfo goes to
     * showCoinResult and a failure message to showMessageResult. The subscription is handed to
     * addSubscription from the base dialog fragment.
     */
    private void openBonus() {
        addSubscription(ApiClient.getInstance().getWalletService().receiveRedBag(gift.getBonusId()).compose(RequestSchedulers.transformData())
                .subscribe(new ResponseSubscriber<BonusInfo>() {
                    @Override
                    protected void onSuccess(BonusInfo bonusResult) {
                        showCoinResult(bonusResult);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showMessageResult(message);
                    }
                }));
    }


    /**
     * Uses transformResult rather than transformData so that onSuccess receives the whole
     * BaseResult, whose msg becomes the list heading next to its data. A failure only shows a
     * toast and leaves the dialog's views unchanged.
     */
    private void openBonusList() {
        addSubscription(ApiClient.getInstance().getWalletService().getRedBagReceivers(gift.getBonusId())
                .compose(RequestSchedulers.transformResult())
                .subscribe(new ResponseSubscriber<BaseResult<ArrayList<BonusResultInfo>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<BonusResultInfo>> result) {
                        showBonusList(result.msg, result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

}
