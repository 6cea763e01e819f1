/*
 * Receives a list of followed users or fans.
 */
package com.welsalin.yyh.presenter.view;

import com.welsalin.yyh.model.entity.RelationInfo;

import java.util.List;

public interface RelationView {
    void onRelationList(List<RelationInfo> relationInfos);
}
