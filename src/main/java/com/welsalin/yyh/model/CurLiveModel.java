/*
 * The live room being entered or broadcast, as UIHelper copies it from the room list before it
 * opens the room.
 */
package com.welsalin.yyh.model;

/**
 * A single shared instance holds one room at a time; each setter overwrites one field, so a caller
 * moving to another room calls reset() first, or fields it leaves unset keep the previous room's
 * values.
 */
public class CurLiveModel {
    private static CurLiveModel instance;

    private int mulat;
    private String publishUrl;
    private long streamLength;
    private String title;
    private String liveId;
    private String hostUid;
    private String hostName;
    private String hostAvatar;
    private String follow;
    private String hostMid;
    private int roomNum;
    private int members;
    private int watchCount;
    private int admires;
    private String address;
    private String createTime;

    /**
     * Made on first call; synchronized so two threads calling at once still share one instance,
     * though the fields themselves are read and written without locking.
     */
    public static synchronized CurLiveModel getInstance() {
        if (instance == null) {
            instance = new CurLiveModel();
        }
        return instance;
    }

    /**
     * Restores the values a new instance starts with, 0 for each number and null for each string,
     * so a getter read before the next fill gives 0 or null.
     */
    public void reset() {
        mulat = 0;
        publishUrl = null;
        streamLength = 0;
        title = null;
        liveId = null;
        hostUid = null;
        hostName = null;
        hostAvatar = null;
        follow = null;
        hostMid = null;
        roomNum = 0;
        members = 0;
        watchCount = 0;
        admires = 0;
        address = null;
        createTime = null;
    }

    public void setMulat(int mulat) {
        this.mulat = mulat;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public void setStreamLength(long streamLength) {
        this.streamLength = streamLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setHostMid(String hostMid) {
        this.hostMid = hostMid;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public void setAdmires(int admires) {
        this.admires = admires;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Null before setTitle and after reset().
     */
    public String getTitle() {
        return title;
    }

    /**
     * Null before setLiveId and after reset(), the value to check when no room has been copied in.
     */
    public String getLiveId() {
        return liveId;
    }

    /**
     * 0 both before setMembers and after reset(), so a caller cannot tell an unfilled room from
     * one with no members.
     */
    public int getMembers() {
        return members;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public int getAdmires() {
        return admires;
    }
}
