/*
 * The reply of user/upload_pic; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class ImageEntity {
}
