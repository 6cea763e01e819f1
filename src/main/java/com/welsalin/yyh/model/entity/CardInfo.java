/*
 * One card of the card game GamentFragment lists; nothing fills it yet.
 */
package com.welsalin.yyh.model.entity;

public class CardInfo {
}
