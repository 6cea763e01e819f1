/*
 * One live room of the room lists and searches: its host, counts, entry type and, for a
 * multi-stream room (mulat 1), the push stream.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;
import com.welsalin.yyh.utils.image.ImageUrlUtils;

/**
 * Filled by Gson: fields whose JSON key differs from the field name are mapped with
 * SerializedName, and the others match by name.
 */
public class LiveEntity {
    private String id;
    private String title;
    @SerializedName(value = "tencent_uid")
    private String tencentUid;
    /**
     * mid holds member_id; MemberEntity.fromLive copies it as the host's member id.
     */
    @SerializedName(value = "member_id")
    private String mid;
    @SerializedName(value = "nickname")
    private String nickName;
    /**
     * The host's image key; getHostAvatar gives its URL.
     */
    @SerializedName(value = "user_face")
    private String hostAvatar;
    @SerializedName(value = "isfollow")
    private int follow;
    /**
     * room_id is parsed as an int, so a non-numeric value in the reply makes Gson fail the whole
     * parse.
     */
    @SerializedName(value = "room_id")
    private int avRoomId;
    @SerializedName(value = "watch_count")
    private int watchCount;
    @SerializedName(value = "admire_count")
    private int admireCount;
    private String address;
    @SerializedName(value = "create_time")
    private String createTime;
    /**
     * "1" open, "2" entered with a key, anything else paid at price.
     */
    private String type;
    private int price;
    /**
     * Per the room lists, mulat 1 marks a multi-stream room, and only then are pushStreamUrl and
     * pushStreamLength of use.
     */
    private int mulat;
    @SerializedName(value = "push_stream_url")
    private String pushStreamUrl;
    @SerializedName(value = "push_stream_length")
    private String pushStreamLength;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Resolves the stored image key through ImageUrlUtils on every call, so the field itself stays
     * the raw key; MemberEntity.fromLive stores the resolved URL.
     */
    public String getHostAvatar() {
        return ImageUrlUtils.getImageUrl(hostAvatar);
    }

    public int getFollow() {
        return follow;
    }

    public int getAvRoomId() {
        return avRoomId;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * type is a String, so compare it with equals against "1" or "2"; == would compare references.
     */
    public String getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getMulat() {
        return mulat;
    }

    public String getPushStreamUrl() {
        return pushStreamUrl;
    }

    /**
     * Arrives as text rather than a number, so it has to be parsed wherever a length is needed.
     */
    public String getPushStreamLength() {
        return pushStreamLength;
    }
}
