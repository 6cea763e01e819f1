/*
 * One virtual gift of reward/get_vgoods_list; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class GoodsEntity {
}
