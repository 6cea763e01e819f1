/*
 * Phone number format check: a mainland mobile number is 11 digits starting with 1.
 */
package com.welsalin.yyh.utils.text;

import java.util.regex.Pattern;

public class PhoneNumberUtils {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
