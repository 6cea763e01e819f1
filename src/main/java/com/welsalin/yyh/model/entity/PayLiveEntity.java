/*
 * The body of the paid-viewing calls; nothing fills it yet.
 */
package com.welsalin.yyh.model.entity;

public class PayLiveEntity {
}
