/*
 * Turns the image keys the server sends into URLs under the image host setting, and checks the
 * phone, code and password a user types; a failed check shows a toast saying why.
 */
package com.welsalin.yyh.utils.image;

import android.text.TextUtils;

import com.welsalin.yyh.App;
import com.welsalin.yyh.R;
import com.welsalin.yyh.utils.text.PhoneNumberUtils;
import com.welsalin.yyh.utils.toast.ToastUtils;

public class ImageUrlUtils {

    /**
     * An empty key gives "", a key that is already a URL (a third-party avatar, say) is kept,
     * and any other key is put under the image host.
     */
    public static String getImageUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return App.getContext().getString(R.string.image_host_url) + key;
    }

    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return false;
        }
        if (!PhoneNumberUtils.isValid(phone)) {
            ToastUtils.show("手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * The server's SMS codes are 4 digits.
     */
    public static boolean isCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            return false;
        }
        if (!code.matches("\\d{4}")) {
            ToastUtils.show("请输入正确的手机验证码");
            return false;
        }
        return true;
    }

    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("密码长度应为6-16位");
            return false;
        }
        return true;
    }
}
