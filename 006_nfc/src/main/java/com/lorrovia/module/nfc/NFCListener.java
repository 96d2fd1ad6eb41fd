/*
 * Callback interface receiving NFC NDEF messages, either with a parallel object list or as
 * varargs.
 */
package com.lorrovia.module.nfc;

import android.nfc.NdefMessage;

import java.util.List;

public interface NFCListener {
    void onReceive(NdefMessage[] parcelables, List<Object> objectList);

    void onReceive(NdefMessage... message);
}
