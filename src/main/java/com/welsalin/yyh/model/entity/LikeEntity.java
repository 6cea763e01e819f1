/*
 * The reply of live/click_like; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class LikeEntity {
}
