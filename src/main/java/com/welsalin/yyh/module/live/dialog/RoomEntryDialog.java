/*
 * Asks before entering a room: the room key (type 2) or a confirmation of the price (type 3).
 * The listener receives the setting entered, or a cancel.
 */
package com.welsalin.yyh.module.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.RoomSetting;
import com.welsalin.yyh.ui.dialog.RoomSettingDialog;

public class RoomEntryDialog extends AlertDialog {

    /**
     * Has to be set through setOnRoomSettingListener before a button is pressed, since both
     * buttons call it without a null check.
     */
    private RoomSettingDialog.OnRoomSettingListener listener;

    public RoomEntryDialog(Context context, final RoomSetting roomSetting) {
        super(context);
        final EditText keyField = new EditText(context);
        // Type 2 asks for the key in a masked text field; any other type, 1 included, gets the
        // price shown as the message.
        if (roomSetting.getType() == 2) {
            setTitle(R.string.screens_room_key);
            keyField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setView(keyField);
        } else {
            setTitle(R.string.screens_room_price);
            setMessage(roomSetting.getPrice());
        }
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (roomSetting.getType() == 2) {
                    // Builds a viewer's setting (host false, type 2) with the typed key untrimmed
                    // and unchecked, so an empty key is passed on too.
                    listener.onRoomSetting(new RoomSetting(false, 2, keyField.getText().toString(), ""));
                } else {
                    // For a price room, the given setting is passed back unchanged as the viewer's
                    // confirmation.
                    listener.onRoomSetting(roomSetting);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only this button reports onCancel; closing the dialog another way calls neither
                // listener method.
                listener.onCancel();
            }
        });
    }

    public void setOnRoomSettingListener(RoomSettingDialog.OnRoomSettingListener listener) {
        this.listener = listener;
    }
}
