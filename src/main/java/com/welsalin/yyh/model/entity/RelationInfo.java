/*
 * Describes one user in a follow or fan list, parsed by Gson; memberId and avatarUrl are renamed
 * from "member_id" and "user_face", and every other field uses its own name as the JSON key. It is
 * Serializable, so instances can also pass through Java serialization. Getters return stored
 * values unchanged except getAvatarUrl, which passes the raw value through ImageUrlUtils.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;
import com.welsalin.yyh.utils.image.ImageUrlUtils;

import java.io.Serializable;

/**
 * Describe : 关注或粉丝用户信息
 */

public class RelationInfo implements Serializable{

    @SerializedName(value = "member_id")
    private String memberId;
    private String nickname;
    private String sex;
    /**
     * Holds the value as received; it is turned into an image address only when read.
     */
    @SerializedName(value = "user_face")
    private String avatarUrl;
    /**
     * An int here, unlike the String userPic in UserEntity; the JSON key is "user_pic".
     */
    private int user_pic;
    private String signature;
    private int fid;
    private int relationship;
    private int createline;
    private int newFans;
    private int isfollow;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns ImageUrlUtils.getImageUrl applied to the stored value, so the result can differ from
     * what setAvatarUrl was given; the setter stores its argument untouched.
     */
    public String getAvatarUrl() {
        return ImageUrlUtils.getImageUrl(avatarUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(int user_pic) {
        this.user_pic = user_pic;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getCreateline() {
        return createline;
    }

    public void setCreateline(int createline) {
        this.createline = createline;
    }

    public int getNewFans() {
        return newFans;
    }

    public void setNewFans(int newFans) {
        this.newFans = newFans;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    /**
     * Prints the raw avatarUrl, not the converted value that getAvatarUrl returns.
     */
    @Override
    public String toString() {
        return "RelationInfo{" +
                "member_id=" + memberId +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", user_pic=" + user_pic +
                ", signature='" + signature + '\'' +
                ", fid=" + fid +
                ", relationship=" + relationship +
                ", createline=" + createline +
                ", newFans=" + newFans +
                ", isfollow=" + isfollow +
                '}';
    }
}
