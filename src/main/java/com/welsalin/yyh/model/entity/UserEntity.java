/*
 * Holds a user profile parsed by Gson, with @SerializedName mapping server keys onto renamed
 * fields and the rest using their own names. It is Serializable, so a loaded user can also pass
 * through Java serialization. memberId, tencentUid, age, roomNum and sessionId have getters but no
 * setters, so within this class they change only through parsing or deserialization. getVip turns
 * the raw vip int into a boolean and getAvatarUrl resolves the stored face value through
 * ImageUrlUtils; everything else is returned as stored.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;
import com.welsalin.yyh.utils.image.ImageUrlUtils;

import java.io.Serializable;

/**
 * Describe : 用户信息
 */

public class UserEntity implements Serializable{

    @SerializedName(value = "member_id")
    private String memberId;
    @SerializedName(value = "tencent_uid")
    private String tencentUid;
    /**
     * Filled from the "phone" key.
     */
    @SerializedName(value = "phone")
    private String phoneNum;
    private String age;
    @SerializedName(value = "nickname")
    private String nickName;
    /**
     * No annotation, so num, like age, fanscount, followcount and the other unannotated fields,
     * takes its own name as the JSON key.
     */
    private int num;
    @SerializedName(value = "true_name")
    private String trueName;
    /**
     * Distinct from avatarUrl: userPic comes from "user_pic" and is returned as stored, while
     * avatarUrl comes from "user_face" and is converted on read.
     */
    @SerializedName(value = "user_pic")
    private String userPic;
    @SerializedName(value = "user_face")
    private String avatarUrl;
    /**
     * Counts are kept as strings, so any numeric use needs parsing by the caller.
     */
    private String fanscount;
    private String followcount;
    private int newmessagecount;
    /**
     * A String here, unlike the int isfollow in RelationInfo; the class sets no rule for its
     * values.
     */
    @SerializedName(value = "isfollow")
    private String isFollow; // 是否关注
    private String signature;
    private String emotion;
    /**
     * "get_ticket" is parsed as an int; a missing key leaves 0.
     */
    @SerializedName(value = "get_ticket")
    private int ticket;
    @SerializedName(value = "give_coin")
    private String giveCoin; // 送出礼物价值
    private int state;
    private String identify;
    private String usersig;
    private String sex; // 性别
    private String province; // 省份
    private String city; // 城市
    /**
     * Stored as the raw int; getVip reports true only for 1, and setVip takes the raw int.
     */
    private int vip;
    /**
     * From "room_id"; readable through getRoomNum but left out of toString.
     */
    @SerializedName(value = "room_id")
    private int roomNum;
    private int flag;

    /**
     * Returns true only when vip equals 1; 0 or 2 both give false.
     */
    public boolean getVip() {
        return vip == 1;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Placed before its field, which Java allows; sessionId has no setter.
     */
    public String getSessionId() {
        return sessionId;
    }

    @SerializedName(value = "session_id")
    private String sessionId; // Session ID

    /**
     * Kept as a String rather than a flag, so the caller decides which values mean a password is
     * set.
     */
    @SerializedName(value = "have_pass")
    private String havePwd; // 是否有设置密码

    @SerializedName(value = "flag_code")
    private int flagCode;

    public String getMemberId() {
        return memberId;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns ImageUrlUtils.getImageUrl of the stored value; setAvatarUrl stores its argument
     * unchanged, so the two can differ.
     */
    public String getAvatarUrl() {
        return ImageUrlUtils.getImageUrl(avatarUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFanscount() {
        return fanscount;
    }

    public void setFanscount(String fanscount) {
        this.fanscount = fanscount;
    }

    public String getFollowcount() {
        return followcount;
    }

    public void setFollowcount(String followcount) {
        this.followcount = followcount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * age has a getter but no setter.
     */
    public String getAge() {
        return age;
    }


    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public String getGiveCoin() {
        return giveCoin;
    }

    public void setGiveCoin(String giveCoin) {
        this.giveCoin = giveCoin;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getNewmessagecount() {
        return newmessagecount;
    }

    public void setNewmessagecount(int newmessagecount) {
        this.newmessagecount = newmessagecount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(int flagCode) {
        this.flagCode = flagCode;
    }

    public String getHavePwd() {
        return havePwd;
    }

    public void setHavePwd(String havePwd) {
        this.havePwd = havePwd;
    }

    public int getRoomNum() {
        return roomNum;
    }

    /**
     * Lists every field except roomNum in a fixed order, using the raw avatarUrl rather than the
     * converted one.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserEntity").append("{");
        // String fields are wrapped in single quotes; memberId "7" prints as memberId:'7', and a
        // null string prints as 'null'.
        sb.append("memberId:");
        sb.append('\'');
        sb.append(memberId).append('\'');
        sb.append(", tencentUid:");
        sb.append('\'');
        sb.append(tencentUid).append('\'');
        sb.append(", phoneNum:");
        sb.append('\'');
        sb.append(phoneNum).append('\'');
        sb.append(", age:");
        sb.append('\'');
        sb.append(age).append('\'');
        sb.append(", nickName:");
        sb.append('\'');
        sb.append(nickName).append('\'');
        // num is an int, so no quotes surround it; the same holds for newmessagecount, ticket,
        // state, flag, vip and flagCode.
        sb.append(", num:");
        sb.append(num);
        sb.append(", trueName:");
        sb.append('\'');
        sb.append(trueName).append('\'');
        sb.append(", userPic:");
        sb.append('\'');
        sb.append(userPic).append('\'');
        sb.append(", avatarUrl:");
        sb.append('\'');
        sb.append(avatarUrl).append('\'');
        sb.append(", fanscount:");
        sb.append('\'');
        sb.append(fanscount).append('\'');
        sb.append(", followcount:");
        sb.append('\'');
        sb.append(followcount).append('\'');
        sb.append(", newmessagecount:");
        sb.append(newmessagecount);
        sb.append(", isFollow:");
        sb.append('\'');
        sb.append(isFollow).append('\'');
        sb.append(", signature:");
        sb.append('\'');
        sb.append(signature).append('\'');
        sb.append(", emotion:");
        sb.append('\'');
        sb.append(emotion).append('\'');
        sb.append(", ticket:");
        sb.append(ticket);
        sb.append(", giveCoin:");
        sb.append('\'');
        sb.append(giveCoin).append('\'');
        sb.append(", state:");
        sb.append(state);
        sb.append(", identify:");
        sb.append('\'');
        sb.append(identify).append('\'');
        sb.append(", usersig:");
        sb.append('\'');
        sb.append(usersig).append('\'');
        sb.append(", sex:");
        sb.append('\'');
        sb.append(sex).append('\'');
        sb.append(", province:");
        sb.append('\'');
        sb.append(province).append('\'');
        sb.append(", city:");
        sb.append('\'');
        sb.append(city).append('\'');
        sb.append(", flag:");
        sb.append(flag);
        sb.append(", vip:");
        sb.append(vip);
        sb.append(", flagCode:");
        sb.append(flagCode);
        sb.append(", havePwd:");
        sb.append('\'');
        sb.append(havePwd).append('\'');
        sb.append(", sessionId:");
        sb.append('\'');
        sb.append(sessionId).append('\'');
        // The closing brace ends the text, giving one line such as UserEntity{memberId:'7', ...
        // sessionId:'null'}.
        sb.append('}');
        return sb.toString();
    }
}
