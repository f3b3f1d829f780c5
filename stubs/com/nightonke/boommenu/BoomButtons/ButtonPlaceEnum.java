// Stand-in for the boom menu's button layouts (only the one the app names).
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_6_2
}
