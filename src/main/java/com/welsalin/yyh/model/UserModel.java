/*
 * The signed-in user as user/get_my_infor last gave them, and how they are in the current live
 * room (idStatus 1 broadcaster, 0 viewer; joinRoomWay true when they started the room).
 */
package com.welsalin.yyh.model;

import com.welsalin.yyh.model.entity.UserEntity;

public class UserModel {
    private static UserModel instance;

    private String memberId;
    private String tencentUid;
    private String nickName;
    private String avatarUrl;
    private boolean vip;
    private int idStatus;
    private boolean joinRoomWay;

    public static synchronized UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public void reset() {
        memberId = null;
        tencentUid = null;
        nickName = null;
        avatarUrl = null;
        vip = false;
        idStatus = 0;
        joinRoomWay = false;
    }

    public void setUserInfo(UserEntity user) {
        memberId = user.getMemberId();
        tencentUid = user.getTencentUid();
        nickName = user.getNickName();
        avatarUrl = user.getAvatarUrl();
        vip = user.getVip();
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

    /**
     * The avatar as the user info gave it: "" when the user has none.
     */
    public String getAvatarUrlOrigin() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }
}
