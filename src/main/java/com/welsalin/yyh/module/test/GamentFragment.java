/*
 * A game screen fragment that shows a balance, four amount rows, a record entry and a recharge
 * button, all bound by ButterKnife to one onClick handler. The record row opens the game-record
 * screen through UIHelper, and the recharge button opens a win dialog built in showWinDialog. That
 * dialog's three gift rows, its submit row and its close row all share mGiftClickListener. The
 * listener reads the dialog and image fields that showWinDialog fills in, so it only works after
 * that method has run.
 */
package com.welsalin.yyh.module.test;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseSimpleFragment;
import com.welsalin.yyh.model.entity.BullFightingInfo;
import com.welsalin.yyh.model.entity.CardInfo;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GamentFragment extends BaseSimpleFragment {
    @Bind(R.id.tv_game_money)
    TextView mTvGameMoney;
    @Bind(R.id.tv_money_recharge)
    TextView mTvMoneyRecharge;
    @Bind(R.id.ll_game_ten)
    LinearLayout mLlGameTen;
    @Bind(R.id.ll_game_one_hundred)
    LinearLayout mLlGameOneHundred;
    @Bind(R.id.ll_game_one_thousand)
    LinearLayout mLlGameOneThousand;
    @Bind(R.id.ll_game_ten_thousand)
    LinearLayout mLlGameTenThousand;
    @Bind(R.id.ll_game_record)
    LinearLayout mLlGameRecord;

    private List<BullFightingInfo> mBullInfos = new ArrayList<>();
    private List<CardInfo> mCardInfos = new ArrayList<>();
    /**
     * Holds the most recently built dialog; showWinDialog replaces it on each call, and the submit
     * and close branches dismiss whichever dialog it points to.
     */
    private Dialog mGiftDialog;
    /**
     * Views looked up inside the dialog by showWinDialog; they stay null until it first runs, and
     * the gift listener toggles the three image views.
     */
    private TextView mTvWinMoney;
    private ImageView mIvGiftOne;
    private ImageView mIvGiftTwo;
    private ImageView mIvGiftThree;
    /**
     * Index of the chosen gift: 0, 1 or 2 for the first, second or third row, set by the gift
     * listener; it starts at 0.
     */
    private int mSelectedGift = 0;


    /**
     * No-argument factory; the fragment is returned without any arguments bundle.
     */
    public static GamentFragment newInstance() {
        GamentFragment fragment = new GamentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // initData runs after the base class has handled the created view.
        initData();
    }

    private void initData() {
    }

    /**
     * One handler for the six annotated views, dispatched by view id; the ButterKnife binder
     * attaches it to each of them.
     */
    @OnClick({R.id.tv_money_recharge, R.id.ll_game_ten, R.id.ll_game_one_hundred, R.id.ll_game_one_thousand
            , R.id.ll_game_ten_thousand, R.id.ll_game_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_game_record:
                UIHelper.showGameRecord(getActivity(), "");
                break;
            case R.id.tv_money_recharge:
                showWinDialog();
                break;
        }
    }

    /**
     * Builds a fresh dialog on every call instead of reusing mGiftDialog, looks up its views and
     * attaches the shared listener before showing it. The field assignments must come before any
     * click, because the listener reads mGiftDialog and mIvGiftOne through mIvGiftThree from
     * fields rather than taking them as arguments.
     */
    private void showWinDialog() {
        mGiftDialog = new Dialog(getActivity(),R.style.Dialog_Game);
        mGiftDialog.setContentView(R.layout.dialog_game_win);
        mTvWinMoney = (TextView) mGiftDialog.findViewById(R.id.tv_game_win_money);
        mIvGiftOne = (ImageView) mGiftDialog.findViewById(R.id.iv_game_gift_one);
        mIvGiftTwo = (ImageView) mGiftDialog.findViewById(R.id.iv_game_gift_two);
        mIvGiftThree = (ImageView) mGiftDialog.findViewById(R.id.iv_game_gift_three);
        RelativeLayout rlGiftOne = (RelativeLayout) mGiftDialog.findViewById(R.id.rl_game_gift_one);
        RelativeLayout rlGiftTwo = (RelativeLayout) mGiftDialog.findViewById(R.id.rl_game_gift_two);
        RelativeLayout rlGiftThree = (RelativeLayout) mGiftDialog.findViewById(R.id.rl_game_gift_three);
        RelativeLayout rlSubmit = (RelativeLayout) mGiftDialog.findViewById(R.id.rl_game_submit);
        RelativeLayout rlClose = (RelativeLayout) mGiftDialog.findViewById(R.id.rl_game_win_close);
        // All five rows share one listener, which tells them apart by id.
        rlGiftOne.setOnClickListener(mGiftClickListener);
        rlGiftTwo.setOnClickListener(mGiftClickListener);
        rlGiftThree.setOnClickListener(mGiftClickListener);
        rlSubmit.setOnClickListener(mGiftClickListener);
        rlClose.setOnClickListener(mGiftClickListener);
        mGiftDialog.show();
    }
    /**
     * Gift rows act like radio buttons: each branch records its index and makes only its own image
     * visible, so after any gift click exactly one of the three is shown. Example: tapping the
     * second row sets mSelectedGift to 1, shows mIvGiftTwo and hides the other two.
     */
    private View.OnClickListener mGiftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_game_gift_one:
                    mSelectedGift = 0;
                    mIvGiftOne.setVisibility(View.VISIBLE);
                    mIvGiftTwo.setVisibility(View.GONE);
                    mIvGiftThree.setVisibility(View.GONE);
                    break;
                case R.id.rl_game_gift_two:
                    mSelectedGift = 1;
                    mIvGiftOne.setVisibility(View.GONE);
                    mIvGiftTwo.setVisibility(View.VISIBLE);
                    mIvGiftThree.setVisibility(View.GONE);
                    break;
                case R.id.rl_game_gift_three:
                    mSelectedGift = 2;
                    mIvGiftOne.setVisibility(View.GONE);
                    mIvGiftTwo.setVisibility(View.GONE);
                    mIvGiftThree.setVisibility(View.VISIBLE);
                    break;
                case R.id.rl_game_submit:
                    // Submit shows a toast and then closes the dialog; the close row only
                    // dismisses it.
                    ToastUtils.show("发送礼物");
                    mGiftDialog.dismiss();
                    break;
                case R.id.rl_game_win_close:
                    mGiftDialog.dismiss();
                    break;
            }
        }
    };
}
