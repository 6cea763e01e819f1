/*
 * The pages CommonActivity hosts; UIHelper passes one of these to CommonActivity.createIntent.
 */
package com.welsalin.yyh.constant;

/**
 * Plain int constants: page ids run 1 to 16 with no gaps or repeats, so a new page takes an unused
 * value such as 17.
 */
public class PageType {
    /**
     * Ids start at 1, so 0, the default of an unset int, names no page.
     */
    public static final int SETTING = 1;
    public static final int FANS = 2;
    public static final int FOLLOW = 3;
    public static final int PROFILE_INFO = 4;
    public static final int FANS_HOT = 5;
    public static final int BOX = 6;
    public static final int ANCHOR_AUTH = 7;
    public static final int VIP = 8;
    public static final int RECORD = 9;
    public static final int GAME = 10;
    public static final int CONTRIBUTION = 11;
    public static final int APPLY_DEPOSIT = 12;
    public static final int BLANCE = 13;
    public static final int CONVERSION = 14;
    public static final int CHAT = 15;
    public static final int RECHARGE = 16;
}
