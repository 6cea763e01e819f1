/*
 * One replay of live/have_publish; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class BackEntity {
}
