/*
 * Lists the categories a USB device can be shown as, each tying one drawable resource id to one
 * string resource id so UI code can take both from a single value.
 */
package com.limelight;

import com.limelight.privatenet.community.R;

/**
 * Category of a USB device, with the icon and label resources used to show it.
 */
public enum UsbDeviceType {

    /**
     * Arguments are given as icon then label, the same order the constructor takes them.
     */
    KEYBOARD(R.drawable.ic_usb_type_keyboard, R.string.usb_type_keyboard),
    MOUSE(R.drawable.ic_usb_type_mouse, R.string.usb_type_mouse),
    GAMEPAD(R.drawable.ic_usb_type_gamepad, R.string.usb_type_gamepad),
    INPUT(R.drawable.ic_usb_type_input, R.string.usb_type_input),
    NETWORK(R.drawable.ic_usb_type_network, R.string.usb_type_network),
    STORAGE(R.drawable.ic_usb_type_storage, R.string.usb_type_storage),
    AUDIO(R.drawable.ic_usb_type_audio, R.string.usb_type_audio),
    CAMERA(R.drawable.ic_usb_type_camera, R.string.usb_type_camera),
    PRINTER(R.drawable.ic_usb_type_printer, R.string.usb_type_printer),
    HUB(R.drawable.ic_usb_type_hub, R.string.usb_type_hub),
    /**
     * GENERIC is declared last, so values() returns it last and its ordinal is the highest.
     */
    GENERIC(R.drawable.ic_usb_type_generic, R.string.usb_type_generic);

    public final int icon;
    /**
     * String resource id for the category name; it is final and set once per constant.
     */
    public final int label;

    UsbDeviceType(int icon, int label) {
        this.icon = icon;
        this.label = label;
    }
}
