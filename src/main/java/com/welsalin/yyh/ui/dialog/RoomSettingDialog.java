/*
 * Holds the listener that a room dialog answers: the setting entered, or a cancel.
 */
package com.welsalin.yyh.ui.dialog;

import com.welsalin.yyh.model.entity.RoomSetting;

public class RoomSettingDialog {

    public interface OnRoomSettingListener {
        void onCancel();

        void onRoomSetting(RoomSetting roomSetting);
    }
}
