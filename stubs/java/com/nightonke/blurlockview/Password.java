// Stand-in for BlurLockView's Password (which keys the lock shows).
package com.nightonke.blurlockview;

public enum Password {
    NUMBER
}
