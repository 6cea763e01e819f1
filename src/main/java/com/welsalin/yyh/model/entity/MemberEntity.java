/*
 * A user as a live room or a profile page shows them; made from the signed-in UserEntity, from the
 * host of a LiveEntity, or parsed from user/profile.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberEntity implements Serializable {
    @SerializedName(value = "member_id")
    private String memberId;
    @SerializedName(value = "tencent_uid")
    private String tencentUid;
    @SerializedName(value = "nickname")
    private String nickName;
    /**
     * Already a URL: fromUser and fromLive copy resolved addresses.
     */
    @SerializedName(value = "user_face")
    private String avatarUrl;

    public static MemberEntity fromUser(UserEntity user) {
        MemberEntity member = new MemberEntity();
        member.memberId = user.getMemberId();
        member.tencentUid = user.getTencentUid();
        member.nickName = user.getNickName();
        member.avatarUrl = user.getAvatarUrl();
        return member;
    }

    public static MemberEntity fromLive(LiveEntity live) {
        MemberEntity member = new MemberEntity();
        member.memberId = live.getMid();
        member.tencentUid = live.getTencentUid();
        member.nickName = live.getNickName();
        member.avatarUrl = live.getHostAvatar();
        return member;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
