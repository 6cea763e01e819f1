/*
 * Shows the member it is handed: the profile-info page and the chat page (each with its title).
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.module.UIHelper;

/**
 * Shows the nickname and formatted member id of the member passed in. The same fragment serves
 * several pages, because the page title comes from the title resource in its arguments.
 */
public class MemberFragment extends BaseFragment2 {

    public static MemberFragment newInstance(int titleRes, MemberEntity member) {
        MemberFragment fragment = new MemberFragment();
        Bundle args = new Bundle();
        args.putInt(UIHelper.EXTRA_TITLE, titleRes);
        // The member travels as a Serializable argument, so what initView gets back is restored
        // from the arguments.
        args.putSerializable(UIHelper.EXTRA_PROFILE_INFO, member);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(getArguments().getInt(UIHelper.EXTRA_TITLE), R.color.white);
        // A null member in the arguments would fail at the nickname line below.
        MemberEntity member = (MemberEntity) getArguments().getSerializable(UIHelper.EXTRA_PROFILE_INFO);
        ((TextView) view.findViewById(R.id.tv_member_nickname)).setText(member.getNickName());
        ((TextView) view.findViewById(R.id.tv_member_id)).setText(getString(R.string.me_member_id, member.getMemberId()));
    }
}
