/*
 * One receiver of a red packet in the list from Redbagredis/get_red_list_new; the rows are read by BonusResultAdapter.
 */
package com.welsalin.yyh.model.entity;

public class BonusResultInfo {
}
