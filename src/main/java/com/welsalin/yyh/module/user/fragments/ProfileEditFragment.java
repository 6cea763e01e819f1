/*
 * Edits the signed-in user's profile: each field shows its current value (from user/get_my_infor)
 * and is saved on its own through its UserService update call; once the server takes it, the
 * new value shows.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.UserService;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.api.http.ShowAnswerSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.UserEntity;

import rx.Observable;

/**
 * Builds six editable rows, each pairing a label, a current-value line, an input and a save button
 * with the update call for one field. The user's info is loaded once and fills the current-value
 * lines. A save sends that row's typed values through its Saver. On success it rewrites only that
 * row's current-value line, so other rows keep what they showed.
 */
public class ProfileEditFragment extends BaseFragment2 {
    /**
     * One service instance is shared by every Saver and by the info request below.
     */
    private final UserService userService = ApiClient.getInstance().getUserService();
    private Row mNickname;
    private Row mSex;
    private Row mAge;
    private Row mEmotion;
    private Row mSignature;
    private Row mLocation;

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_edit;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.screens_profile_edit_title, R.color.white);
        // Each Row looks up its own sub-layout by id, so every row layout must contain the
        // current, value, second value and save views.
        mNickname = new Row(view, R.id.row_edit_nickname, R.string.me_edit_nickname, new Saver() {
            @Override
            public Observable<BaseResult> save(String value, String city) {
                return userService.updateNickname(value);
            }
        });
        mSex = new Row(view, R.id.row_edit_sex, R.string.me_edit_sex, new Saver() {
            @Override
            public Observable<BaseResult> save(String value, String city) {
                return userService.updateSex(value);
            }
        });
        mAge = new Row(view, R.id.row_edit_age, R.string.me_edit_age, new Saver() {
            @Override
            public Observable<BaseResult> save(String value, String city) {
                return userService.updateAge(value);
            }
        });
        mEmotion = new Row(view, R.id.row_edit_emotion, R.string.me_edit_emotion, new Saver() {
            @Override
            public Observable<BaseResult> save(String value, String city) {
                return userService.updateEmotion(value);
            }
        });
        mSignature = new Row(view, R.id.row_edit_signature, R.string.me_edit_signature, new Saver() {
            @Override
            public Observable<BaseResult> save(String value, String city) {
                return userService.updateSignature(value);
            }
        });
        // Only this Saver uses the city argument; the others receive it and ignore it.
        mLocation = new Row(view, R.id.row_edit_location, R.string.me_edit_location, new Saver() {
            @Override
            public Observable<BaseResult> save(String value, String city) {
                return userService.updateLocation(value, city);
            }
        });
        // The second input is made visible only for the location row. Row.onClick also tests this
        // visibility to decide whether the city is appended on success.
        mLocation.mValueTwo.setVisibility(View.VISIBLE);
        addSubscription(userService.getMyInfo()
                .compose(RequestSchedulers.<UserEntity>transformData())
                .subscribe(new ResponseSubscriber<UserEntity>() {
                    @Override
                    protected void onSuccess(UserEntity user) {
                        mNickname.show(user.getNickName());
                        mSex.show(user.getSex());
                        mAge.show(user.getAge());
                        mEmotion.show(user.getEmotion());
                        mSignature.show(user.getSignature());
                        // Province and city are joined by a single space, such as "A B". A null
                        // part is printed as "null".
                        mLocation.show(user.getProvince() + " " + user.getCity());
                    }
                }));
    }

    /** The update call of one field; city is the second value of the location row only. */
    private interface Saver {
        Observable<BaseResult> save(String value, String city);
    }

    /** One field: its current value, what is typed for it and its save button. */
    private class Row implements View.OnClickListener {
        /**
         * This field holds the label resource shown before the colon on every refresh of the
         * current-value line.
         */
        private final int mLabelRes;
        private final Saver mSaver;
        private final TextView mCurrent;
        private final EditText mValue;
        private final EditText mValueTwo;

        Row(View view, int rowId, int labelRes, Saver saver) {
            View row = view.findViewById(rowId);
            mLabelRes = labelRes;
            mSaver = saver;
            mCurrent = (TextView) row.findViewById(R.id.tv_edit_current);
            mValue = (EditText) row.findViewById(R.id.et_edit_value);
            mValueTwo = (EditText) row.findViewById(R.id.et_edit_value_two);
            row.findViewById(R.id.tv_edit_save).setOnClickListener(this);
            // Until the info arrives, each row shows its label followed by an empty value.
            show("");
        }

        void show(String value) {
            // The label and value are joined with a full-width colon, giving for example
            // "Nickname：Tom".
            mCurrent.setText(getString(mLabelRes) + "：" + value);
        }

        @Override
        public void onClick(View view) {
            // Both inputs are read at tap time and held in finals, so the success callback shows
            // the values that were sent even if they were edited since.
            final String value = mValue.getText().toString();
            final String city = mValueTwo.getText().toString();
            // transformResult is used here rather than transformData, because the update answer is
            // the BaseResult itself with no data to unwrap.
            addSubscription(mSaver.save(value, city)
                    .compose(RequestSchedulers.<BaseResult>transformResult())
                    .subscribe(new ShowAnswerSubscriber<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult result) {
                            // super.onSuccess keeps ShowAnswerSubscriber's own handling of the
                            // answer before this row refreshes its line.
                            super.onSuccess(result);
                            // For the location row, typing A and B shows "A B". Other rows show
                            // only the first value.
                            show(mValueTwo.getVisibility() == View.VISIBLE ? value + " " + city : value);
                        }
                    }));
        }
    }
}
