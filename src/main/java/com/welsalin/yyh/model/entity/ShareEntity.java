/*
 * Holds share content (title, link, image, text) parsed by Gson and is Serializable. Most getters
 * return stored values, but getSharePic consults the current user's avatar through UserModel
 * before falling back to the stored image.
 */
package com.welsalin.yyh.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.utils.image.ImageUrlUtils;

import java.io.Serializable;

/**
 * Describe : 分享数据
 */

public class ShareEntity implements Serializable{
    @SerializedName(value = "title")
    private String shareTitle;

    @SerializedName(value = "url")
    private String shareUrl;

    @SerializedName(value = "img")
    private String sharePic;

    @SerializedName(value = "content")
    private String shareContent;

    private int bShareEnable;

    public int getShareEnable() {
        return bShareEnable;
    }

    public void setShareEnable(int bShareEnable) {
        this.bShareEnable = bShareEnable;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * If the user's original avatar is empty or only whitespace, returns the stored sharePic
     * resolved through ImageUrlUtils; otherwise returns the user's avatar and ignores sharePic.
     * Example: an original avatar of "  " trims to empty, so the stored image is used.
     */
    public String getSharePic() {
        if (TextUtils.isEmpty(UserModel.getInstance().getAvatarUrlOrigin().trim())){
            return ImageUrlUtils.getImageUrl(sharePic);
        }else {
            return UserModel.getInstance().getAvatarUrl();
        }
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * Prints the raw sharePic field, not what getSharePic returns.
     */
    @Override
    public String toString() {
        return "ShareEntity{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareContent='" + shareContent + '\'' +
                '}';
    }
}
