/*
 * The figures of live/get_end_live_info; the app reads nothing from them yet.
 */
package com.welsalin.yyh.model.entity;

public class LiveStopEntity {
}
