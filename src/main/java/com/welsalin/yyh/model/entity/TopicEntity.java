/*
 * One live-room topic of live/topic; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class TopicEntity {
}
