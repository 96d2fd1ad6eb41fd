package com.lorrovia.module.nfc;

import android.nfc.NdefMessage;

public interface NFCListener {
  /**
   * Varargs, so implementations may receive an empty message array.
   */
  void onReceive(NdefMessage... message);
}
